/*
 * Click handler that closes an order list screen and, when toMain is set, first starts the main
 * screen as the root of a fresh task.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.MainActivity;

class BackToMainClickListener implements View.OnClickListener {

	final OrderListActivity activity;
	final boolean toMain;

	BackToMainClickListener(OrderListActivity activity, boolean toMain) {
		this.activity = activity;
		this.toMain = toMain;
	}

	@Override
	public void onClick(View v) {
		if (toMain) {
			Intent intent = new Intent(v.getContext(), MainActivity.class);
			// NEW_TASK with CLEAR_TASK removes every activity already in the task, so the main
			// screen becomes the only one left; finish then runs in both cases.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		}
		activity.finish();
	}

}
