/*
 * One entry in the share grid: an icon resource, a label and the platform reported when the entry
 * is tapped.
 */
package share.model;

import app.share.SharePlatform;

public class ShareItem {

	private int iconResId;
	private String label;
	/**
	 * ShareItemClickListener passes this value on to OnShareListener.
	 */
	private SharePlatform platform;

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public SharePlatform getPlatform() {
		return platform;
	}

	public void setPlatform(SharePlatform platform) {
		this.platform = platform;
	}

}
