/*
 * Advances the carousel's current page by one with a smooth scroll each time its handler runs it.
 */
package app.ui;

class AutoScrollTask implements Runnable {

    final BannerCarousel carousel;

    AutoScrollTask(BannerCarousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public void run() {
        carousel.currentPage += 1;
        carousel.viewPager.setCurrentItem(carousel.currentPage, true);
    }
}
