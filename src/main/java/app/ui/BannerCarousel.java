/*
 * Runs an endlessly looping, auto-advancing image banner on a MainViewPager. bind copies the
 * banner list into a BannerPagerAdapter, which maps each large pager position back to a banner
 * with a modulo, and, when an indicator is given, starts at a page far from zero so swiping works
 * both ways. The shared Handler runs AutoScrollTask after each interval, and the task moves
 * currentPage forward. The task does not repost itself: PageChangeListener, attached through the
 * indicator, records each new page and queues the task again.
 */
package app.ui;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.InfiniteIconPagerAdapter;
import cn.branonex.dalribex.R;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import cn.branonex.dalribex.model.BannerModel;
import cn.branonex.dalribex.widget.MainViewPager;

import com.viewpagerindicator.InfiniteIconPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图片控件
 *
 */
public class BannerCarousel {

    /**
     * Runs autoScrollTask, so the task runs on the thread of the handler the caller supplies.
     */
    private Handler handler;
    /**
     * 广告条
     */
    MainViewPager viewPager;
    /**
     * 当前页面
     */
    transient int currentPage = 0;
    private BannerPagerAdapter adapter;
    private InfiniteIconPageIndicator pageIndicator;
    /**
     * Delay in milliseconds between a post and the next automatic page turn.
     */
    private int autoScrollInterval = 5000;

    /**
     * Every post reuses this one instance, so removeCallbacks in stopAutoScroll can find it and
     * drop it.
     */
    private Runnable autoScrollTask = new AutoScrollTask(this);

    /**
     * 图标Indicator
     */
    private int iconResId;

    public BannerCarousel(Handler handler){
        this.handler = handler;
    }

    /**
     * bannerList must not be null. Rebinding replaces the adapter and releases the old one first,
     * which clears that adapter's own copy of the list.
     */
    public void bind(Activity context, MainViewPager viewPager, List<BannerModel> bannerList, InfiniteIconPageIndicator pageIndicator, int iconResId){

        this.viewPager = viewPager;
        this.pageIndicator = pageIndicator;
        this.iconResId = iconResId;

        viewPager.setOffscreenPageLimit(2);
        viewPager.setScrollDurationFactor(2);
        // Once released, the old adapter inflates no more views and its list copy is empty.
        if( adapter != null ){
            adapter.release();
        }

        // Because of the copy, a later release clears only this adapter's list and never the
        // caller's bannerList.
        adapter = new BannerPagerAdapter(context, new ArrayList<BannerModel>(bannerList));
        viewPager.setAdapter(adapter);

        // Without an indicator, currentPage keeps its previous value and no PageChangeListener is
        // attached, so nothing here queues the task again after its first run.
        if (pageIndicator != null) {
            this.pageIndicator.setViewPager(viewPager);
            if (bannerList.size() > 1) {
                this.pageIndicator.setVisibility(View.VISIBLE);
                // Starting at a multiple of the count shows the first banner and leaves room to
                // swipe back. With 3 banners, 300000 % 3 = 0, which selects banner 0.
                currentPage = 100000 * bannerList.size();
            } else {
                this.pageIndicator.setVisibility(View.GONE);
                currentPage = 0;
            }
            // Each page change, including those made by AutoScrollTask, resets the auto scroll
            // timer through this listener.
            this.pageIndicator.setOnPageChangeListener(new PageChangeListener(this));
            this.pageIndicator.setCurrentItem(currentPage);
        }

        // Queues the first automatic turn, and PageChangeListener queues each later one.
        startAutoScroll();

    }

    /**
     * 停止广告条自动滚动
     */
    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * 开始广告条自动滚动
     */
    public void startAutoScroll() {
        // Each call queues one more run. PageChangeListener removes the pending run before calling
        // this, so only one stays queued.
        handler.postDelayed(autoScrollTask, autoScrollInterval);
    }



    /**
     * Gives the pager its banner views and gives the indicator the page count and icon. Positions
     * beyond the real count wrap with a modulo.
     */
    class BannerPagerAdapter extends PagerAdapter implements InfiniteIconPagerAdapter {

        Context context;
        private List<BannerModel> banners;
        private DisplayImageOptions displayOptions;

        public BannerPagerAdapter(Context context, List<BannerModel> banners) {
            this.context = context;
            this.banners = banners;
            this.displayOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).build();
        }

        @Override
        public int getCount() {
            // No banners give no pages, and a single banner gets one page and no looping. Otherwise
            // the count is effectively endless, and positions are mapped back with a modulo.
            if (banners.size() <= 1) {// 只有一个就不需要唯一了
                return banners.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {

            // instantiateItem returns the inflated view itself as the page key, so an identity
            // comparison is enough.
            return view == (View) o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = null;
            // After release the context is null, so the pager gets a null page and nothing is
            // added to the container.
            if (context != null) {

                v = View.inflate(context, R.layout.row_main_bannner_dalribex, null);
                ImageView rowImage = (ImageView) v.findViewById(R.id.row_img);
                TextView rowTitle = (TextView) v.findViewById(R.id.row_title);

                // Reads the count through the outer adapter field. With 3 banners, position 300001
                // gives index 1.
                final int indexPosition = position % adapter.getRealCount();
                final BannerModel bannerModel = banners.get(indexPosition);
                // When AppInfoUtils.isIcsOrLater() is false, the picture URL is first passed
                // through ImageUrlUtils.appendSizeSuffix with 3.
                if (AppInfoUtils.isIcsOrLater()) {
                    ImageLoader.getInstance().displayImage(bannerModel.getPicture(), rowImage, displayOptions);
                } else {
                    String url = ImageUrlUtils.appendSizeSuffix(3, bannerModel.getPicture());
                    ImageLoader.getInstance().displayImage(url, rowImage, displayOptions);
                }
                rowTitle.setText(bannerModel.getTitle());
                // The click listener keeps this adapter so it can reach its context for the click
                // event.
                v.setOnClickListener(new BannerClickListener(this, bannerModel));

                MainViewPager vp = (MainViewPager) container;
                // The view is inserted at index 0 of the container, and the cast throws unless the
                // container is a MainViewPager.
                vp.addView(v, 0);
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Every index gets the same icon, the one passed to bind.
         */
        @Override
        public int getIconResId(int index) {
            /** 返回图标 */
            return iconResId;
        }

        /** 实际广告条数 */
        @Override
        public int getRealCount() {
            return banners.size();
        }

        /**
         * Drops the context and display options and empties the list, after which getCount and
         * getRealCount both return 0.
         */
        public void release() {
            this.context = null;
            this.displayOptions = null;
            this.banners.clear();
        }
    }
}
