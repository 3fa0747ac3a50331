/*
 * Response callback for ForumShowPhotoActivity. On an HTTP 200 reply it points the first photo at
 * prefix joined with suffix and refreshes the pager; other statuses and failures leave the photos
 * unchanged.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.model.chelun.JsonTaskComplete;

import org.apache.http.Header;

import http.JsonResponseCallback;

class PhotoUrlCallback extends JsonResponseCallback<JsonTaskComplete> {

    final ForumShowPhotoActivity activity;
    final String prefix;
    final String suffix;

    PhotoUrlCallback(ForumShowPhotoActivity activity, String prefix, String suffix) {
        this.activity = activity;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        super.onSuccess(i, headers, s);
        if (i == 200) {
            // The URL is a plain concatenation, so prefix "a/" and suffix "b.jpg" give "a/b.jpg".
            // The response body s is not read for it.
            activity.photos.get(0).setUrl(prefix + suffix);
            activity.photoPager.setAdapter(activity.pagerAdapter);
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
    }

}
