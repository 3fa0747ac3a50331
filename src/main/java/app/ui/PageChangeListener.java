/*
 * Keeps the carousel's currentPage in step with the pager and restarts the auto scroll delay on
 * every selected page, whether a swipe or AutoScrollTask caused it.
 */
package app.ui;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final BannerCarousel carousel;

    PageChangeListener(BannerCarousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onPageSelected(int position) {
        carousel.currentPage = position;
        carousel.stopAutoScroll();
        carousel.startAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
