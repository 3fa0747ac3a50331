package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

/**
 * Set as a click listener, it takes the click and does nothing further.
 */
class EmptyClickListener3 implements View.OnClickListener {
        final ForumTopicAdapter adapter;
        EmptyClickListener3(ForumTopicAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
        }
	}
