/*
 * Share content for the gift pack page. Icon, link, title and text go to the generic provider, and
 * sharing is limited to the two platforms listed, TYPE_WEIXIN and TYPE_WEIXIN_CIRCLE.
 */
package cn.branonex.chelunwelfare.ui.login;

import share.content.GenericShareContentProvider;
import app.share.SharePlatform;

class SpreeShareConfig extends GenericShareContentProvider {

	final SpreeActivity activity;

	SpreeShareConfig(SpreeActivity activity, int iconRes, String url, String title, String content) {
		super(iconRes, url, title, content);
		this.activity = activity;
	}

	@Override
	protected SharePlatform[] getSupportedPlatforms() {
		return new SharePlatform[]{SharePlatform.TYPE_WEIXIN, SharePlatform.TYPE_WEIXIN_CIRCLE};
	}
}
