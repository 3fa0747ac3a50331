/*
 * Holds three lists of UserInfo, one each for managers, helpers and son managers, that can be
 * passed between Android components as a Parcelable. The lists are set and read through plain
 * accessors, and ForumModel carries one instance in its admin field.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BisAdminModel implements Parcelable {

	/**
	 * The reader behind this creator has to consume the three lists in the order writeToParcel
	 * writes them: manager, then helper, then son_manager.
	 */
	public static final Parcelable.Creator<BisAdminModel> CREATOR = new BisAdminModelCreator();

	List<UserInfo> manager;
	List<UserInfo> helper;
	List<UserInfo> son_manager;

	public List<UserInfo> getManager() {
		return manager;
	}

	public void setManager(List<UserInfo> manager) {
		this.manager = manager;
	}

	public List<UserInfo> getHelper() {
		return helper;
	}

	public void setHelper(List<UserInfo> helper) {
		this.helper = helper;
	}

	public List<UserInfo> getSon_manager() {
		return son_manager;
	}

	public void setSon_manager(List<UserInfo> son_manager) {
		this.son_manager = son_manager;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(manager);
		dest.writeList(helper);
		dest.writeList(son_manager);
	}
}
