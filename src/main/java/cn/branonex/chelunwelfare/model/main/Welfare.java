/*
 * Builds one welfare record from a JSON shell. The detail object supplies the id, code, times,
 * prices and state flags, and the optional item object supplies the Goods and its Supplier. No
 * field can change after construction, and each part stays at its default when its source object
 * is missing.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 福利
 * 
 * 
 */
public class Welfare {

	private long id;// 福利ID
	private String code;
	private long createTime;
	private double discountPrice;
	private int amount;
	private long validFrom;
	private long validTo;
	private int status;
	private int expired; // 是否过期
	private boolean unpacked; // 是否已解开
	private Goods goods;

	private double originPrice;
	private Supplier supplier;

	public long getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public long getCreateTime() {
		return createTime;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public int getAmount() {
		return amount;
	}

	public boolean isUnpacked() {
		return unpacked;
	}

	public long getValidFrom() {
		return validFrom;
	}

	public long getValidTo() {
		return validTo;
	}

	public int getStatus() {
		return status;
	}

	public int getExpired() {
		return expired;
	}

	public Goods getGoods() {
		return goods;
	}

	public double getOriginPrice() {
		return originPrice;
	}

	public Supplier getSupplier() {
		return supplier;
	}

	public Welfare(JSONObject json) throws JSONException {
		JSONObject detail = json.optJSONObject("detail");
		if (detail != null) {
			this.id = detail.optLong("id");
			this.code = detail.optString("code");

			this.createTime = detail.optLong("createTime");
			// A missing discountPrice yields 0. originPrice, by contrast, uses optDouble without a
			// fallback, so it becomes NaN when missing.
			this.discountPrice = detail.optDouble("discountPrice", 0d);
			this.amount = detail.optInt("amount");
			this.validFrom = detail.optLong("validFrom");
			this.validTo = detail.optLong("validTo");
			this.status = detail.optInt("status");
			this.expired = detail.optInt("expired");
			this.originPrice = detail.optDouble("originPrice");
			// A missing unpacked key gives false.
			this.unpacked = detail.optBoolean("unpacked");
		}

		JSONObject itemShell = json.optJSONObject("item");
		if (itemShell != null) {
			JSONObject goods = itemShell.optJSONObject("detail");
			JSONArray goodsImgs = itemShell.optJSONArray("imgs");
			// A Goods is built only when item.detail exists. The imgs array, when present, selects
			// the two-argument constructor; otherwise the one-argument constructor is used.
			if(goods != null) {
				if (goodsImgs != null) {
					this.goods = new Goods(goods, goodsImgs);
				} else {
					this.goods = new Goods(goods);
				}
			}

			// The supplier is read independently of the goods, so a Supplier can be set even when
			// no Goods was built.
			JSONObject supplier = itemShell.optJSONObject("supplier");
			if (supplier != null) {
				this.supplier = new Supplier(supplier);
			}
		}

	}
}
