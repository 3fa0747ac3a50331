package cn.branonex.chelunwelfare.model.chelun;

/**
 * Extends JsonBaseResult with one ForumModel as its data; getData returns null until data is set.
 */
public class JsonForumModel extends JsonBaseResult {

	private ForumModel data;

	public ForumModel getData() {
		return data;
	}

	public void setData(ForumModel data) {
		this.data = data;
	}	

}
