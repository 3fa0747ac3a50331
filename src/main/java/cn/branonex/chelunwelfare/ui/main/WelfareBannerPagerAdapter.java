/*
 * Pages through a list of ClickableImage banners. For each position it makes a center-cropped
 * image view, loads the banner's url into it and adds it to the pager. The image view itself is
 * the page key handed back to the pager, which is why isViewFromObject compares by identity and
 * destroyItem removes the object as a view.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.branonex.chelunwelfare.model.main.ClickableImage;

import app.common.CommonUtils;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

class WelfareBannerPagerAdapter extends PagerAdapter {
    final List bannerList;
    final WelfareFragment fragment;

    WelfareBannerPagerAdapter(WelfareFragment fragment, List bannerList) {
        this.fragment = fragment;
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(fragment.getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Elements of the raw list are cast to ClickableImage, so an element of any other type
        // fails here.
        ClickableImage cImage = (ClickableImage) bannerList.get(position);

        String url = cImage.getUrl();
        ImageLoader.getInstance().displayImage(url, imageView, CommonUtils.getAdverImageOptions());

        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Banners without a link get no click listener, so taps on them do nothing.
        if (!TextUtils.isEmpty(cImage.getLink())) {
            imageView.setOnClickListener(new WelfareBannerClickListener(this, cImage));
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
