/*
 * Opens a welfare banner's link through PushRouter when the banner is tapped.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.text.TextUtils;
import android.view.View;

import cn.branonex.chelunwelfare.app.PushRouter;
import cn.branonex.chelunwelfare.model.main.ClickableImage;

import api.WelfareApi2;
import app.common.WelfareCallback;

class WelfareBannerClickListener implements View.OnClickListener {
    final ClickableImage banner;
    final WelfareBannerPagerAdapter adapter;

    WelfareBannerClickListener(WelfareBannerPagerAdapter adapter, ClickableImage banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        PushRouter.routeUrl(false, v.getContext(), banner.getLink());
        // When the banner also has an open URL, a request goes to it with no callback and no
        // params, so its reply is not used.
        if (!TextUtils.isEmpty(banner.getOpenURL())) {
            WelfareApi2.getInstance().sendRequest((WelfareCallback) null, banner.getOpenURL(), (http.RequestParams) null);
        }
    }
}
