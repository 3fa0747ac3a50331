/*
 * Holds one supplier record and can be built from either a server JSON object or a Parcel, so it
 * can travel between Android components. The JSON constructor reads the flat fields first. It then
 * parses the extraAttrs text as a second JSON object, which supplies the picture and link fields,
 * the insurance texts, a remark, a sign key and an optional ClickableImage. writeToParcel and the
 * Parcel constructor must keep exactly the same field order, because a Parcel is read back by
 * position. CREATOR is the entry point the Parcelable mechanism uses to rebuild instances.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 厂商
 * 
 */
public class Supplier implements Parcelable {
	
	
	// 原始信息
	// ======================================================
	private long id;
	private String name;
	private String logo;
	private String servicePic;// 图片
	private String serviceDesc;// 描述,特色服务
	private String url;
	private String agreement;// 免责说明
	private String telephone;
	private long supplierId;
	private String supplierCode;
	private String serviceCode;
	private int openRequired;
	private int status;
	
	// 扩展信息
	// ======================================================
	private String titlePic;// 顶部大图
	private String introPic;// 介绍图
	private String homePic;// 首页推荐图片
	private String homePicLink;// 首页图片跳转链接
	private String androidDownLink;// 应用商店下载地址
	private String androidOpenHook;// 打开入口图片跳转链接
	/**
	 * Stays null when extraAttrs is missing or has no successfulCasePic object, and the Parcel
	 * round trip preserves that null.
	 */
	private ClickableImage successfulCasePic;// 成功案例图片
	
	
	// 保险相关
	// ======================================================
	private String insurance_50_intro;// 50元保险介绍
	private String insurance_100_title;
	private String insurance_50_title;
	private String insurance_100_intro;
	private String insurance_50_top_hint;
	private String insurance_50_bottom_hint;
	private String supplier_remark;//厂商备注
	/**
	 * Read from the snake_case JSON key sign_key, not signKey.
	 */
	private String signKey;//厂商签名
	
	/**
	 * With a null json, every field keeps its default: 0 for numbers and null for strings. With a
	 * non-null json, optString turns each missing key into an empty string, and optLong or optInt
	 * give 0. A JSONException is thrown only when extraAttrs is present but is not valid JSON
	 * text.
	 */
	public Supplier(JSONObject json) throws JSONException {
		if (json != null) {
			this.id = json.optLong("id");
			this.name = json.optString("name");
			this.logo = json.optString("logo");
			this.servicePic = json.optString("servicePic");
			this.serviceDesc = json.optString("serviceDesc");
			this.url = json.optString("url");
			this.agreement = json.optString("agreement");
			this.telephone = json.optString("telephone");
			this.supplierId = json.optLong("supplierId");
			this.supplierCode = json.optString("supplierCode");
			this.serviceCode = json.optString("serviceCode");
			this.openRequired = json.optInt("openRequired");
			this.status = json.optInt("status");

			// optString returns the text form of any value, so this parse works whether extraAttrs
			// arrives as a JSON string or as a nested object. An empty or missing value skips the
			// whole block, which leaves every extension and insurance field null rather than
			// empty.
			String extraAttrs = json.optString("extraAttrs");
			if (!TextUtils.isEmpty(extraAttrs)) {
				JSONObject extraAttrsJson = new JSONObject(extraAttrs);
				this.titlePic = extraAttrsJson.optString("titlePic");
				this.introPic = extraAttrsJson.optString("introPic");
				this.homePic = extraAttrsJson.optString("homePic");
				this.homePicLink = extraAttrsJson.optString("homePicLink");
				this.androidDownLink = extraAttrsJson.optString("androidDownLink");
				this.androidOpenHook = extraAttrsJson.optString("androidOpenHook");
				JSONObject casePic = extraAttrsJson.optJSONObject("successfulCasePic");
				if (casePic != null) {
					this.successfulCasePic = new ClickableImage(casePic);
				}
				// 保险相关
				this.insurance_50_intro = extraAttrsJson.optString("insurance_50_intro");
				this.insurance_100_title = extraAttrsJson.optString("insurance_100_title");
				this.insurance_50_title = extraAttrsJson.optString("insurance_50_title");
				this.insurance_100_intro = extraAttrsJson.optString("insurance_100_intro");
				this.supplier_remark = extraAttrsJson.optString("supplier_remark");
				this.signKey = extraAttrsJson.optString("sign_key");
				this.insurance_50_top_hint = extraAttrsJson.optString("insurance_50_top_hint");
				this.insurance_50_bottom_hint = extraAttrsJson.optString("insurance_50_bottom_hint");
			}
		}
	}

	
	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getServicePic() {
		return servicePic;
	}

