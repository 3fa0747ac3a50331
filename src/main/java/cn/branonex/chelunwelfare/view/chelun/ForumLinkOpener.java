/*
 * Opens a link clicked in a ForumTextView in BrowserActivity, passing the URL under the "url"
 * extra and starting from the view's own context.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Intent;

import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class ForumLinkOpener implements LinkSpanHandler.LinkClickListener {
    final ForumTextView view;

    ForumLinkOpener(ForumTextView view) {
        this.view = view;
    }

    @Override
    public void onLinkClicked(String url) {
        Intent openWebIntent = new Intent(view.getContext(), BrowserActivity.class);
        openWebIntent.putExtra("url", url);
        view.getContext().startActivity(openWebIntent);
    }
}
