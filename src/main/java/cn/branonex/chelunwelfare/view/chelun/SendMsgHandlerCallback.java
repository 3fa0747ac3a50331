package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;
import android.os.Handler;
import android.os.Message;

class SendMsgHandlerCallback implements Handler.Callback {
	final SendMsgView view;
	
	SendMsgHandlerCallback(SendMsgView sendMsgView) {
		this.view = sendMsgView;
	}

	@Override
	public boolean handleMessage(Message message) {
		// What 3 shows the component flipper if it is hidden, and 4 hides it. Every
		// message, including 1 and 2, is reported as handled.
		if ((message.what != 1) && (message.what != 2)) {
			if (message.what == 3) {
				if (!SendMsgView.checkPanelShowing(this.view, this.view.componentFlipper)) {
					this.view.componentFlipper.setVisibility(View.VISIBLE);
				}
			} else if (message.what == 4) {
				this.view.componentFlipper.setVisibility(View.GONE);
			}
		} else {
			return true;
		}
		return true;
	}
}
