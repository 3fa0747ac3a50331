/*
 * Click listener for the topic fragment; it keeps a reference to the fragment and takes no action
 * on click.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class AuthorNoEmptyClickListener implements View.OnClickListener {
    final ForumTopicFragment host;

    AuthorNoEmptyClickListener(ForumTopicFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
