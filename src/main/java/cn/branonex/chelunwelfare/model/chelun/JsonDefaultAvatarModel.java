package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * Extends JsonBaseResult with a data field holding a list of BisDefaultAvatarModel, which stays
 * null until set.
 */
public class JsonDefaultAvatarModel extends JsonBaseResult {

	private List<BisDefaultAvatarModel> data;

	public List<BisDefaultAvatarModel> getData() {
		return data;
	}

	public void setData(List<BisDefaultAvatarModel> data) {
		this.data = data;
	}

}
