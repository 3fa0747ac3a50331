/*
 * Callback that reads the WeChat-binding and real-name-auth tasks from the response and sets up
 * their rows on the reward screen. For each task that is present, it builds a Task, sets the
 * button state, formats the description with the task amount, colors part of it in the theme
 * orange, and shows the row. A missing task hides its row. The bind button text also depends on
 * the stored bindWeixin preference.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.user.Task;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class WechatTaskCallback extends WelfareCallback<JSONObject> {

	final FubiActivity activity;

	WechatTaskCallback(FubiActivity activity, Context context, String loadingMessage, boolean cancelable) {
		// The cancelable flag is passed on to the base class together with the loading message.
		super(context, loadingMessage, cancelable);
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Context context, JSONObject json) throws JSONException {
		JSONObject data = json.getJSONObject("data");

		// 绑定微信
		JSONObject bindWx = data.optJSONObject("TASK_BINDING_WECHAT");
		if (bindWx != null) {
			Task task = new Task(bindWx);
			// A reward that has already been taken disables the button for good; otherwise the
			// button stays enabled and its label shows the next step.
			if (task.isHasTaken()) {
				activity.bindButton.setEnabled(false);
				activity.bindButton.setText("已领取");
			} else {
				activity.bindButton.setEnabled(true);
				// The preference is stored as a string; if it is missing, "false" is used, so the
				// button asks the user to bind first.
				if (Boolean.parseBoolean(UserSession.getPrefOrDefault(context, UserSession.bindWeixin, "false"))) {
					activity.bindButton.setText("领取奖励");
				} else {
					activity.bindButton.setText("绑定微信");
				}
			}
			String wayTwo = activity.getString(R.string.fubi_way_two, task.getAmount());
			SpannableString wayTwoSpannable = new SpannableString(wayTwo);
			int wayTwoColor = activity.getResources().getColor(R.color.theme_orange);
			// Orange runs from index 6 up to, but not including, the last two characters; for
			// example, a 20-character string colors indices 6 to 17.
			wayTwoSpannable.setSpan(new ForegroundColorSpan(wayTwoColor), 6, wayTwoSpannable.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			activity.wayTwoView.setText(wayTwoSpannable);
			activity.findViewById(R.id.bindWXLayout).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.bindWXLayout).setVisibility(View.GONE);
		}

		// 实名认证
		JSONObject authJson = data.optJSONObject("TASK_AUTH");
		if (authJson != null) {
			// The task is kept on the activity before refreshTaskButton runs, so that call and
			// later code can read it.
			activity.task = new Task(authJson);
			activity.refreshTaskButton();
			String wayFour = activity.getString(R.string.fubi_way_four, activity.task.getAmount());
			SpannableString wayFourSpannable = new SpannableString(wayFour);
			int wayFourColor = activity.getResources().getColor(R.color.theme_orange);
			// Same coloring as the binding row, but starting at index 8; both strings must be long
			// enough that the start is not past length − 2.
			wayFourSpannable.setSpan(new ForegroundColorSpan(wayFourColor), 8, wayFourSpannable.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			activity.wayFourView.setText(wayFourSpannable);
			activity.findViewById(R.id.certifyLayout).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.certifyLayout).setVisibility(View.GONE);
		}
	}
}
