/*
 * Turns a checked tab on the forum screen's order bar into a sort. It logs a "170_topic_tab" stats
 * event named by the tab's label, then passes the position to the forum fragment's setSortType.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.view.chelun.TabNavigationBar;

class TabOrderSelectListener implements TabNavigationBar.OnTabCheckListener {
    final ForumMainAreaActivity activity;

    TabOrderSelectListener(ForumMainAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChecked(int checkedPosition) {
        // Until the fragment exists, tab changes are ignored: no event is logged and the sort does
        // not change.
        if (activity.forumFragment != null) {
            // Preset so the event always carries a label.
            String channelName = activity.getResources().getString(R.string.show_order_all);
            // Positions 0, 1 and 2 select the all, newest and better labels.
            switch (checkedPosition) {
                case 0:
                    channelName = activity.getResources().getString(R.string.show_order_all);
                    break;
                case 1:
                    channelName = activity.getResources().getString(R.string.show_order_newest);
                    break;
                case 2:
                    channelName = activity.getResources().getString(R.string.show_order_better);
                    break;
                // Any other position keeps the "all" label but is still passed to setSortType.
                default:
                    break;
            }
            StatsUtils.trackEvent(activity, "170_topic_tab", channelName);
            // The raw position is used as the sort type, so the tab order and the fragment's sort
            // values have to line up.
            activity.forumFragment.setSortType(checkedPosition);
        }
    }
}
