/*
 * Copies the tapped option string into the confirmation screen's time field and into its request
 * parameters under expertInfo, then closes the dialog.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ExpertPickItemListener implements AdapterView.OnItemClickListener {
    final OrderConfirmActivity activity;
    final String[] items;
    final Dialog dialog;

    ExpertPickItemListener(OrderConfirmActivity activity, String[] items, Dialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows must line up one-to-one with items, because a position past the array length
        // throws.
        activity.timeView.setText(items[position]);
        activity.params.put("expertInfo", items[position]);
        dialog.dismiss();
    }
}
