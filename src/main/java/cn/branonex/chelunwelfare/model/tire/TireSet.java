/*
 * Holds a set of matched tire results: a total, a pos value and a list of MatchedTire entries.
 * MatchedTire describes one product with ids, display name, brand, image, list price, rate number
 * and CP_Tire_ROF as Strings and comment count, oid, isOE and ProductRefer as ints. Its Parcelable
 * form carries eight fields, seven Strings then CommentCount, and the Parcel constructor reads
 * them in that same sequence. ProductRefer, CP_Tire_ROF, oid and isOE are not written, so after a
 * round trip they come back as null or 0.
 */
package cn.branonex.chelunwelfare.model.tire;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TireSet {
	private int total;
	
	private int pos;
	
	/**
	 * Returned and replaced by reference, with no copy.
	 */
	private List<MatchedTire> record;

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

	public List<MatchedTire> getRecord() {
		return record;
	}

	public void setRecord(List<MatchedTire> record) {
		this.record = record;
	}

	/**
	 * Built either through setters or, via MatchedTireCreator, from a Parcel; declaring the Parcel
	 * constructor leaves no implicit no-arg constructor.
	 */
	public static class MatchedTire implements Parcelable {

		/**
		 * The framework finds this field by the name CREATOR.
		 */
		public static final Parcelable.Creator<MatchedTire> CREATOR = new MatchedTireCreator();
		
		private int ProductRefer;
		
		private String ProductID;
		
		private String VariantID;
		
		private String DisPlayName;
		
		private String CP_Brand;
		
		private String Image_filename;
		
		private String Cy_list_price;
		
		private String CP_RateNumber;
		
		private String CP_Tire_ROF;

		private int CommentCount;

        private int oid;

        private int isOE;

		public String getProductID() {
			return ProductID;
		}

		public void setProductID(String productID) {
			ProductID = productID;
		}

		public String getVariantID() {
			return VariantID;
		}

		public void setVariantID(String variantID) {
			VariantID = variantID;
		}

		public String getDisPlayName() {
			return DisPlayName;
		}

		public void setDisPlayName(String disPlayName) {
			DisPlayName = disPlayName;
		}

		public String getCP_Brand() {
			return CP_Brand;
		}

		public void setCP_Brand(String cP_Brand) {
			CP_Brand = cP_Brand;
		}

		public String getImage_filename() {
			return Image_filename;
		}

		public void setImage_filename(String image_filename) {
			Image_filename = image_filename;
		}

		public String getCy_list_price() {
			return Cy_list_price;
		}

		public void setCy_list_price(String cy_list_price) {
			Cy_list_price = cy_list_price;
		}

		public String getCP_RateNumber() {
			return CP_RateNumber;
		}

		public void setCP_RateNumber(String cP_RateNumber) {
			CP_RateNumber = cP_RateNumber;
		}

        public String getCP_Tire_ROF() {
            return CP_Tire_ROF;
        }

        public void setCP_Tire_ROF(String CP_Tire_ROF) {
            this.CP_Tire_ROF = CP_Tire_ROF;
        }

		public int getCommentCount() {
			return CommentCount;
		}

		public void setCommentCount(int commentCount) {
			CommentCount = commentCount;
		}

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public int getIsOE() {
            return isOE;
        }

        public void setIsOE(int isOE) {
            this.isOE = isOE;
        }

        public int getProductRefer() {
			return ProductRefer;
		}

		public void setProductRefer(int productRefer) {
			ProductRefer = productRefer;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Order: ProductID, VariantID, DisPlayName, CP_Brand, Image_filename, Cy_list_price,
		 * CP_RateNumber, then CommentCount via readInt. Swapping any two lines without the
		 * matching change in writeToParcel would put values in the wrong fields, for example a
		 * VariantID landing in ProductID.
		 */
		public MatchedTire(Parcel source) {
			this.ProductID = source.readString();
			this.VariantID = source.readString();
			this.DisPlayName = source.readString();
			this.CP_Brand = source.readString();
			this.Image_filename = source.readString();
			this.Cy_list_price = source.readString();
			this.CP_RateNumber = source.readString();
			this.CommentCount = source.readInt();
		}

		/**
		 * Mirrors the constructor's read order; a null written with writeString is read back as
		 * null.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.ProductID);
			dest.writeString(this.VariantID);
			dest.writeString(this.DisPlayName);
			dest.writeString(this.CP_Brand);
			dest.writeString(this.Image_filename);
			dest.writeString(this.Cy_list_price);
			dest.writeString(this.CP_RateNumber);
			dest.writeInt(this.CommentCount);
		}
	}
}
