/*
 * Receives a page of welfare history. Success and failure both set activity.loading to false. On
 * success, the response's pos value is stored as activity.url, and the page's activities are
 * appended to the adapter.
 */
package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.main.WelfareHistoryResponse;
import app.common.BaseJsonCallback;

class WelfareHistoryCallback extends BaseJsonCallback<JOHolder<WelfareHistoryResponse>>
{
    final WelfareHistoryActivity activity;

    WelfareHistoryCallback(WelfareHistoryActivity activity, String tag)
    {
        super(tag);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JOHolder<WelfareHistoryResponse> data)
    {
        activity.loading = false;
        WelfareHistoryResponse detail = data.getData();
        // A null payload adds nothing and leaves url unchanged.
        if (detail != null)
        {
            activity.url = detail.getPos();
            // addAll appends, so later pages add to the list instead of replacing it.
            activity.adapter.addAll(detail.getActivities());
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onFailure(int code)
    {
        activity.loading = false;
    }

}
