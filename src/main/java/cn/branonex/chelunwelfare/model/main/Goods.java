/*
 * Builds a goods record from a JSON object, optionally adding image URLs from a separate JSON
 * array, and exposes the fields through getters. getPriceText and getPriceText2 format the price
 * from type, couponType, priceType and originPrice. Only six of the fields survive parcelling:
 * writeToParcel and the Parcel constructor must list them in the same order.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Goods implements Parcelable {
    private long id;
    private String name;
    private String picture;
    private int type;
    private int couponType;
    private String forCase;
    private String entryCode;
    private int amount;
    private int remain;
    private String unit;

    private double originPrice;

    private long validFrom;
    private long validTo;
    private int validDays;

    private String desc;
    private String instructs;

    /**
     * Stays null unless the object was built with the image-array constructor.
     */
    private List<String> imageList;

    private int status;

    private int priceType;

    private String externLink;

    private int showCode;

    /**
     * Every key is read with an opt accessor, so a missing key gives a default instead of
     * throwing: 0 for numbers, an empty string for text, and NaN for originPrice, which the price
     * formatters cast to 0.
     */
    public Goods(JSONObject shell) throws JSONException {
        id = shell.optLong("id");
        name = shell.optString("name");
        picture = shell.optString("picture");
        type = shell.optInt("type");
        couponType = shell.optInt("couponType");
        forCase = shell.optString("forCase");
        amount = shell.optInt("amount");
        entryCode = shell.optString("entryCode");
        remain = shell.optInt("remain");
        priceType = shell.optInt("priceType");
        externLink = shell.optString("externLink");
        unit = shell.optString("unit");
        validFrom = shell.optLong("validFrom");
        validTo = shell.optLong("validTo");
        validDays = shell.optInt("validDays");
        originPrice = shell.optDouble("originPrice");
        desc = shell.optString("desc");
        instructs = shell.optString("instructs");
        status = shell.optInt("status");
        showCode = shell.optInt("showCode");
    }

    /**
     * Runs the single-object constructor first, then keeps only the "url" of each array element,
     * in array order. imageShell must be non-null, and getJSONObject throws JSONException if an
     * element is not an object.
     */
    public Goods(JSONObject info, JSONArray imageShell) throws JSONException {
        this(info);

        imageList = new ArrayList<String>(imageShell.length());

        for (int i = 0; i < imageShell.length(); i++) {
            JSONObject image = imageShell.getJSONObject(i);
            imageList.add(image.optString("url"));
        }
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

    public int getType() {
        return type;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getForCase() {
        return forCase;
    }

    public int getAmount() {
        return amount;
    }

    public int getRemain() {
        return remain;
    }

    public String getUnit() {
        return unit;
    }

    public String getEntryCode() {
        return entryCode;
    }

    public String getExternLink() {
        return externLink;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    public int getValidDays() {
        return validDays;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public String getDesc() {
        return desc;
    }

    public String getInstructs() {
        return instructs;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getShowCode() {
        return showCode;
    }

    public int getPriceType() {
        return priceType;
    }

    /**
     * Type 1 with couponType 7 is priced with the "福币" suffix; any other goods get "元". Inside
     * that case, priceType 3 gives a fixed text with no number. The cast truncates, so originPrice
     * 12.9 on ordinary goods gives "12元".
     */
    public String getPriceText() {
        if(getType() == 1 && getCouponType() == 7) {
            if(getPriceType() == 3) {
                return "随机福币";
            } else {
                return (int)getOriginPrice()+"福币";
            }
        }
        return (int)getOriginPrice()+"元";
    }

    /**
     * Uses the same branching as getPriceText but puts a prefix before the number. For example,
     * type 1, couponType 7 and priceType 2 with originPrice 30.5 gives "F 30", while ordinary
     * goods at 30.5 give "￥ 30".
     */
    public String getPriceText2() {
        if(getType() == 1 && getCouponType() == 7) {
            if(getPriceType() == 3) {
                return "F 随机";
            } else {
                return "F "+(int)getOriginPrice();
            }
        }
        return "￥ "+(int)getOriginPrice();
    }

    //parcelable part
    public Goods(Parcel src) {
        // Reads back only the six fields writeToParcel writes, in the same order. id, validity,
        // description, status, imageList and the rest keep their defaults (0, null).
        type = src.readInt();
        couponType = src.readInt();
        name = src.readString();
        picture = src.readString();
        originPrice = src.readDouble();
        priceType = src.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(couponType);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeDouble(originPrice);
        dest.writeInt(priceType);
    }

    /**
     * The Parcelable contract needs this public static CREATOR field so a Goods can be rebuilt
     * from a Parcel.
     */
    public static final Creator<Goods> CREATOR = new GoodsCreator();

    //parcelable part end
}
