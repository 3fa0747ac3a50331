package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the three admin lists in the order BisAdminModel.writeToParcel writes them: manager,
 * helper, then son_manager. Their UserInfo items resolve through UserInfo's class loader.
 */
final class BisAdminModelCreator implements Parcelable.Creator<BisAdminModel> {
    @Override
    public BisAdminModel createFromParcel(Parcel in) {
        BisAdminModel _instance = new BisAdminModel();
        _instance.manager = in.readArrayList(UserInfo.class.getClassLoader());
        _instance.helper = in.readArrayList(UserInfo.class.getClassLoader());
        _instance.son_manager = in.readArrayList(UserInfo.class.getClassLoader());
        return _instance;
    }

    @Override
    public BisAdminModel[] newArray(int size) {
        return new BisAdminModel[size];
    }
}
