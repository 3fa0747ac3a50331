/*
 * Handles a pick in the time-slot dialog. The row's label is shown in timeView, the value at the
 * same position is stored as the time parameter, and then the dialog closes.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class TimeItemClickListener implements AdapterView.OnItemClickListener {

    final OrderConfirmActivity activity;

    final String[] labels;

    final String[] values;

    final Dialog dialog;

    TimeItemClickListener(OrderConfirmActivity orderConfirmActivity, String[] timeLabels, String[] timeValues, Dialog dialog) {
        this.activity = orderConfirmActivity;
        this.labels = timeLabels;
        this.values = timeValues;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // labels and values are parallel arrays, and each needs an entry for every row position.
        this.activity.timeView.setText(this.labels[position]);
        this.activity.params.put("time", this.values[position]);
        this.dialog.dismiss();
    }
}
