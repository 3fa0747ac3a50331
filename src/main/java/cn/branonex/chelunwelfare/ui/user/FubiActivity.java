/*
 * Runs the coin balance screen. onCreate binds the views and tints part of three hint texts. It
 * then sends four requests: sign-in state, an update check, task info for the TASK_BINDING_WECHAT
 * and TASK_AUTH tasks, and certification status. Each callback is handed this activity, and the
 * package-visible fields and methods (taskState, task, refreshTaskButton, updateSignView,
 * showSignAnimation) are the state they can reach. The View-taking handlers either start a flow or
 * claim a task award, depending on stored user state. The balance label is re-read from
 * UserSession on every resume.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import api.UserApi;
import api.WelfareApi2;
import cn.branonex.chelunwelfare.app.AppUtils;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import app.common.CommonUtils;
import cn.branonex.chelunwelfare.model.user.Task;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.main.CarOwnerCertifyRuleActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import com.umeng.update.UpdateResponse;

public class FubiActivity extends BaseActivity {

    Button rewardButton;
    Button bindButton;
    TextView fubiAmountView;
    /**
     * Only refreshTaskButton reads this. A value of 2 takes the claim path using task, 1 shows the
     * button disabled, and any other value offers certification.
     */
    int taskState;
    /**
     * Consulted only when taskState is 2. While it is null in that state, refreshTaskButton leaves
     * the button exactly as it was.
     */
    Task task;
    TextView moreView;
    Handler handler = new Handler();
    UpdateResponse updateResponse;
    TextView wayTwoView;
    TextView wayFourView;
    private Button signButton;
    private PopupWindow signPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fubi);

        initTitleBar();

        fubiAmountView = (TextView) findViewById(R.id.fubiView);

        signButton = (Button) findViewById(R.id.fubiButton);

        moreView = (TextView) findViewById(R.id.moreView);

        bindButton = (Button) findViewById(R.id.bindButton);

        rewardButton = (Button) findViewById(R.id.certifyButton);

        wayTwoView = (TextView) findViewById(R.id.textView2);

        TextView wayThreeView = (TextView) findViewById(R.id.textView3);

        wayFourView = (TextView) findViewById(R.id.textView4);

        TextView wayFiveView = (TextView) findViewById(R.id.textView5);

        //设置显示文字着色
        int color = getResources().getColor(R.color.theme_orange);
        // One span object is attached to all three texts below. It carries only the color, so
        // sharing it gives all three the same tint.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        String wayThreeViewText = getString(R.string.fubi_way_three);
        SpannableString wayThreeTextSpanned = new SpannableString(wayThreeViewText);
        // Offsets are character indexes into the resource string, with the end excluded, so
        // characters 6 and 7 are tinted. A translation shorter than 8 characters would make
        // setSpan throw IndexOutOfBoundsException.
        wayThreeTextSpanned.setSpan(foregroundColorSpan, 6, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        wayThreeView.setText(wayThreeTextSpanned);

        // The number 1000 is formatted into the string before the span is applied. A value with a
        // different digit count would shift the text while the fixed range 8 to 12 stays where it
        // is.
        String wayFourViewText = getString(R.string.fubi_way_four, 1000);
        SpannableString wayFourTextSpanned = new SpannableString(wayFourViewText);
        wayFourTextSpanned.setSpan(foregroundColorSpan, 8, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        wayFourView.setText(wayFourTextSpanned);

        String wayFiveViewText = getString(R.string.fubi_way_five);
        SpannableString wayFiveTextSpanned = new SpannableString(wayFiveViewText);
        // Tints characters 35 and 36, so this resource string must be at least 37 characters long.
        wayFiveTextSpanned.setSpan(foregroundColorSpan, 35, 37, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        wayFiveView.setText(wayFiveTextSpanned);

        querySignState();

        CommonUtils.checkUpdate(this, new UpdateCheckCallback(this));
        // Both task codes go in one comma-separated argument. The same codes are used again one at
        // a time by obtainTaskAward in toCertify and bindWeiXin.
        WelfareApi2.getInstance().getUserTaskInfos(new WechatTaskCallback(this, this, "获取任务信息", true), "TASK_BINDING_WECHAT,TASK_AUTH");
        UserApi.getInstance().getApplyStatus(new FubiStatusCallback(this, this, "获取认证信息"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the stored amount here, rather than only in onCreate, picks up changes made by
        // other screens, such as an exchange, when the user comes back.
        fubiAmountView.setText(UserSession.getPref(this, UserSession.fubiAmount));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed would otherwise leave its window
        // attached to a finished activity.
        if (signPopup != null && signPopup.isShowing()) {
            signPopup.dismiss();
        }
    }

    public void initTitleBar() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.my_fubi);
        View backView = titleLayout.addImageItem(true, R.drawable.icon_title_back);
        backView.setOnClickListener(new FubiFinishListener(this));
    }

    /**
     * Example: taskState 2 with a task whose isHasTaken() is true gives a disabled button. The
     * same state with an untaken task enables it so the award can be claimed.
     */
    final void refreshTaskButton() {
        if (taskState == 2) {
            if (task != null) {

                if (task.isHasTaken()) {
                    rewardButton.setEnabled(false);
                    rewardButton.setText("已领取");
                } else {
                    rewardButton.setEnabled(true);
                    rewardButton.setText("领取奖励");
                }
            }
        } else {
            if (taskState == 1) {
                rewardButton.setEnabled(false);
                rewardButton.setText("等待审核");
            } else {
                // The enabled flag is not touched on this path.
                rewardButton.setText("去认证");
            }
        }
    }

    private void querySignState() {
        WelfareApi2.getInstance().getCheckInInfo(new SignInCallback(this, this, "查询签到状态"));
    }

    public void dailySign(View view) {
        WelfareApi2.getInstance().checkIn(new SignInDailyCallback(this, this, "今日签到"));
    }

    public void exchange(View view) {
        startActivity(new Intent(view.getContext(), ExchangeFubiActivity.class));
    }

    public void toCertify(View view) {
        // An auth value of 0 opens the certification rules and logs an event. Any other value
        // claims the TASK_AUTH award, the action the refreshTaskButton states lead to.
        if (UserSession.getUser(view.getContext()).getAuth() == 0) {
            startActivity(new Intent(view.getContext(), CarOwnerCertifyRuleActivity.class));
            StatsUtils.trackEvent(this, "160_user_auth");
        } else {
            WelfareApi2.getInstance().obtainTaskAward(new TakeCoinsCallback(this, view.getContext(), "领取任务奖励"), "TASK_AUTH");
        }
    }

    public void bindWeiXin(View view) {
        // The flag is stored as a string. A missing pref defaults to "false", and
        // Boolean.parseBoolean accepts only "true" (any case), so any other stored text also
        // counts as not bound.
        if (!Boolean.parseBoolean(UserSession.getPrefOrDefault(view.getContext(), UserSession.bindWeixin, "false"))) {
            AppUtils.bindWeiXin(view.getContext(), new BindWeixinSuccessRunnable(this, view));
            StatsUtils.trackEvent(this, "160_bind_weixin");
        } else {
            WelfareApi2.getInstance().obtainTaskAward(new TakeTaskCoinsCallback(this, view.getContext(), "领取任务奖励"), "TASK_BINDING_WECHAT");
        }
    }

    public void toServiceFragment(View view) {
        Intent intent = new Intent(view.getContext(), MainActivity.class);
        intent.putExtra("fragment", 2);
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task, this
        // screen included, rather than stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Refreshes the balance as well as the button, so a successful sign-in shows the new amount
     * straight away.
     */
    void updateSignView(boolean signed) {
        fubiAmountView.setText(UserSession.getPref(this, UserSession.fubiAmount));
        signButton.setEnabled(!signed);
        signButton.setText(signed ? R.string.signed : R.string.i_will_sign);
    }


    /**
     * Builds a full-screen popup that slides in with a custom interpolator while a frame animation
     * plays. A counter climbs from 0 to fubiAmount over 1500 ms. The listener receives the counter
     * view, the drawable, the popup view and the runnable. The popup is kept in signPopup so
     * onDestroy can dismiss it.
     */
    final void showSignAnimation(int fubiAmount, Runnable runnable) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_sign_animation, null, false);
        signPopup = new PopupWindow(view);
        signPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        signPopup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_slide_in);
        animation.setInterpolator(new EaseOutBackInterpolator(this));
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) view.findViewById(R.id.gifView);
        TextView numberView = (TextView) view.findViewById(R.id.numberView);
        // The cast requires the image in layout_sign_animation to be an AnimationDrawable; any
        // other drawable throws ClassCastException here.
        AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
        frameAnimation.start();
        // For example, a fubiAmount of 20 produces values from 0 to 20 that rise quickly and then
        // slow down, because of the DecelerateInterpolator.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, fubiAmount);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new CoinCountAnimListener(this, numberView, fubiAmount, frameAnimation, view, runnable));
        valueAnimator.setDuration(1500L);
        valueAnimator.start();
        signPopup.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    }
}
