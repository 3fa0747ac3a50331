/*
 * Click listener that TopicItemBinder puts on a user's badge text. On a click it checks the forum
 * model's is_member flag and the login state, both reached through the binder's fragment.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import app.common.CommonUtils;

class BadgeClickListener implements View.OnClickListener {

    final TopicItemBinder owner;

    BadgeClickListener(TopicItemBinder binder) {
        owner = binder;
    }

    @Override
    public void onClick(View sender) {
        if (owner.fragment.forumModel.getIs_member() != 1
                && CommonUtils.isLoggedIn(owner.fragment.getActivity())) {
        }
    }
}
