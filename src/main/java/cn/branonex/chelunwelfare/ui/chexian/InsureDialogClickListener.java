/*
 * Handles a press on any button of the dialog it is attached to, since `which` is never checked,
 * by opening InsureActivity. It passes MainActivity's supplier entry sub-entry list under the
 * "data" extra, using the dialog's view for the context.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class InsureDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final View view;

    InsureDialogClickListener(MainActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(view.getContext(), InsureActivity.class);
        intent.putParcelableArrayListExtra("data",
                activity.supplierEntry.getSubEntryList());
        activity.startActivity(intent);
    }
}
