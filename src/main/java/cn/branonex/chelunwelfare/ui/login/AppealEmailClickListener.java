/*
 * Dialog button handler for a banned-account appeal. It builds an ACTION_SEND email intent to a
 * fixed support mailbox, with a subject that ends in the uid when one is known. The intent is
 * launched through the activity held by the login callback.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

class AppealEmailClickListener implements DialogInterface.OnClickListener {
    final SignInletLoginCallback parent;
    final String                 uid;
    final Context                context;


    AppealEmailClickListener(SignInletLoginCallback signInLetLoginCallback, String uid, Context context) {
        this.parent = signInLetLoginCallback;
        this.uid = uid;
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int index) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                "support@example.com"
        });
        // A null or empty uid adds nothing, so the subject is just the fixed appeal text.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "我的账号被封禁了，我要申诉" + (TextUtils.isEmpty(uid) ? "" : uid));
        emailIntent.setType("message/rfc822");
        // resolveActivity returns null when no installed app handles message/rfc822. Calling
        // startActivity then would throw ActivityNotFoundException, so a short "no email app
        // found" toast is shown instead.
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            parent.activity.startActivity(emailIntent);
        } else {
            Toast.makeText(context, "没有找到邮件程序", Toast.LENGTH_SHORT).show();
        }
    }
}
