/*
 * Sets the add-car vehicle type to small car. The click closes the dialog, shows the small-car
 * text and stores the code "02" in the type view's tag; the large-car option uses "01".
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.app.Dialog;
import android.view.View;

class SmallCarTypeClickListener implements View.OnClickListener {
    final AddCarActivity activity;
    final Dialog dialog;

    SmallCarTypeClickListener(AddCarActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.typeView.setText("小型汽车");
        activity.typeView.setTag("02");
    }
}
