package app.share;

import android.content.Context;
import android.text.TextUtils;

import app.share2.CopyShareHandler;
import app.share2.ImageSaveHandler;
import app.share2.QqShareHandler;
import app.share2.SinaShareHandler;
import app.share2.SmsShareHandler;
import app.share2.WeChatCircleShareHandler;
import app.share2.WeChatShareHandler;
import cn.branonex.chelunwelfare.app.StatsUtils;

/**
 * Picks the handler for a platform, and records shares in the usage statistics.
 */
public class ShareHandlerFactory {

    public static ShareHandler create(Context context, SharePlatform platform) {
        switch (platform) {
            case TYPE_WEIXIN:
                return new WeChatShareHandler(context);
            case TYPE_WEIXIN_CIRCLE:
                return new WeChatCircleShareHandler(context);
            case TYPE_QQ:
                return new QqShareHandler(context);
            case TYPE_SINA:
                return new SinaShareHandler(context);
            case TYPE_SMS:
                return new SmsShareHandler(context);
            case TYPE_COPY_LINK:
                return new CopyShareHandler(context);
            case TYPE_DOWNLOAD:
                return new ImageSaveHandler(context);
        }
        return null;
    }

    /**
     * Records a finished share as an analytics event named after the share type; the label is the
     * post id when there is one, else the topic id.
     */
    public static void sendShareStat(Context context, ShareType shareType, int source, String tid, String pid) {
        String name = "share_" + shareType.name().toLowerCase();
        String label = !TextUtils.isEmpty(pid) ? pid : tid;
        if (TextUtils.isEmpty(label)) {
            StatsUtils.trackEvent(context, name);
        } else {
            StatsUtils.trackEvent(context, name, label);
        }
    }
}
