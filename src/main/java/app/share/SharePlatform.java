/*
 * Share targets, each pairing a drawable and a string resource: ShareMenuBuilder turns them into
 * grid items, and ShareHandlerFactory switches over the constants to pick a handler.
 */
package app.share;

import cn.branonex.chelunwelfare.R;

/**
 * A share target, with the icon and label the share grid shows for it.
 */
public enum SharePlatform {
    /**
     * A new constant needs a case in ShareHandlerFactory.create, which otherwise returns null for
     * it.
     */
    TYPE_WEIXIN(R.drawable.share_icon_weixin, R.string.share_weixin),
    TYPE_WEIXIN_CIRCLE(R.drawable.share_icon_weixin_circle, R.string.share_weixin_circle),
    TYPE_QQ(R.drawable.share_icon_qq, R.string.share_qq),
    TYPE_SINA(R.drawable.share_icon_sina, R.string.share_sina),
    TYPE_SMS(R.drawable.share_icon_sms, R.string.share_sms),
    TYPE_COPY_LINK(R.drawable.share_icon_copy_link, R.string.share_copy_link),
    TYPE_DOWNLOAD(R.drawable.share_icon_download, R.string.share_download);

    private final int iconResId;
    private final int labelResId;

    SharePlatform(int iconResId, int labelResId) {
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getLabelResId() {
        return labelResId;
    }
}
