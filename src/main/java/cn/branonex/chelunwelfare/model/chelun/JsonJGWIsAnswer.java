package cn.branonex.chelunwelfare.model.chelun;

/**
 * Extends JsonBaseResult with one JiaYouStatusModel as data, the same type ForumModel holds as
 * fuel_status.
 */
public class JsonJGWIsAnswer extends JsonBaseResult {
	private JiaYouStatusModel data;

	public JiaYouStatusModel getData() {
		return data;
	}

	public void setData(JiaYouStatusModel data) {
		this.data = data;
	}

}
