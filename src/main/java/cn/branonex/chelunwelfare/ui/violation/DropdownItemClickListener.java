/*
 * Copies the chosen dropdown entry into the add-car plate field and closes the dialog. It then
 * schedules ShowKeyboardRunnable to open the soft keyboard for the plate code field.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final AddCarActivity activity;
    final Dialog dialog;

    DropdownItemClickListener(AddCarActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each adapter item is cast to String before it becomes the plate text.
        activity.plateView.setText((String) parent.getItemAtPosition(position));
        dialog.dismiss();
        // The keyboard request runs on the activity's handler 300 ms after the dismiss, not inside
        // this click.
        activity.handler.postDelayed(new ShowKeyboardRunnable(this), 300);
    }
}
