/*
 * Returns the tapped car's ID, name and year type to the caller as an OK result, then closes the
 * list.
 */
package cn.branonex.dalribex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SubCarClickListener implements AdapterView.OnItemClickListener {
    final SubCarListActivity activity;

    SubCarClickListener(SubCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on header rows are ignored. List positions include the headers, so subtracting the
        // header count gives the adapter index: position 3 with 1 header is item 2.
        if (position >= activity.carListView.getHeaderViewsCount()) {
            Intent intent = new Intent();
            intent.putExtra("extra_carid", activity.carAdapter.getItems().get(position - activity.carListView.getHeaderViewsCount()).getCar_ID());
            intent.putExtra("extra_carname", activity.carAdapter.getItems().get(position - activity.carListView.getHeaderViewsCount()).getCar_Name());
            intent.putExtra("extra_car_year_type", activity.carAdapter.getItems().get(position - activity.carListView.getHeaderViewsCount()).getCar_YearType());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
