/*
 * Click handler that only calls showDatePopup on the fragment; the clicked view is ignored.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class ShowDatePopupListener implements View.OnClickListener {
    final WelfareFragment fragment;

    ShowDatePopupListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePopup();
    }
}
