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

        /**
         * The first-visit cover is shown once the topic list is on screen; it hides itself on touch.
         */
        @Override
        public void onListShown() {
            activity.coverView.setVisibility(View.VISIBLE);
        }
	}
