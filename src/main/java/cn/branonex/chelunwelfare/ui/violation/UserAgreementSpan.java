/*
 * Clickable text span on the add-car screen that opens the user agreement page in the app's
 * BrowserActivity. It passes the page title and address as the "title" and "url" extras.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class UserAgreementSpan extends ClickableSpan {
    final AddCarActivity activity;

    UserAgreementSpan(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "http://static.example/agreement/yhxy.html");
        activity.startActivity(intent);
    }
}
