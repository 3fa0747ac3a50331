/*
 * Builds Universal Image Loader options that cache in memory and on disk, and that show the same
 * solid placeholder color while loading, for empty URIs and on failure.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;


public class DisplayOptionsFactory {

  /**
   * ARGB value whose 0xff alpha byte makes the placeholder fully opaque.
   */
  private static final int color = 0xffe9e9e9;
  public static DisplayImageOptions createDisplayOptions() {
    DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .showImageOnLoading(new ColorDrawable(color))
        .showImageForEmptyUri(new ColorDrawable(color))
        .showImageOnFail(new ColorDrawable(color))
        .cacheOnDisk(true)
        .build();

    return displayImageOptions;
  }

}
