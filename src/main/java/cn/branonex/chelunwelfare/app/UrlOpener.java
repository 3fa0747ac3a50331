/*
 * Opens a result's url in BrowserActivity, passing the title along as an extra. An empty or null
 * url is ignored.
 */
package cn.branonex.chelunwelfare.app;

import android.content.Intent;
import android.text.TextUtils;

import cn.branonex.dalribex.DalribexManager;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class UrlOpener implements DalribexManager.ResultListener {

    final WelfareApplication application;

    UrlOpener(WelfareApplication application) {
        this.application = application;
    }

    @Override
    public void onResult(String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(WelfareApplication.appContext, BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            // The intent is started from the application rather than an activity, so Android
            // requires it to open in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }
}
