package cn.branonex.chelunwelfare.ui.main;

import app.share.SharePlatform;
import share.content.GenericShareContentProvider;

/**
 * Share content for the "help me unpack" page of a loot result.
 */
class LootResultShareHelper extends GenericShareContentProvider {
    final LootResultActivity activity;

    LootResultShareHelper(LootResultActivity activity, String imageUrl, String title, String content, String url) {
        super(imageUrl, title, content, url);
        this.activity = activity;
    }

    @Override
    protected SharePlatform[] getSupportedPlatforms() {
        // Limits the share targets to WeChat chat and WeChat Moments.
        return new SharePlatform[]{SharePlatform.TYPE_WEIXIN, SharePlatform.TYPE_WEIXIN_CIRCLE};
    }
}
