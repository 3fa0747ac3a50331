/*
 * Rebuilds ClickableImage objects for the Android Parcelable mechanism. createFromParcel and
 * newArray forward to public helpers, which call the ClickableImage(Parcel) constructor or
 * allocate an empty typed array of the requested size.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class ClickableImageCreator implements Parcelable.Creator<ClickableImage> {
    @Override
    public ClickableImage createFromParcel(Parcel source) {
        return createClickableImage(source);
    }

    @Override
    public ClickableImage[] newArray(int size) {
        return newClickableImageArray(size);
    }

    public ClickableImage createClickableImage(Parcel source) {
        return new ClickableImage(source);
    }

    public ClickableImage[] newClickableImageArray(int size) {
        return new ClickableImage[size];
    }
}
