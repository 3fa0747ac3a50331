/*
 * Positive-button handler for the banned-account dialog built by SignInCallback. It prepares an
 * email with the fixed recipient and an appeal subject, then opens an email app through the
 * sign-in activity, or shows a toast when none is installed.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

class ReportEmailClickListener implements DialogInterface.OnClickListener {

	final SignInCallback parent;
	final String uid;
	final Context context;

	ReportEmailClickListener(SignInCallback parent, String uid, Context context) {
		this.parent = parent;
		this.uid = uid;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// 指定发送的邮箱
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@help.example"});
		// The uid is appended only when it is non-empty; null and "" both give the bare subject.
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "我的账号被封禁了，我要申诉" + (TextUtils.isEmpty
				(uid) ? "" : uid));
		emailIntent.setType("message/rfc822");
		// resolveActivity returns null when no installed app handles the intent, which keeps
		// startActivity from throwing ActivityNotFoundException.
		if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
			parent.activity.startActivity(emailIntent);
		} else {
			Toast.makeText(context, "没有找到邮件程序", Toast.LENGTH_SHORT).show();
		}
	}
}
