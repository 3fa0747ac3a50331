/*
 * Opens the detail screen for a tapped driver in the driver list. Each tap records a stats event
 * first. It then starts DriverActivity with the tapped driver attached to the intent.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.app.StatsUtils;

/**
 * Driver list item OnItemClickListener
 */
class DriverListItemClickListener implements AdapterView.OnItemClickListener {
    final DriverListActivity activity;

    DriverListItemClickListener(DriverListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatsUtils.trackEvent(view.getContext(), "103_cop_daijia_driver_detail");
        Intent intent = new Intent(view.getContext(), DriverActivity.class);
        // The adapter item at the tapped position is cast to Parcelable and stored under the
        // "data" key, so Driver must implement Parcelable. Otherwise the cast throws
        // ClassCastException.
        intent.putExtra("data", (Parcelable) activity.adapter.getItem(position));
        activity.startActivity(intent);
    }
}
