package cn.branonex.chelunwelfare.ui.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.common.CommonUtils;
import cn.branonex.chelunwelfare.model.main.Goods;

import java.util.List;

/**
 * One page per goods image.
 */
class GoodsImagePagerAdapter extends PagerAdapter {
    final GoodsActivity activity;
    final Goods goods;
    final List<String> imageUrls;

    GoodsImagePagerAdapter(GoodsActivity activity, Goods goods, List<String> imageUrls) {
        this.activity = activity;
        this.goods = goods;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        ImageView imageView = new ImageView(container.getContext());
        ImageLoader.getInstance().displayImage(imageUrls.get(pos), imageView, CommonUtils.getGoodsImageOptions());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object view) {
        container.removeView((View) view);
    }
}
