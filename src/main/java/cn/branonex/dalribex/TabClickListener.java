/*
 * Switches the sub-car list to the year this tab was built for. It deselects every tab, selects
 * this one and refills the adapter with that year's cars.
 */
package cn.branonex.dalribex;

import android.view.View;
import android.widget.TextView;

class TabClickListener implements View.OnClickListener {
    final SubCarListActivity activity;
    final TextView tabView;
    int position;

    TabClickListener(SubCarListActivity activity, TextView tabView) {
        this.activity = activity;
        this.tabView = tabView;
        // The position is copied from selectedIndex at construction, so each tab must be created
        // while selectedIndex holds that tab's index.
        this.position = activity.selectedIndex;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentYearPosition != this.position) {
            for (int i = 0; i < activity.yearTabViews.size(); i++) {
                activity.yearTabViews.get(i).setSelected(false);
            }
            this.tabView.setSelected(true);
            activity.currentYearPosition = position;
            activity.carAdapter.clearItems();
            activity.carAdapter.addItems(activity.carsByYear.get(activity.years.get(activity.currentYearPosition)));
            activity.carAdapter.notifyDataSetChanged();
        }
    }
}
