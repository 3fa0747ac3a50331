/*
 * Sets the add-car vehicle type to large car. The click closes the dialog and puts the large-car
 * text on the type view.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.app.Dialog;
import android.view.View;

class LargeCarTypeClickListener implements View.OnClickListener {
    final AddCarActivity activity;
    final Dialog dialog;

    LargeCarTypeClickListener(AddCarActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.typeView.setText("大型汽车");
        // The type view's tag stores the code "01" beside the visible text.
        activity.typeView.setTag("01");
    }
}
