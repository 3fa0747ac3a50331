/*
 * PagerAdapter that shows each ClickableImage in the list as a full-size, center-cropped ImageView
 * loaded through Universal Image Loader. instantiateItem creates a new view for each page and
 * returns that view as the page key, and destroyItem removes it again. Only images with a
 * non-empty link get a ForumBannerClickListener.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.CommonUtils;
import cn.branonex.chelunwelfare.model.main.ClickableImage;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

class BannerPagerAdapter extends PagerAdapter {

    final ForumTopicFragment fragment;
    final List<ClickableImage> images;

    BannerPagerAdapter(ForumTopicFragment forumTopicFragment, List<ClickableImage> imageList) {
        fragment = forumTopicFragment;
        images = imageList;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * The page key is the ImageView itself, so a plain identity check matches a view to its page.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(fragment.getActivity());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // position always lies below getCount(), which is the list size, so get() stays in range.
        ClickableImage clickableImage = images.get(position);
        final String url = clickableImage.getUrl();
        ImageLoader.getInstance().displayImage(url, imageView, CommonUtils.getAdverImageOptions());

        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        // Images with an empty or null link, such as the placeholder built by BannerLoadCallback,
        // get no click listener.
        if (!TextUtils.isEmpty(clickableImage.getLink())) {
            imageView.setOnClickListener(new ForumBannerClickListener(this, clickableImage));
        }

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so the cast always holds.
        container.removeView((View) object);
    }
}
