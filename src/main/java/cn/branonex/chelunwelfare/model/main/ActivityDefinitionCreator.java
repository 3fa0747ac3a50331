/*
 * Rebuilds ActivityDefinition objects for the Android Parcelable mechanism. The two interface
 * callbacks forward to public helpers: one calls the ActivityDefinition(Parcel) constructor, and
 * the other allocates a typed array whose slots all start out null.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityDefinitionCreator implements Parcelable.Creator<ActivityDefinition> {
    @Override
    public ActivityDefinition createFromParcel(Parcel source) {
        return createActivityDefinition(source);
    }

    @Override
    public ActivityDefinition[] newArray(int size) {
        return newActivityDefinitionArray(size);
    }

    public ActivityDefinition createActivityDefinition(Parcel source) {
        return new ActivityDefinition(source);
    }

    public ActivityDefinition[] newActivityDefinitionArray(int size) {
        return new ActivityDefinition[size];
    }
}
