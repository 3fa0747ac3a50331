/*
 * Writes the picked region string into cityView, closes the region dialog, and then shows the
 * keyboard for the plate number.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 省份选择后的监听器
 */
class PlateRegionPickListener implements AdapterView.OnItemClickListener {

    final PlateInputActivity activity;
    final Dialog dialog;

    PlateRegionPickListener(PlateInputActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.cityView.setText((String) parent.getItemAtPosition(position));
        dialog.dismiss();

        // The keyboard request is posted through the activity's handler 300 ms later rather than
        // run here. This way it runs after this click handling and the dialog dismissal have
        // finished.
        activity.handler.postDelayed(new PlateInputShowKeyboardTask(this), 300);
    }
}
