/*
 * Switches the visible year tab. It deselects all tabs, selects this one, and reloads the list
 * adapter with that year's cars and their average price and price level.
 */
package cn.branonex.dalribex;

import android.view.View;
import android.widget.TextView;

import java.util.List;

class CarTabClickListener implements View.OnClickListener {

    int tabIndex;
    final CarInfoActivity activity;
    final TextView tabView;

    CarTabClickListener(CarInfoActivity activity, TextView tabView) {
        this.activity = activity;
        this.tabView = tabView;
        // The tab's index is taken from selectedYearIndex when the listener is built, so the
        // activity must set that field to this tab's position before creating it.
        this.tabIndex = activity.selectedYearIndex;
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected does nothing.
        if (activity.selectedTab != tabIndex) {
            for (int i = 0; i < activity.yearTabs.size(); i++) {
                activity.yearTabs.get(i).setSelected(false);
            }

            tabView.setSelected(true);
            activity.selectedTab = tabIndex;
            activity.carListAdapter.clear();
            // The year key at the selected position picks this tab's car list from carsByYear.
            List yearCars = activity.carsByYear.get(activity.yearKeys.get(activity.selectedTab));
            activity.averagePrice = activity.averageMinPrice(yearCars);
            activity.priceLevel = activity.mapPriceRange(activity.averagePrice);
            // carDetail is read here without a null check, so the tabs need the detail to be
            // loaded before a click.
            activity.carListAdapter.update(yearCars, activity.carDetail.getPicture().replace("{0}", "3"), String.valueOf(activity.serialId), activity.carDetail.getAliasName(),
                    activity.serialKey, activity.carDetail.getLevel());
            activity.carListAdapter.notifyDataSetChanged();
        }
    }
}
