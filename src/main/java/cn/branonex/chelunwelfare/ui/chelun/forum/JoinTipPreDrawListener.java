/*
 * Shows a one-time join tip anchored on the fragment's zanIcon once the activity data has arrived.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.ViewTreeObserver;

import app.store.TipsPrefs;
import app.util.TipOverlay;

/**
 * 参加者提示
 */
class JoinTipPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ForumTopicFragment fragment;

    JoinTipPreDrawListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Until activityModel is set the listener stays registered and frames draw normally. Once
        // it is set, the listener unregisters from zanIcon's observer, so this check runs once.
        if (fragment.activityModel != null) {
            fragment.zanIcon.getViewTreeObserver().removeOnPreDrawListener(this);

            if (fragment.activityModel.getIs_join() != 1
                    && TipsPrefs.shouldShowJoinActivityTip(fragment.getActivity())) {
                // The tip is recorded as shown only when show returns true, and users with is_join
                // 1 never get it.
                if (TipOverlay.show(fragment.getActivity(), "tip_join_activity", fragment.zanIcon)) {
                    TipsPrefs.markJoinActivityTipShown(fragment.getActivity());
                }
            }
        }
        return true;
    }
}
