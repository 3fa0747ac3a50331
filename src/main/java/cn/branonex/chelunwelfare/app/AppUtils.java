/*
 * Static helpers for two UI flows. The first starts WeChat OAuth through the Umeng social SDK;
 * WeiXinAuthListener receives the result and sends it on to the server bind. The second shows a
 * full-screen popup that counts a sign-in reward up from 0, driven by SignAnimationUpdateListener.
 * When the count reaches its target, that listener posts DismissRunnable on the caller's Handler.
 * The runnable stops the frames and hides the view, then runs the dismiss callback built here,
 * which closes the popup and finally runs the caller's callback.
 */
package cn.branonex.chelunwelfare.app;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class AppUtils {

    /**
     * 绑定微信账号
     */
    public static void bindWeiXin(Context context, final Runnable callback) {
        UMSocialService controller =
                UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.setRefreshTokenAvailable(false);
        // Registers the WeChat handler with the SDK before the OAuth call below asks for
        // SHARE_MEDIA.WEIXIN.
        wxHandler.addToSocialSDK();

        controller.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new WeiXinAuthListener(context, callback));
    }

    /**
     * 签到数字增加动画
     */
    public static void showSignAnimation(Handler h, View root, final Context context, final int
            incNumber, final Runnable callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_animation, null, false);
        final PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // MATCH_PARENT in both directions makes the popup cover the screen; it is only shown,
        // centred on root, after both animations have been started.
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_slide_in);
        animation.setInterpolator(new EaseOutInterpolator());
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
        final ImageView gifView = (ImageView) view.findViewById(R.id.gifView);
        final TextView numberView = (TextView) view.findViewById(R.id.numberView);

        // The cast expects gifView's drawable to be an AnimationDrawable; its frames keep running
        // until DismissRunnable stops them.
        final AnimationDrawable drawable = (AnimationDrawable) gifView.getDrawable();
        drawable.start();

        // Counts from 0 to incNumber over 1500 ms, slowing near the end; with incNumber 0 the
        // first update already reaches the target.
        ValueAnimator animator = ValueAnimator.ofInt(0, incNumber);
        animator.setInterpolator(new DecelerateInterpolator());
        // Runs last: closes the popup, then runs the caller's callback if one was given.
        Runnable dismissCallback = new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
                if (callback != null) {
                    callback.run();
                }
            }
        };
        animator.addUpdateListener(new SignAnimationUpdateListener(numberView, incNumber, h, drawable, view, dismissCallback));
        animator.setDuration(1500);
        animator.start();

        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }
}
