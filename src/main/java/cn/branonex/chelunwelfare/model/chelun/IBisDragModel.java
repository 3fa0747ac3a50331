/*
 * A base class holding two boolean flags, ignored and bis-need, both false by default. ForumModel
 * inherits them but does not parcel them.
 */
package cn.branonex.chelunwelfare.model.chelun;

public class IBisDragModel {
	
	private boolean isIgnored;
	private boolean isBisNeed;

	public boolean isIgnored() {
		return isIgnored;
	}

	public void setIgnored(boolean isIgnored) {
		this.isIgnored = isIgnored;
	}

	public boolean isBisNeed() {
		return isBisNeed;
	}

	public void setBisNeed(boolean isBisNeed) {
		this.isBisNeed = isBisNeed;
	}
	
	

}
