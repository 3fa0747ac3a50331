/*
 * Turns the footer toggle's checked state into 1 or 0 and passes it to
 * CollectionFragment.requestCarsByPush.
 */
package cn.branonex.dalribex;

import android.widget.CompoundButton;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CollectionFragment fragment;

    PushSwitchListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.requestCarsByPush(isChecked ? 1 : 0);
    }
}
