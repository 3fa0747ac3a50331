/*
 * Binds forum post images and user badges to views, loading pictures through the shared Universal
 * Image Loader instance with option sets from ImageOptions. bindImages shows one image in a sized
 * cover view, or several in a grid whose cell width and column count it computes. loadScaledImage
 * leaves sizing to ScaledBitmapListener once the bitmap arrives, and setLevelBadge and loadAvatar
 * decorate user rows. A null view makes each binding method do nothing.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.DensityUtil;
import cn.branonex.dalribex.model.MSize;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.ui.chelun.forum.GifImageAdapter;
import cn.branonex.chelunwelfare.view.chelun.CustonGifImageView;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageBinder {
    /**
     * Exactly one image uses the cover view and hides the grid; two or more use the grid and hide
     * the cover; a null or empty list hides both.
     */
    public static void bindImages(CustonGifImageView coverView, GridView gvGallery, List<ImageModel> images, int maxContentWidth) {
        if (coverView != null && gvGallery != null) {
            final int maxColumnWidth = DensityUtil.dp2px(coverView.getContext(), 80.0F);
            if (images != null && images.size() != 0) {
                if (images.size() == 1) {
                    coverView.setVisibility(View.VISIBLE);
                    gvGallery.setVisibility(View.GONE);
                    ImageModel imageModel = images.get(0);
                    int width = TextUtil.parseDimension(imageModel
                            .getWidth());
                    int height = TextUtil.parseDimension(imageModel
                            .getHeight());

                    // 计算图片显示尺寸
                    MSize maxSize = ImageUrls.getMaxSize(
                            coverView.getContext(), new MSize(width,
                                    height));

                    // The cover is resized to the computed display size before loading starts, so
                    // it takes its final space while the placeholder shows.
                    ViewGroup.LayoutParams params = coverView
                            .getLayoutParams();
                    params.width = maxSize.width;
                    params.height = maxSize.height;
                    coverView.setLayoutParams(params);
                    // The crop URL is requested at that same display size and is stored back into
                    // the model as its thumb.
                    String img = ImageUrls.buildCropUrl(
                            maxSize, imageModel
                                    .getUrl(), 1);
                    ImageLoader.getInstance()
                            .displayImage(
                                    img,
                                    coverView,
                                    ImageOptions
                                            .getColorOptions());
                    imageModel.setThumb(img);
                    // The GIF marker follows the original URL's extension, not the cropped URL's.
                    if (isGifUrl(imageModel.getUrl())) {
                        coverView.setShowGif(true);
                    } else {
                        coverView.setShowGif(false);
                    }
                } else {
                    coverView.setVisibility(View.GONE);
                    gvGallery.setVisibility(View.VISIBLE);
                    // Three cells share the content width minus 10dp of gaps, capped at 80dp:
                    // 700px content at 3px per dp gives (700-30)/3 = 223px, under the 240px cap.
                    int viewWidth = (maxContentWidth - DensityUtil.dp2px
                            (coverView.getContext(), 10.0F)) / 3;
                    if (viewWidth > maxColumnWidth) {
                        viewWidth = maxColumnWidth;
                    }
                    GifImageAdapter adapter;
                    // An adapter already on the grid is reused and cast to GifImageAdapter; it
                    // keeps the cell width it was built with, not this call's viewWidth.
                    if (gvGallery.getAdapter() != null) {
                        adapter = (GifImageAdapter) gvGallery
                                .getAdapter();
                    } else {
                        adapter = new GifImageAdapter(gvGallery.getContext(), viewWidth);
                    }
                    ViewGroup.LayoutParams params = gvGallery
                            .getLayoutParams();
                    // Two and four images use two columns, two cells plus 5dp wide, so four make a
                    // 2x2 block; any other count uses three columns, three cells plus 10dp, e.g.
                    // 3*223+30 = 699px.
                    if (images.size() == 2) {
                        params.width = viewWidth * 2 + DensityUtil
                                .dp2px(coverView.getContext(), 5.0F);
                        gvGallery.setNumColumns(images.size());
                    } else if (images.size() == 4) {
                        params.width = viewWidth * 2 + DensityUtil
                                .dp2px(coverView.getContext(), 5.0F);
                        gvGallery.setNumColumns(2);
                    } else {
                        params.width = viewWidth * 3 + DensityUtil
                                .dp2px(coverView.getContext(), 10.0F);
                        gvGallery.setNumColumns(3);
                    }
                    gvGallery.setLayoutParams(params);
                    gvGallery.setAdapter(adapter);
                    adapter.setImages(images);
                }
            } else {
                coverView.setVisibility(View.GONE);
                gvGallery.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty or null URL hides the view; otherwise the bitmap is loaded with no target view, and
     * ScaledBitmapListener sizes and fills the view, with ignoreGrow choosing between the original
     * and a faded grey copy.
     */
    public static void loadScaledImage(ImageView iv, boolean ignoreGrow, String url, float targetHeight, SizeCallback listener) {
        if (iv != null) {
            if (TextUtils.isEmpty(url)) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(
                        url, ImageOptions.getPlainOptions(), new ScaledBitmapListener(targetHeight, iv, ignoreGrow, listener));
            }
        }
    }

    public static void setLevelBadge(TextView levelBadge, int level) {
        if (levelBadge != null) {
            // Levels 1-3, 4-5, 6-8 and 9 or more pick four badge backgrounds; a level below 1,
            // such as 0, fails the first test and gets the second badge.
            if (level >= 1 && level <= 3) {
                levelBadge.setBackgroundResource(R.drawable.level_icon_one);
            } else if (level <= 5) {
                levelBadge.setBackgroundResource(R.drawable.level_icon_two);
            } else if (level <= 8) {
                levelBadge.setBackgroundResource(R.drawable.level_icon_three);
            } else {
                levelBadge.setBackgroundResource(R.drawable.level_icon_four);
            }
            levelBadge.setText(String.valueOf(level));
        }
    }

    public static void loadAvatar(ImageView imgView, String url) {
        if (imgView != null) {
            String img;
            // A URL starting with http, which covers https, is rewritten by
            // ImageUrls.buildNetworkUrl for a 50dp size; empty or other URLs reach the loader
            // unchanged, where the avatar options show the default avatar for an empty URI.
            if (TextUtils.isEmpty(url) ||
                    (!url.startsWith("http") && !url.startsWith("https"))) {
                img = url;
            } else {
                img = ImageUrls.buildNetworkUrl(imgView.getContext(), url, DensityUtil.dp2px(imgView.getContext(), 50.0F));
            }
            ImageLoader.getInstance().displayImage(img, imgView, ImageOptions.getAvatarOptions());
        }
    }

    public static boolean isGifUrl(final String url) {
        // The suffix test ignores case, so ".GIF" matches too; null or empty gives false.
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".gif");
    }

    /**
     * ScaledBitmapListener calls this after resizing the view, and the value it passes is the new
     * width.
     */
    public interface SizeCallback {
        void onHeightChanged(int height);
    }
}
