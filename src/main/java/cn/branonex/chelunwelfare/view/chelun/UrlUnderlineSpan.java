package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

/**
 * A link span that opens its URL in the app's BrowserActivity, passing it as the "url" extra
 * instead of using URLSpan's default view intent, and draws the link text underlined in a fixed
 * colour.
 */
public class UrlUnderlineSpan extends URLSpan {

    public UrlUnderlineSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        Intent browserIntent = new Intent(context, BrowserActivity.class);
        browserIntent.putExtra("url", getURL());
        // No new-task flag is set, so the widget's Context must be able to start an activity
        // directly, as an Activity can.
        context.startActivity(browserIntent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setColor(0xFF007FDA);
        ds.setUnderlineText(true);

    }
}
