package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import cn.branonex.chelunwelfare.app.PushRouter;
import cn.branonex.chelunwelfare.model.main.ClickableImage;

class ForumBannerClickListener implements View.OnClickListener {

    final BannerPagerAdapter adapter;
    final ClickableImage image;

    ForumBannerClickListener(BannerPagerAdapter bannerPagerAdapter, ClickableImage clickableImage) {
        adapter = bannerPagerAdapter;
        image = clickableImage;
    }

    @Override
    public void onClick(View v) {
        // Hands the banner link to PushRouter. The adapter only attaches this listener when the
        // link is non-empty.
        PushRouter.routeUrl(false, v.getContext(), image.getLink());
    }
}
