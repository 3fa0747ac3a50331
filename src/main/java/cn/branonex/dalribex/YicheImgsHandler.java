/*
 * Loads the photo groups for a car series into the image grid. A returned list is appended and the
 * alert hidden, a missing list shows the no-pictures alert, and a failure shows the network alert.
 * The loading view shows from onStart until onFinish.
 */
package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.ImgGroupModel;
import cn.branonex.dalribex.model.YicheCarImgModel;

import java.util.List;

import org.apache.http.Header;

class YicheImgsHandler extends JsonResponseCallback<YicheCarImgModel> {
    final YicheImgsActivity activity;

    YicheImgsHandler(YicheImgsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(YicheCarImgModel response) {
        List<ImgGroupModel> data = response.getSerialimage();
        if (data == null) {
            activity.alertView.showAlert("没有相关图片", R.drawable.alert_history_dalribex);
        } else {
            // Groups are appended rather than replaced, so a second load adds to the existing
            // items.
            activity.imageAdapter.addItems(data);
            activity.imageAdapter.notifyDataSetChanged();
            activity.alertView.hide();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.alertView.showAlert("网络异常", R.drawable.alert_wifi_dalribex);
    }

    @Override
    public void onStart() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        activity.loadingView.setVisibility(View.GONE);
    }
}
