/*
 * Handles a tap on a city row: it closes the end-side drawer, returns the tapped city to the
 * caller as the "data" extra with RESULT_OK, and finishes the activity.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class CityClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;

    CityClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.drawerLayout.closeDrawer(Gravity.END);

        Intent intent = new Intent();
        // The cast lets putExtra carry the item; an item that is not Parcelable would throw
        // ClassCastException here.
        intent.putExtra("data", (Parcelable)activity.cityAdapter.getItem(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
