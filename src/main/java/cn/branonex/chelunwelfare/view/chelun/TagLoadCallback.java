package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;
import app.util.ToastUtil;
import http.JsonResponseCallback;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.JsonTagResult;
import cn.branonex.chelunwelfare.model.chelun.TagModel;

import java.util.List;

import org.apache.http.Header;

/**
 * Fills tagGrid from the tag request. Retry is only offered when nothing has loaded yet.
 */
class TagLoadCallback extends JsonResponseCallback<JsonTagResult> {

    final String forumId;
    final String topicId;
    final String tagName;
    final TagGridView tagGrid;

    TagLoadCallback(TagGridView tagGrid, String fid, String tid, String name) {
        this.tagGrid = tagGrid;
        this.forumId = fid;
        this.topicId = tid;
        this.tagName = name;
    }

    @Override
    public void onSuccess(JsonTagResult jsonTagResult) {
        // The tip is cleared first so that it only comes back when a branch below sets it again.
        this.tagGrid.dataTips.hide();
        if (jsonTagResult.getCode() == 1) {
            List tagList = jsonTagResult.getData();
            // An empty result clears old tags and removes the retry listener, so tapping the "no
            // tags" tip does nothing.
            if ((tagList == null) || (tagList.size() == 0)) {
                this.tagGrid.tags.clear();
                this.tagGrid.indicator.notifyDataSetChanged();
                this.tagGrid.pagerAdapter.notifyDataSetChanged();
                this.tagGrid.dataTips.showAlert("会长尚未添加标签", R.drawable.alert_forum_no_tag_icon);
                this.tagGrid.dataTips.setOnClickListener(null);
                return;
            } else {
                this.tagGrid.tags.clear();
                for (int i = 0; i < tagList.size(); i++) {
                    // Only type 1 tags are kept. If none match, tags ends up empty but no tip is
                    // shown.
                    if (((TagModel) tagList.get(i)).getType() == 1) {
                        this.tagGrid.tags.add((TagModel) tagList.get(i));
                    }
                }
                this.tagGrid.pagerAdapter.notifyDataSetChanged();
                this.tagGrid.indicator.notifyDataSetChanged();
            }
        } else {
            // On a non-1 code the existing tags stay as they are and only the server message is
            // shown.
            ToastUtil.showShortToast(this.tagGrid.getContext(), jsonTagResult.getMsg());
        }
    }

    @Override
    public void onFailure(int statusCode,
                          Header[] headers, byte[] responseBody, java.lang.Throwable throwable) {
        super.onFailure(statusCode, headers, responseBody, throwable);
        // Tags that are already shown are kept after a failed refresh, and the tip is hidden
        // instead of offering retry.
        if ((this.tagGrid.tags == null) || (this.tagGrid.tags.size() == 0)) {
            this.tagGrid.dataTips.showAlert("网络不给力，点击重试", R.drawable.alert_wifi);
            this.tagGrid.dataTips.setOnClickListener(new RetryClickListener(this));
        } else {
            this.tagGrid.dataTips.hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.tagGrid.loadingView.setVisibility(View.GONE);
    }
}
