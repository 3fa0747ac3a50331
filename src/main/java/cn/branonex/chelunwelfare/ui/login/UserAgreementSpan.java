/*
 * A clickable text span on PhoneNumberActivity that opens the user agreement page in
 * BrowserActivity, passing a fixed title and page address as extras.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class UserAgreementSpan extends ClickableSpan {

    final PhoneNumberActivity activity;

    UserAgreementSpan(final PhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The intent is built with the clicked widget's context but started from the activity.
        Intent intent = new Intent(widget.getContext(), BrowserActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "http://picture.example/docs/yhxy/cwz/yhxy.html");
        activity.startActivity(intent);
    }
}
