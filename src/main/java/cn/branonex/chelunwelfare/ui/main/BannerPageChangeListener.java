/*
 * Reports banner impressions: each time a page is selected, it sends a request to that banner's
 * show URL with no callback and no parameters, so the response is ignored.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.branonex.chelunwelfare.model.main.ClickableImage;
import app.common.WelfareCallback;
import api.WelfareApi2;
import http.RequestParams;

import java.util.List;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener
{
    final WelfareFragment fragment;
    final List banners;

    BannerPageChangeListener(WelfareFragment fragment, List banners)
    {
        this.fragment = fragment;
        this.banners = banners;
    }

    @Override
    public void onPageSelected(int position)
    {
        // The modulo maps pager positions onto the banner list, so a pager with more pages than
        // banners wraps around; with 3 banners, position 7 is banner 1.
        ClickableImage item = (ClickableImage) banners.get(position % banners.size());
        // A banner with an empty show URL sends nothing.
        if (!TextUtils.isEmpty(item.getShowUrl()))
            WelfareApi2.getInstance().sendRequest((WelfareCallback) null, item.getShowUrl(), (RequestParams) null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

}
