/*
 * Wraps one supplier entry parsed from a server JSON shell. Display and action fields come from
 * its detail object. The shell also carries nested sub-entries, an optional Supplier, the
 * obtainable coupons as Goods, and a coupon count. Sub-entries are built by calling this same
 * constructor recursively, so a tree of any depth is parsed in one pass. The object is Parcelable:
 * writeToParcel and the Parcel constructor share one field order, and lists travel through
 * writeList and readArrayList using the element class loaders.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 厂商包装类 Supplier -- detail
 * <p>
 * Supplier -- subEntries<SupplierEntry><br>
 * |__detail<br>
 * |__supplier<br>
 * |__obtainableCoupon, couponCount
 * 
 */
public class SupplierEntry implements Parcelable {
	
	private long id;
	private String name;
	private String desc;
	private String forceView;//是否强制内部浏览器打开
	private String picture;
	private String actionText;
	private long serviceSupplierId;
	private String serviceSupplierCode;
	private String assistantPic;// 返回结果上角图片
	private String assistantText;// 返回文字
	/**
	 * Null when detail has no bannerImgs array. Otherwise it holds one ClickableImage per array
	 * element, in array order.
	 */
	private ArrayList<ClickableImage> bannerImgs;// 厂商广告图
	/**
	 * Children built from subEntries. Null when that key is missing or is JSON null.
	 */
	private ArrayList<SupplierEntry> subSupplierList;
	private Supplier supplier;
	
	private int status;
	private String code;
	
	
	// ========================================
	private int couponCount; // 可使用的优惠券张数
	private ArrayList<Goods> obtainableCoupons; // 可使用的优惠券列表
	
	

	public ArrayList<SupplierEntry> getSubEntryList() {
		return subSupplierList;
	}
	
	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	public String getCode() {
		return code;
	}

	public String getServiceSupplierCode() {
		return serviceSupplierCode;
	}
	
	public String getActionText() {
		return actionText;
	}

	public ArrayList<Goods> getObtainableCoupons() {
		return obtainableCoupons;
	}

	public String getDesc() {
		return desc;
	}

	public Supplier getSupplier() {
		return supplier;
	}
	
	public String getForceView() {
		return forceView;
	}
	

	public int getCouponCount() {
		return couponCount;
	}

	public int getStatus() {
		return status;
	}

	public String getAssistantPic() {
		return assistantPic;
	}

	public String getAssistantText() {
		return assistantText;
	}

	public long getServiceSupplierId() {
		return serviceSupplierId;
	}

	/**
	 * json must not be null. A missing detail object leaves id, name and the other detail fields
	 * at 0 or null, while subEntries, supplier and the coupons are still read from the shell. A
	 * JSONException from any array element that is not an object propagates and aborts the whole
	 * entry.
	 */
	public SupplierEntry(JSONObject json) throws JSONException {
		JSONObject detail = json.optJSONObject("detail");
		
		if (null != detail) {
			this.id = detail.optLong("id");
			this.name = detail.optString("name");
			this.picture = detail.optString("picture");
			this.actionText = detail.optString("actionText");
			this.forceView = detail.optString("forceView");
			this.code = detail.optString("code");
			this.assistantPic = detail.optString("assistantPic");
			this.assistantText = detail.optString("assistantText");
			
			JSONArray bannerImgs = detail.optJSONArray("bannerImgs");
			if (bannerImgs != null) {
				this.bannerImgs = new ArrayList<ClickableImage>(bannerImgs.length());
				for (int i = 0; i < bannerImgs.length(); i++) {
					JSONObject clickableObject = bannerImgs.getJSONObject(i);
					this.bannerImgs.add(new ClickableImage(clickableObject));
				}
			}
			this.status = detail.optInt("status");
			this.serviceSupplierId = detail.optLong("serviceSupplierId");
			this.serviceSupplierCode = detail.optString("serviceSupplierCode");
			
			this.desc = detail.optString("desc");
		}
		
		
		//也可能是 service 中 的 supplier
		if (!json.isNull("subEntries")) {
			JSONArray subEntries = json.optJSONArray("subEntries");
			subSupplierList = new ArrayList<SupplierEntry>(subEntries.length());
			for (int i = 0; i < subEntries.length(); i++) {
				JSONObject sub = subEntries.getJSONObject(i);
				// Each child is parsed under the same rules, including its own subEntries, so
				// nesting recurses to any depth.
				SupplierEntry supplierEntry = new SupplierEntry(sub);
				subSupplierList.add(supplierEntry);
			}
		}

		JSONObject supplier = json.optJSONObject("supplier");
		if (supplier != null) {
			this.supplier = new Supplier(supplier);
		}
		
		// Each coupon element must be a JSON object, and it becomes a Goods through its JSON
		// constructor.
		JSONArray coupons = json.optJSONArray("obtainableCoupons");
		if (coupons != null) {
			this.obtainableCoupons = new ArrayList<Goods>(coupons.length());
			for (int i = 0; i < coupons.length(); i++) {
				JSONObject couponShell = coupons.getJSONObject(i);
				this.obtainableCoupons.add(new Goods(couponShell));
			}
		}
		// An absent couponCount gives 0. It is read separately and is never derived from the size
		// of obtainableCoupons.
		this.couponCount = json.optInt("couponCount");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here defines the Parcel layout, and the Parcel constructor reads the
		// same fields in the same order. Any change must be made in both places.
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(desc);
		dest.writeString(forceView);
		dest.writeString(picture);
		dest.writeString(actionText);
		dest.writeLong(serviceSupplierId);
		dest.writeString(serviceSupplierCode);
		dest.writeString(assistantPic);
		dest.writeString(assistantText);
		// writeList accepts null lists, which readArrayList returns as null. Each element is
		// written with its class, so nested SupplierEntry children pass through this same method
		// recursively.
		dest.writeList(bannerImgs);
		dest.writeList(subSupplierList);
		dest.writeParcelable(supplier, flags);
		dest.writeInt(status);
		dest.writeString(code);
		dest.writeInt(couponCount);
		dest.writeList(obtainableCoupons);
	}
	
	public static final Parcelable.Creator<SupplierEntry> CREATOR = new SupplierEntryCreator();
	
	public SupplierEntry(Parcel source) {
		id = source.readLong();
		name = source.readString();
		desc = source.readString();
		forceView = source.readString();
		picture = source.readString();
		actionText = source.readString();
		serviceSupplierId = source.readLong();
		serviceSupplierCode = source.readString();
		assistantPic = source.readString();
		assistantText = source.readString();
		// The class loaders let the framework resolve ClickableImage, SupplierEntry and Goods when
		// it reads the list elements.
		bannerImgs = source.readArrayList(ClickableImage.class.getClassLoader());
		subSupplierList = source.readArrayList(SupplierEntry.class.getClassLoader());
		supplier = source.readParcelable(Supplier.class.getClassLoader());
		status = source.readInt();
		code = source.readString();
		couponCount = source.readInt();
		obtainableCoupons = source.readArrayList(Goods.class.getClassLoader());
	}
}
