/*
 * Maps HomeActivity's tab index to a fragment tag. Opening the price-drop tab also clears the
 * badge and stores the time of that visit.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioGroup;

class HomeTabListener implements RadioGroup.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId here is the tab index 0–2, not a view id, and the strings must match
        // HomeActivity's tag fields. Any other value does nothing.
        switch (checkedId) {
            case 0:
                activity.showTab("tab_car_type_find");
                break;
            case 1:
                activity.showTab("tab_auto_find_car");
                break;
            case 2:
                activity.showTab("tab_desc_price_info");
                // Opening the third tab hides the red dot. It also stores the current epoch
                // milliseconds under last_view_dalribex_depreciate.
                activity.badgeView.setVisibility(View.GONE);
                // apply() writes the preference in the background without blocking the UI thread.
                PreferenceManager.getDefaultSharedPreferences(group.getContext())
                        .edit().putLong("last_view_dalribex_depreciate", System.currentTimeMillis()).apply();
                break;
        }
    }
}
