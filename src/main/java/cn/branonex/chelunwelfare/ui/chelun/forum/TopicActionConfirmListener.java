/*
 * Runs the admin request chosen in a confirmation dialog, using the action code and topic flag
 * bits captured at construction.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.DialogInterface;

class TopicActionConfirmListener implements DialogInterface.OnClickListener {

    final int actionType;
    final int flags;
    final ForumTopicFragment fragment;

    TopicActionConfirmListener(ForumTopicFragment fragment, int actionType, int flags) {
        this.fragment = fragment;
        this.actionType = actionType;
        this.flags = flags;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the same codes 1, 2, 3 and 7 that TopicOperationListener switches on; any other
        // code does nothing.
        switch (actionType) {
            // 置顶
            case 1: {
                // Bit 1 picks the call. E.g. flags 9 (1 + 8) gives submitEssence here and
                // submitCancelTop under code 2.
                if ((flags & 1) > 0) {
                    fragment.submitEssence();
                } else {
                    fragment.submitTop();
                }
                break;
            }
            // 加精
            case 2: {
                if ((flags & 8) > 0) {
                    fragment.submitCancelTop();
                } else {
                    fragment.submitHighlight();
                }
                break;
            }
            // 推荐为车轮精选
            case 3: {
                fragment.submitMoveTo();
                break;
            }
            // 锁定
            case 7: {
                // Bit 0x20 picks the call: set gives submitBanReason, clear gives
                // submitReportReason.
                if ((flags & 0x20) > 0) {
                    fragment.submitBanReason();
                } else {
                    fragment.submitReportReason();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
