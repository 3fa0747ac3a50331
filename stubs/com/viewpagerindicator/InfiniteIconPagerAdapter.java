/*
 * Written for this project: the library (fr.avianey.com.viewpagerindicator) has no indicator for a
 * pager that loops. The adapter of such a pager: its count is effectively endless, so it also tells
 * the real number of pages.
 */
package com.viewpagerindicator;

public interface InfiniteIconPagerAdapter {

    /**
     * The icon (usually a state list, selected for the current page) of real page index.
     */
    int getIconResId(int index);

    /**
     * The number of real pages; a pager position maps to page position % getRealCount().
     */
    int getRealCount();
}
