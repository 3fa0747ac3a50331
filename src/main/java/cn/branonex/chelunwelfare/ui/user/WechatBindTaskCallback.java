/*
 * Updates the WeChat-binding row of the profile screen from a task reply. When the reply holds a
 * TASK_BINDING_WECHAT entry, the bind button shows whether the reward is taken, ready to claim or
 * still needs binding, and a coloured tip with the task amount is shown. Without that entry the
 * whole row is hidden.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.user.Task;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 绑定微信任务回调
 */
class WechatBindTaskCallback extends WelfareCallback<JSONObject> {

    final EditUserInfoActivity activity;

    WechatBindTaskCallback(EditUserInfoActivity ctx, Context context, String tag) {
        super(context, tag);
        activity = ctx;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        JSONObject info = data.optJSONObject("TASK_BINDING_WECHAT");
        if (info != null) {
            Task task = new Task(info);
            // A reward already taken disables the button so it cannot be pressed again.
            if (task.isHasTaken()) {
                activity.bindButton.setEnabled(false);
                activity.bindButton.setText("已领取");
            } else {
                activity.bindButton.setEnabled(true);
                // The bound flag is kept as a string preference; a missing value defaults to
                // "false", and anything other than "true" in any case parses as false.
                String value = UserSession.getPrefOrDefault(context, UserSession.bindWeixin, "false");
                boolean boundWeixin = Boolean.parseBoolean(value);
                if (boundWeixin) {
                    activity.bindButton.setText("领取奖励");
                } else {
                    activity.bindButton.setText("绑定微信");
                }
            }
            // The view is looked up on each reply and stored in the activity's bindStatusView
            // field.
            activity.bindStatusView = (TextView) activity.findViewById(R.id.wxView);
            SpannableString tip = new SpannableString(activity.getString(R.string.wx_bind_tip,
                    task.getAmount()));
            int color = activity.getResources().getColor(R.color.theme_orange);
            // The orange colour runs from character 6 up to three characters before the end, so
            // the formatted tip must be at least 9 characters long or setSpan throws.
            tip.setSpan(new ForegroundColorSpan(color), 6, tip.length() - 3,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            activity.bindStatusView.setText(tip);
            // The row is made visible only after its button and tip have been filled in.
            activity.findViewById(R.id.bindWXLayout).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.bindWXLayout).setVisibility(View.GONE);
        }
    }
}
