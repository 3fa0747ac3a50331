/*
 * Parses one unpacked welfare item. The detail object becomes a Goods, and the optional extraInfos
 * object supplies the unpacker code and photo.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解开的福利
 * 
 * 
 */
public class UnpackGoods {
	
	private Goods goods;
	private String unpacker;// 宣传者代号
	private String unpackerPhoto;

	public UnpackGoods(JSONObject json) throws JSONException {
		JSONObject goodsDetail = json.optJSONObject("detail");
		if (goodsDetail != null) {
			this.goods = new Goods(goodsDetail);
		}

		JSONObject extraInfos = json.optJSONObject("extraInfos");
		if (extraInfos != null) {
			// The isNull checks keep each field null when its key is absent or is JSON null;
			// optString alone would return a non-null string in those cases.
			if(!extraInfos.isNull("unpacker")) {
				this.unpacker = extraInfos.optString("unpacker");
			}
			
			if(!extraInfos.isNull("unpacker_pic")) {
				this.unpackerPhoto = extraInfos.optString("unpacker_pic");
			}
		}
	}

	public Goods getGoods() {
		return goods;
	}

	public String getUnpacker() {
		return unpacker;
	}

	public String getUnpackerPhoto() {
		return unpackerPhoto;
	}

}
