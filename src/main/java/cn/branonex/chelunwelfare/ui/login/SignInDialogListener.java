/*
 * After the already-registered dialog, sends the user from the phone number screen to
 * SignInActivity with the checked data and closes the phone screen.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class SignInDialogListener implements DialogInterface.OnClickListener {
    final PhoneCheckCallback parent;
    final Context context;

    SignInDialogListener(PhoneCheckCallback parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reuses the callback's extra as the "data" extra, so sign-in gets the same data the check
        // was made with.
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("data", parent.extra);
        parent.activity.startActivity(intent);
        // 关闭本界面
        parent.activity.finish();
    }
}
