/*
 * Click listener that keeps the adapter and one Information item. The constructor records both
 * references for the onClick callback, which is called with the tapped view.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.Information;

class InformationClickListener implements View.OnClickListener {
        final ForumTopicAdapter adapter;
        final Information information;
        InformationClickListener(ForumTopicAdapter adapter, Information information) {
            this.adapter = adapter;
            this.information = information;
        }

        @Override
        public void onClick(View v) {
            if (this.information != null) {
            }
        }
	}
