/*
 * Click listener for a row of the topic list; it keeps the adapter passed in and does nothing when
 * clicked.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class ActionRowEmptyClickListener implements View.OnClickListener {
        final ForumTopicAdapter adapter;
        ActionRowEmptyClickListener(ForumTopicAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
        }
	}
