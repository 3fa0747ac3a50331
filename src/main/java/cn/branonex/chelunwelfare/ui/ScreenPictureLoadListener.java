/*
 * Image loading listener that records, for one splash page index, whether that page's picture
 * finished downloading. It writes isScreenPictureDownload<index> as true on completion and false
 * on failure or cancellation.
 */
package cn.branonex.chelunwelfare.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ScreenPictureLoadListener implements ImageLoadingListener {
	final ScreenPictureCallback parent;
	final SharedPreferences preferences;
	/**
	 * Position of the page in the pages array, matching the screenPicture<index> URL key written
	 * by ScreenPictureCallback.
	 */
	final int index;

	ScreenPictureLoadListener(ScreenPictureCallback parent, SharedPreferences preferences, int index) {
		this.parent = parent;
		this.preferences = preferences;
		this.index = index;
	}

	/**
	 * Nothing is written when loading starts, so the flag keeps its earlier value until the load
	 * ends.
	 */
	@Override
	public void onLoadingStarted(String s, View view) {

	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
		preferences.edit().putBoolean("isScreenPictureDownload" + index, false).apply();
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
		preferences.edit().putBoolean("isScreenPictureDownload" + index, true).apply();
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
		preferences.edit().putBoolean("isScreenPictureDownload" + index, false).apply();
	}
}
