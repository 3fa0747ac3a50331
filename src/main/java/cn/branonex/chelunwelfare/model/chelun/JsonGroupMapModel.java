package cn.branonex.chelunwelfare.model.chelun;

import java.util.HashMap;

/**
 * Extends JsonBaseResult with data held as a HashMap from String keys to GroupModel, which is null
 * until set.
 */
public class JsonGroupMapModel extends JsonBaseResult {

	private HashMap<String, GroupModel> data;

	public HashMap<String, GroupModel> getData() {
		return data;
	}

	public void setData(HashMap<String, GroupModel> data) {
		this.data = data;
	}

}
