/*
 * Click handler for the wish screen's house layout. It opens BrowserActivity on the entry URL that
 * WishEntryUrlHandler passed in when it created this listener.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class WishEntryClickListener implements android.view.View.OnClickListener {

    final WishEntryUrlHandler owner;
    final String url;

    WishEntryClickListener(WishEntryUrlHandler urlHandler, String entryUrl) {
        owner = urlHandler;
        url = entryUrl;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.putExtra("url", url);
        // The activity is not finished, so WishActivity stays beneath the browser.
        owner.activity.startActivity(intent);
    }
}
