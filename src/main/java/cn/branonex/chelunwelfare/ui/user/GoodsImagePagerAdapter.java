/*
 * ViewPager adapter for the goods images on the welfare detail screen. Each page is a new
 * ImageView that Universal Image Loader fills asynchronously from goods.getImageList(). Tapping a
 * page opens the picture viewer at that position through ImageClickListener. The page count and
 * the URLs come from goods, while the imageUrls list is only handed on to the viewer.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.common.CommonUtils;
import cn.branonex.chelunwelfare.model.main.Goods;

import java.util.ArrayList;

class GoodsImagePagerAdapter extends PagerAdapter {

    final WelfareActivity activity;
    final Goods goods;
    final ArrayList imageUrls;

    GoodsImagePagerAdapter(WelfareActivity activity, Goods goods, ArrayList imageUrls) {
        this.activity = activity;
        this.goods = goods;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return goods.getImageList().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        ImageView imageView = new ImageView(container.getContext());
        // The listener captures this page's position so the viewer can open on the same image.
        imageView.setOnClickListener(new ImageClickListener(this, pos));

        String url = goods.getImageList().get(pos);
        ImageLoader.getInstance().displayImage(url, imageView, CommonUtils.getGoodsImageOptions());

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object view) {
        // Removing the view undoes the addView in instantiateItem; pages are built fresh and never
        // reused.
        container.removeView((View) view);
    }
}
