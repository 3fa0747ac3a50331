/*
 * When the popup is dismissed, the fragment's title checkbox is unchecked so it matches the closed
 * state.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final ForumTopicFragment fragment;

    PopupDismissListener(ForumTopicFragment forumTopicFragment) {
        fragment = forumTopicFragment;
    }

    @Override
    public void onDismiss() {
        fragment.titleCheckBox.setChecked(false);
    }
}
