/*
 * Handles a tap on one banner. When the picture URL is not empty it logs an analytics event
 * carrying that URL through the adapter's context. It then hands the banner's jump URL and title
 * to DalribexManager's resultListener if one is registered, and otherwise the tap does nothing
 * more.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import cn.branonex.dalribex.DalribexManager;
import cn.branonex.dalribex.model.BannerModel;

import com.umeng.analytics.MobclickAgent;

class BannerClickListener implements View.OnClickListener {
    final BannerCarousel.BannerPagerAdapter adapter;
    final BannerModel bannerModel;

    BannerClickListener(BannerCarousel.BannerPagerAdapter adapter, BannerModel bannerModel) {
        this.adapter = adapter;
        this.bannerModel = bannerModel;
    }

    @Override
    public void onClick(View view) {
        /** 广告页面统计 */
        if (!TextUtils.isEmpty(bannerModel.getPicture())) {
            MobclickAgent.onEvent(adapter.context, "YicheBanner", bannerModel.getPicture());
        }

        String jumpUrl = bannerModel.getJumpurl();
        if (DalribexManager.getInstance().resultListener != null) {
            DalribexManager.getInstance().resultListener.onResult(jumpUrl, bannerModel.getTitle());
        }
    }
}
