/*
 * Shows a swipeable gallery of image URLs passed as the "data" string-list extra, with a one-based
 * "current/total" label. onCreate installs the pager adapter and page listener, then jumps to the
 * requested start page. The listener keeps currentIndex and the label in step as the user swipes,
 * and each page is a new ImageView filled asynchronously by the shared ImageLoader.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.CommonUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PictureViewerActivity extends BaseActivity {
    int currentIndex;
    private int pageCount;
    private TextView pageIndexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> urls = getIntent().getStringArrayListExtra("data");
        // pageCount comes straight from the extra's size, so the "data" extra is required here.
        pageCount = urls.size();
        // This is a zero-based page position; when "index" is absent the gallery opens at position
        // 1.
        currentIndex = getIntent().getIntExtra("index", 1);
        setContentView(R.layout.activity_picture_viewer);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter(urls));
        pageIndexView = (TextView) findViewById(R.id.pageIndexView);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // The label is one-based, so position 0 of 5 images reads "1/5"; setting it here keeps it
        // right even if no page-selected event follows the jump below.
        pageIndexView.setText((currentIndex + 1) + "/" + pageCount);
        viewPager.setCurrentItem(currentIndex);
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            pageIndexView.setText((currentIndex + 1) + "/" + pageCount);
        }
    }

    class ImagePagerAdapter extends PagerAdapter {
        private List<String> imageUrls;
        final PictureViewerActivity activity = PictureViewerActivity.this;

        private ImagePagerAdapter(List<String> urls) {
            // A null list becomes an empty one, so getCount returns 0 instead of throwing.
            this.imageUrls = urls == null ? new ArrayList<String>() : urls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, CommonUtils.getGoodsImageOptions());
            imageView.setOnClickListener(new PictureViewerBackListener (this));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem returned, which is also the object
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
