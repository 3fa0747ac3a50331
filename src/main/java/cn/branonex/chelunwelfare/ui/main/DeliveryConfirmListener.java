package cn.branonex.chelunwelfare.ui.main;

import android.content.DialogInterface;

/**
 * Confirms the delivery address dialog and submits the claim.
 */
class DeliveryConfirmListener implements DialogInterface.OnClickListener {
    final DeliveryActivity activity;
    final String name;
    final String phone;
    final String address;

    DeliveryConfirmListener(DeliveryActivity activity, String name, String phone, String address) {
        this.activity = activity;
        this.name = name;
        this.phone = phone;
        this.address = address;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submit(name, phone, address);
    }
}
