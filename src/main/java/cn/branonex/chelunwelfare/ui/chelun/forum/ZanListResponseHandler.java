/*
 * Fills the like list of TopicZanListActivity page by page. onDataResult receives a flag that sets
 * the footer and load-more state. It then adds the reply's users to the shared adapter and saves
 * the reply's pos in pageToken. A null pageToken marks a first page, which clears the adapter and
 * shows the list before adding. Afterwards an empty adapter shows a "no likes yet" alert;
 * otherwise the loading tip is hidden.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.JsonZanPersonList;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import java.util.List;

import org.apache.http.Header;

import app.util.JsonResponseHandler;

class ZanListResponseHandler extends JsonResponseHandler<JsonZanPersonList> {
    final TopicZanListActivity activity;

    ZanListResponseHandler(TopicZanListActivity activity, int dataFlag) {
        super(dataFlag);
        this.activity = activity;
    }

    @Override
    public void onDataResult(int dataFlag, JsonZanPersonList jsonResult) {
        // Flags 7 and 96 drop the footer and disable load-more. Flag 8 shows a loading footer and
        // enables load-more. Flag 16 disables load-more and marks the footer finished. Any other
        // flag changes neither.
        switch (dataFlag) {
            case 7:
                activity.listView.removeFooterView(activity.listFooter);
                activity.listView.setmEnableDownLoad(false);
                break;
            case 96:
                activity.listView.removeFooterView(activity.listFooter);
                activity.listView.setmEnableDownLoad(false);
                break;
            case 8:
                activity.listView.addFooterView(activity.listFooter);
                activity.listFooter.showLoading();
                activity.listView.setmEnableDownLoad(true);
                break;
            case 16:
                activity.listView.setmEnableDownLoad(false);
                activity.listFooter.showFinished();
                break;
        }

        if (jsonResult != null && jsonResult.getData() != null) {
            List<UserInfo> users = jsonResult.getData().getUsers();
            if (users != null && users.size() != 0) {
                // Clearing only on a first page lets later pages append to the rows already shown.
                if (activity.pageToken == null) {
                    activity.adapter.clear();
                    activity.listView.setVisibility(View.VISIBLE);
                }
                activity.adapter.addAll(users);
            }
            // Saved even for an empty page; a null pos makes the next reply clear the list as a
            // first page.
            activity.pageToken = jsonResult.getData().getPos();
        }

        // Uses the adapter's total, so an empty later page does not hide rows that are already
        // listed.
        if (activity.adapter.getCount() == 0) {
            activity.loadingTipsView.showAlert("还没有人赞");
        } else {
            activity.loadingTipsView.hideLoading();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // Only a failed first page dismisses the dialog; a failed later page leaves it as it is.
        if (activity.pageToken == null) {
            activity.dialog.dismiss();
        }
    }
}
