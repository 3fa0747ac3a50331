/*
 * Pages through tire image URLs. It creates one clickable image view per page and removes that
 * view when the pager drops the page.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import app.common.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class TireImagePagerAdapter extends PagerAdapter {

    final TireInfoActivity activity;
    /**
     * A raw list whose entries are read as strings when a page is built.
     */
    final ArrayList imageUrls;

    TireImagePagerAdapter(TireInfoActivity activity, ArrayList imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the page key, so an identity check is the
        // right test.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        // Each view gets its own listener that remembers the page index it was built for.
        imageView.setOnClickListener(new TireImageClickListener(this, position));
        ImageLoader.getInstance().displayImage((String) imageUrls.get(position), imageView, CommonUtils.getGoodsImageOptions());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
