/*
 * Applies a sort tab choice. The tab index is stored as "sort". The package list reloads only if
 * "carId" is set and either no mileage list has arrived or "miles" has been chosen.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.view.TabIndicator;

class SortTabListener implements TabIndicator.TabChangedListener {

    SortTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int titleIndex) {
        activity.requestParams.put("sort", titleIndex);
        if (activity.requestParams.contains("carId") &&
                (activity.mileages == null || activity.requestParams.contains("miles"))) {
            StatsUtils.trackEvent(activity, "103_cop_baoyang_yiche_sort");
            activity.loadTaocanList();
        }
    }

    final MainActivity activity;
}
