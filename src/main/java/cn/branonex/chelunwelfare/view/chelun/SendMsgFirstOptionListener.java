/*
 * Opens the first SendMsgView panel by passing the clicked view and index 0 to switchPanel.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

class SendMsgFirstOptionListener implements View.OnClickListener {
	final SendMsgView view;
	
	SendMsgFirstOptionListener(SendMsgView sendMsgView) {
		this.view = sendMsgView;
	}

	@Override
	public void onClick(View v) {
		this.view.switchPanel(v, 0);
	}
}
