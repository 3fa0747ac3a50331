/*
 * Rebuilds Goods objects for the Android Parcelable mechanism. Both interface callbacks forward to
 * public helpers, which call the Goods(Parcel) constructor or return a new array of nulls.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsCreator implements Parcelable.Creator<Goods> {
    @Override
    public Goods createFromParcel(Parcel source) {
        return createGoods(source);
    }

    @Override
    public Goods[] newArray(int size) {
        return newGoodsArray(size);
    }

    public Goods createGoods(Parcel source) {
        return new Goods(source);
    }

    public Goods[] newGoodsArray(int size) {
        return new Goods[size];
    }
}
