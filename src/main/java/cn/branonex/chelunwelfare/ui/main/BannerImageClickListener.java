/*
 * Close handler for the services banner. It hides adLayout and, if adImageView's tag is a
 * ClickableImage, saves that image's url under UserSession.hiddenAdId in preferences.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.ClickableImage;

/**
 * Closes the services banner and remembers its image url, so showAd keeps it hidden.
 */
class BannerImageClickListener implements View.OnClickListener {
    final ServiceFragment fragment;

    BannerImageClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = fragment.adImageView.getTag();
        // A tag that is not a ClickableImage, null included, skips the save, so the banner is
        // hidden only for now.
        if (tag instanceof ClickableImage) {
            UserSession.getPrefs(v.getContext()).edit().putString(UserSession.hiddenAdId, ((ClickableImage) tag).getUrl()).apply();
        }
        fragment.adLayout.setVisibility(View.GONE);
    }
}