	public String getServiceDesc() {
		return serviceDesc;
	}

	public String getUrl() {
		return url;
	}

	public String getAgreement() {
		return agreement;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getSupplierCode() {
		return supplierCode;
	}
	
	public String getServiceCode() {
		return serviceCode;
	}
	
	public long getSupplierId() {
		return supplierId;
	}

	public int getStatus() {
		return status;
	}

	public String getTitlePic() {
		return titlePic;
	}
	
	public int getOpenRequired() {
		return openRequired;
	}
	
	public String getIntroPic() {
		return introPic;
	}

	public String getHomePic() {
		return homePic;
	}

	public String getHomePicLink() {
		return homePicLink;
	}
	
	public String getAndroidDownLink() {
		return androidDownLink;
	}

	public String getAndroidOpenHook() {
		return androidOpenHook;
	}

	public ClickableImage getSuccessfulCasePic() {
		return successfulCasePic;
	}
	
	public String getInsurance_50_intro() {
		return insurance_50_intro;
	}

	public String getInsurance_100_title() {
		return insurance_100_title;
	}

	public String getInsurance_50_title() {
		return insurance_50_title;
	}
	
	public String getInsurance_100_intro() {
		return insurance_100_intro;
	}

	public String getInsurance_50_top_hint() {
		return insurance_50_top_hint;
	}

	public String getInsurance_50_bottom_hint() {
		return insurance_50_bottom_hint;
	}
	
	public String getSupplier_remark() {
		return supplier_remark;
	}


	public String getSignKey() {
		return signKey;
	}


	// ========================================================

	@Override
	public int describeContents() {
		// The Parcel carries no file descriptors, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order, and the Parcel constructor reads them back one for
		// one. Adding, removing or reordering a write without the same change there shifts every
		// later value. Note that insurance_50_title is written before insurance_100_title, which
		// differs from the declaration order; the reader mirrors this.
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(logo);
		dest.writeString(servicePic);
		dest.writeString(serviceDesc);
		dest.writeString(url);
		dest.writeString(agreement);
		dest.writeString(telephone);
		dest.writeLong(supplierId);
		dest.writeString(supplierCode);
		dest.writeString(serviceCode);
		dest.writeInt(openRequired);
		dest.writeInt(status);
		dest.writeString(titlePic);
		dest.writeString(introPic);
		dest.writeString(homePic);
		dest.writeString(homePicLink);
		dest.writeString(androidDownLink);
		dest.writeString(androidOpenHook);
		// writeParcelable records the class name before the data. A null picture is written as a
		// null marker, and readParcelable turns that marker back into null.
		dest.writeParcelable(successfulCasePic, flags);
		
		dest.writeString(insurance_50_intro);
		dest.writeString(insurance_50_title);
		dest.writeString(insurance_100_title);
		dest.writeString(insurance_100_intro);
		dest.writeString(supplier_remark);
		dest.writeString(signKey);
		dest.writeString(insurance_50_top_hint);
		dest.writeString(insurance_50_bottom_hint);
	}

	/**
	 * The Parcelable mechanism looks up this static CREATOR field by name to rebuild Supplier
	 * instances, including when a Supplier is nested inside another parcel.
	 */
	public static final Parcelable.Creator<Supplier> CREATOR = new SupplierCreator();
	
	/**
	 * Reads in exactly the order writeToParcel writes. Each readLong, readInt and readString must
	 * line up type for type with its matching write, or every later field is misread.
	 */
	public Supplier(Parcel source) {
		id = source.readLong();
		name = source.readString();
		logo = source.readString();
		servicePic = source.readString();
		serviceDesc = source.readString();
		url = source.readString();
		agreement = source.readString();
		telephone = source.readString();
		supplierId = source.readLong();
		supplierCode = source.readString();
		serviceCode = source.readString();
		openRequired = source.readInt();
		status = source.readInt();
		titlePic = source.readString();
		introPic = source.readString();
		homePic = source.readString();
		homePicLink = source.readString();
		androidDownLink = source.readString();
		androidOpenHook = source.readString();

		// The ClickableImage class loader is passed so the framework can resolve that class when
		// it unmarshals the nested object.
		successfulCasePic = source.readParcelable(ClickableImage.class
				.getClassLoader());
		
		// The insurance texts, remark and sign key follow the nested parcelable, matching their
		// position in writeToParcel.
		insurance_50_intro = source.readString();
		insurance_50_title = source.readString();
		insurance_100_title = source.readString();
		insurance_100_intro = source.readString();
		supplier_remark = source.readString();
		signKey = source.readString();
		insurance_50_top_hint = source.readString();
		insurance_50_bottom_hint = source.readString();
	}
}
