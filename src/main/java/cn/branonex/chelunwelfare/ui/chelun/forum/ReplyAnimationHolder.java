package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class ReplyAnimationHolder implements ForumTopicListFragment.ForumTipListener {
        final ForumMainAreaActivity activity;
        ReplyAnimationHolder(ForumMainAreaActivity forumMainAreaActivity) {
            this.activity = forumMainAreaActivity;
        }

        @Override
        public void onTipShown(View tip) {
            // Deferred to the pre-draw pass, which comes after layout, so the tip's measured size
            // exists when the listener runs.
            tip.getViewTreeObserver().addOnPreDrawListener(
                    new CircularRevealPreDrawListener(this, tip));
        }

        @Override
        public void onTipDismissed() {
        }
	}
