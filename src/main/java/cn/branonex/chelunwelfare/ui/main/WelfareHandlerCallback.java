/*
 * Dispatches the fragment's handler messages by their what code. Code 0 shows the header popup and
 * starts its expand animation; code 1 scrolls the list to a position taken from the message data.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Handler;
import android.os.Message;

class WelfareHandlerCallback implements Handler.Callback {
    final WelfareFragment fragment;

    WelfareHandlerCallback(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // autoPopupShown makes this automatic popup happen at most once per fragment;
                // headerPopup and headerAnchor are static, so every fragment instance shares them.
                if (WelfareFragment.headerPopup != null && !fragment.autoPopupShown) {
                    fragment.autoPopupShown = true;
                    WelfareFragment.headerPopup.showAsDropDownSafely(WelfareFragment.headerAnchor);
                    fragment.startExpandAnimation(true);
                }
                break;
            case 1:
                // The given position is offset by 3: position 2 selects row 5.
                fragment.listView.setSelection(msg.getData().getInt("position") + 3);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
