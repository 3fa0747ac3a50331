/*
 * Click handler that closes the date popup: it cancels any running popup animation, hides the
 * given view and dismisses the fragment's datePopup.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final View popupView;
    final WelfareFragment fragment;

    DismissPopupClickListener(WelfareFragment fragment, View popupView) {
        this.fragment = fragment;
        this.popupView = popupView;
    }

    @Override
    public void onClick(View v) {
        // popupAnimator is null when no animation runs, because PopupAnimatorListener clears it on
        // end or cancel.
        if (fragment.popupAnimator != null) {
            fragment.popupAnimator.cancel();
        }
        popupView.setVisibility(View.GONE);
        fragment.datePopup.dismissSafely();
    }
}
