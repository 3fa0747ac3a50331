/*
 * Holds a result set of stores: a total count, a pos value and the list of Store records. Store
 * carries shop details (name, id, phone, address, work time, grade, distance, city, province,
 * position, shop type and payment methods) through accessors, while its Parcelable form carries
 * just CarParName and PKID. writeToParcel and the Parcel constructor keep the same order, name
 * first and id second, because Parcel strings are read back by position.
 */
package cn.branonex.chelunwelfare.model.tire;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StoreSet {
	private int total;
	
	private int pos;
	
	/**
	 * getRecord and setRecord pass this list reference through without copying it.
	 */
	private List<Store> record;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}



	public List<Store> getRecord() {
		return record;
	}

	public void setRecord(List<Store> record) {
		this.record = record;
	}

	/**
	 * A Store rebuilt from a Parcel has only CarParName and PKID set; every other field stays
	 * null.
	 */
	public static class Store implements Parcelable {

		/**
		 * The Android framework finds this public static field by the name CREATOR when
		 * unparcelling a Store.
		 */
		public static final Parcelable.Creator<Store> CREATOR = new StoreCreator();
		//名称
		private String CarParName;
		//Id
		private String PKID;

		private String Telephone;

		private String Address;

		private String Cover;

		private String WorkTime;

		private String POS;

		/**
		 * Has a getter but no setter in this class.
		 */
		private List<String> PayMethod;

		public String getTelephone() {
			return Telephone;
		}

		public void setTelephone(String telephone) {
			this.Telephone = telephone;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			this.Address = address;
		}

		public String getCover() {
			return Cover;
		}

		public void setCover(String cover) {
			this.Cover = cover;
		}

		public String getWorkTime() {
			return WorkTime;
		}

		public void setWorkTime(String workTime) {
			this.WorkTime = workTime;
		}

		public String getPOS() {
			return POS;
		}

		public void setPOS(String POS) {
			this.POS = POS;
		}

		public List<String> getPayMethod() {
			return PayMethod;
		}

		/**
		 * Distance, grade, order count and position are Strings, so any numeric use needs parsing
		 * by the caller.
		 */
		private String Distance;

		private String Grade;

		private String ShopImg;

		private String OrderCount;

		private String City;

		private String Position;

		private String Province;

		private String ShopType;

		public String getCarParName() {
			return CarParName;
		}

		public void setCarParName(String carParName) {
			this.CarParName = carParName;
		}

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			this.Distance = distance;
		}

		public String getGrade() {
			return Grade;
		}

		public void setGrade(String grade) {
			this.Grade = grade;
		}

		public String getShopImg() {
			return ShopImg;
		}

		public void setShopImg(String shopImg) {
			this.ShopImg = shopImg;
		}

		public String getOrderCount() {
			return OrderCount;
		}

		public void setOrderCount(String orderCount) {
			this.OrderCount = orderCount;
		}

		public String getCity() {
			return City;
		}

		public void setCity(String city) {
			this.City = city;
		}

		public String getPosition() {
			return Position;
		}

		public void setPosition(String position) {
			this.Position = position;
		}

		public String getProvince() {
			return Province;
		}

		public void setProvince(String province) {
			this.Province = province;
		}




		public String getPKID() {
			return PKID;
		}

		public void setPKID(String PKID) {
			this.PKID = PKID;
		}

		public String getShopType() {
			return ShopType;
		}

		public void setShopType(String shopType) {
			this.ShopType = shopType;
		}







		/**
		 * Reads in the same order writeToParcel writes: CarParName, then PKID.
		 */
		public Store(Parcel source) {
			this.CarParName = source.readString();
			this.PKID = source.readString();
		}

		@Override
		public int describeContents() {
			// 0 means the parcel holds no special contents such as file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.CarParName);
			dest.writeString(this.PKID);
		}
	}
}
