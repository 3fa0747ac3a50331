/*
 * Stand-in for the Umeng social share and sign-in SDK (com.umeng.socialize), which no registry here
 * serves.
 *
 * Sharing hands the content (title, text and link) to the platform's own app through Android's
 * ACTION_SEND and reports 200 when that app takes it, or a failure status when the platform's app
 * is not installed. Sign-in (OAuth) is a sign-in service and is not rebuilt: it reports cancel, as
 * the SDK does with no platform app installed, and with no sign-in there is no profile to fetch.
 * Every result comes asynchronously on the main looper.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;

class SocialService implements UMSocialService {

    /** The post was handed to the platform's app. */
    private static final int STATUS_SUCCESS = 200;
    /** The platform's app is not installed, so nothing was posted. */
    private static final int STATUS_NO_PLATFORM_APP = 40000;
    /** No account is signed in, so there is no profile. */
    private static final int STATUS_NOT_AUTHORIZED = -101;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SocializeConfig config = new SocializeConfig();
    private UMediaObject shareMedia;

    @Override
    public void setShareMedia(UMediaObject media) {
        this.shareMedia = media;
    }

    @Override
    public SocializeConfig getConfig() {
        return config;
    }

    @Override
    public void postShare(final Context context, final SHARE_MEDIA platform,
            final SocializeListeners.SnsPostListener listener) {
        final UMediaObject media = shareMedia;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                int status = send(context, platform, media) ? STATUS_SUCCESS : STATUS_NO_PLATFORM_APP;
                if (listener != null) {
                    listener.onComplete(platform, status, new SocializeEntity());
                }
            }
        });
    }

    @Override
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                    listener.onCancel(platform);
                }
            }
        });
    }

    @Override
    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
            final SocializeListeners.UMDataListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                    listener.onComplete(STATUS_NOT_AUTHORIZED, null);
                }
            }
        });
    }

    /**
     * Starts the platform's app with the content as ACTION_SEND text. False when no activity of
     * that app takes it.
     */
    private static boolean send(Context context, SHARE_MEDIA platform, UMediaObject media) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageOf(platform));
        if (media instanceof BaseShareContent) {
            BaseShareContent content = (BaseShareContent) media;
            StringBuilder text = new StringBuilder();
            for (String part : new String[] { content.getTitle(), content.getShareContent(), content.getTargetUrl() }) {
                if (!TextUtils.isEmpty(part)) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(part);
                }
            }
            if (!TextUtils.isEmpty(content.getTitle())) {
                intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case SINA:
                return "com.sina.weibo";
            case QQ:
                return "com.tencent.mobileqq";
            default:
                return "com.tencent.mm";
        }
    }
}
