/*
 * Pages the spike room views held by the fragment. Each page is the room view itself, added to the
 * pager on creation and removed on destruction, so spikeRoomViews is the only source of pages.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class SpikeRoomPagerAdapter extends PagerAdapter {

    final MainFragment fragment;

    SpikeRoomPagerAdapter(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.spikeRoomViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself, so identity marks a match.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Entries of spikeRoomViews are cast to View, so each element must be a View.
        View view = (View) fragment.spikeRoomViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
        // picking up replaced room views.
        return POSITION_NONE;
    }
}
