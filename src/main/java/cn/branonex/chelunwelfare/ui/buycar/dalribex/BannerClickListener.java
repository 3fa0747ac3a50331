/*
 * Opens a banner image's link when the banner is tapped, passing the image's link and the tapped
 * view's context to PushRouter.routeUrl with false as the first argument.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.view.View;

import cn.branonex.chelunwelfare.app.PushRouter;
import cn.branonex.chelunwelfare.model.main.ClickableImage;

class BannerClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ClickableImage image;

    BannerClickListener(MainActivity activity, ClickableImage image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        PushRouter.routeUrl(false, v.getContext(), image.getLink());
    }
}
