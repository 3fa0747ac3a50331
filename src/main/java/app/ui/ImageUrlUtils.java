/*
 * Appends a size-specific suffix to an image URL, chosen by a numeric size type.
 */
package app.ui;

import android.text.TextUtils;

public class ImageUrlUtils {

  public static String[] SUFFIXES = new String[]{
      "_320_960_x.jpg",
      "_640_640.jpg",
      "_320_320.jpg",
      "_200_200.jpg",
      "_100_100.jpg",
      "_50_50.jpg",
      "_960_960_xy.jpg",
      "_960_3000_xy.jpg"
  };

  /**
   * Null or empty URLs, and size types outside 1–7, come back unchanged. For example, sizeType 3
   * appends SUFFIXES[2], which is "_320_320.jpg".
   */
  public static String appendSizeSuffix(int sizeType, String url){

    if (!TextUtils.isEmpty(url)) {
      switch (sizeType){
        case 1:
          url += SUFFIXES[sizeType-1];
          break;
        case 2:
          url += SUFFIXES[sizeType-1];
          break;
        case 3:
          url += SUFFIXES[sizeType-1];
          break;
        case 4:
          url += SUFFIXES[sizeType-1];
          break;
        case 5:
          url += SUFFIXES[sizeType-1];
          break;
        case 6:
          url += SUFFIXES[sizeType-1];
          break;
        case 7:
          url += SUFFIXES[sizeType-1];
          break;
        default:
          break;
      }
    }

    return url;
  }

}
