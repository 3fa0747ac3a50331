/*
 * Each banner view gets its own listener holding its ClickableImage, so a click acts on that
 * image's link and openURL.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.text.TextUtils;
import android.view.View;

import api.WelfareApi2;
import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.PushRouter;
import cn.branonex.chelunwelfare.model.main.ClickableImage;

/**
 * Routes the services banner link; when openURL is set it also pings it.
 */
class BannerClickListener implements View.OnClickListener {
    final ServiceFragment fragment;
    final ClickableImage image;

    BannerClickListener(ServiceFragment fragment, ClickableImage image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        PushRouter.routeUrl(false, v.getContext(), image.getLink());
        // A null or empty openURL skips the request. Otherwise the request is sent with no
        // callback and no params, so nothing here handles its reply.
        if (!TextUtils.isEmpty(image.getOpenURL())) {
            WelfareApi2.getInstance().sendRequest((WelfareCallback) null, image.getOpenURL(), (http.RequestParams) null);
        }
    }
}
