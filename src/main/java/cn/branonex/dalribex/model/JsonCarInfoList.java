/*
 * Maps a serial's car-model reply to a status and a list of CarInfoSubModel. Each entry is
 * Parcelable: writeToParcel writes eleven strings and then one float, and the Parcel constructor
 * reads them back in the same order when CarInfoSubModelCreator rebuilds the entry. Any new field
 * must be added at the same position in both methods.
 */
package cn.branonex.dalribex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Car models of a serial: {status, data: [car]}.
 */
public class JsonCarInfoList {
    private int status;
    private List<CarInfoSubModel> data;

    public int getStatus() {
        return status;
    }

    public List<CarInfoSubModel> getData() {
        return data;
    }

    /**
     * A car model of a serial. MinPrice is in ten thousands; the loan car list also sends
     * reference (a price) and carImg.
     */
    public static class CarInfoSubModel implements Parcelable {
        /**
         * Android looks up a Parcelable's public static CREATOR field by that name to rebuild
         * instances, so it must keep this name and modifiers.
         */
        public static final Parcelable.Creator<CarInfoSubModel> CREATOR = new CarInfoSubModelCreator();
        private String Car_ID;
        private String Car_Name;
        private String Car_YearType;
        private String CarReferPrice;
        private String Engine_ExhaustForFloat;
        private String Engine_MaxPower;
        private String UnderPan_ForwardGearNum;
        private String UnderPan_TransmissionType;
        private String AveragePrice;
        private String reference;
        private String carImg;
        /**
         * MinPrice is the only non-String field and is parcelled last as a float.
         */
        private float MinPrice;

        public String getCar_ID() {
            return Car_ID;
        }

        public String getCar_Name() {
            return Car_Name;
        }

        public String getCar_YearType() {
            return Car_YearType;
        }

        public String getCarReferPrice() {
            return CarReferPrice;
        }

        public String getEngine_ExhaustForFloat() {
            return Engine_ExhaustForFloat;
        }

        public String getEngine_MaxPower() {
            return Engine_MaxPower;
        }

        public String getUnderPan_ForwardGearNum() {
            return UnderPan_ForwardGearNum;
        }

        public String getUnderPan_TransmissionType() {
            return UnderPan_TransmissionType;
        }

        public String getAveragePrice() {
            return AveragePrice;
        }

        public String getReference() {
            return reference;
        }

        public String getCarImg() {
            return carImg;
        }

        public float getMinPrice() {
            return MinPrice;
        }

        /**
         * The empty constructor leaves every String null and MinPrice at 0 for whatever fills the
         * fields.
         */
        public CarInfoSubModel() {
        }

        /**
         * Package-private so only the creator builds from a Parcel. Parcel data carries no field
         * names, so reading two strings in swapped order would silently swap their values, and
         * reading the float at the wrong position would misread bytes.
         */
        CarInfoSubModel(Parcel in) {
            Car_ID = in.readString();
            Car_Name = in.readString();
            Car_YearType = in.readString();
            CarReferPrice = in.readString();
            Engine_ExhaustForFloat = in.readString();
            Engine_MaxPower = in.readString();
            UnderPan_ForwardGearNum = in.readString();
            UnderPan_TransmissionType = in.readString();
            AveragePrice = in.readString();
            reference = in.readString();
            carImg = in.readString();
            // Read last because writeToParcel writes the float last.
            MinPrice = in.readFloat();
        }

        @Override
        public int describeContents() {
            // 0 because the entry holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the wire layout that the Parcel constructor reads back.
            dest.writeString(Car_ID);
            dest.writeString(Car_Name);
            dest.writeString(Car_YearType);
            dest.writeString(CarReferPrice);
            dest.writeString(Engine_ExhaustForFloat);
            dest.writeString(Engine_MaxPower);
            dest.writeString(UnderPan_ForwardGearNum);
            dest.writeString(UnderPan_TransmissionType);
            dest.writeString(AveragePrice);
            dest.writeString(reference);
            dest.writeString(carImg);
            dest.writeFloat(MinPrice);
        }
    }
}
