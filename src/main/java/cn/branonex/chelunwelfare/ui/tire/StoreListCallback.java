/*
 * Handles one page of the store list. On success it records the returned position as the current
 * page, decides whether more pages remain, and either replaces or appends the rows. onFinish
 * clears the activity's requesting flag, which StoreScrollListener checks before asking for
 * another page.
 */
package cn.branonex.chelunwelfare.ui.tire;

import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.tire.StoreSet;

import http.JsonResponseCallback;

class StoreListCallback extends JsonResponseCallback<JOHolder<StoreSet>> {
    final StoresActivity activity;
    final boolean refresh;

    @Override
    public void onFinish()
    {
        super.onFinish();
        // Until this flag is cleared, StoreScrollListener will not request a further page.
        activity.requesting = false;
    }

    @Override
    public void onSuccess(JOHolder<StoreSet> holder)
    {
        super.onSuccess(holder);
        if (holder.getCode() != 1)
            activity.showToast(holder.getMsg());
        else
        {
            activity.page = holder.getData().getPos();
            boolean hasMore;
            // isLoading holds whether more pages remain. For example, pos 20 of total 45 keeps it
            // true, while pos 45 of 45 sets it false and removes the footer.
            if (holder.getData().getPos() < holder.getData().getTotal())
                hasMore = true;
            else
                hasMore = false;
            activity.isLoading = hasMore;
            if (!activity.isLoading)
                activity.listView.removeFooterView(activity.footerView);
            // A refresh clears the old rows first; a page load appends to them.
            if (refresh)
                activity.storeAdapter.clear();
            activity.storeAdapter.addAll(holder.getData().getRecord());
            activity.storeAdapter.notifyDataSetChanged();
        }
    }

    StoreListCallback(StoresActivity storesActivity, boolean isRefresh)
    {
        super();
        activity = storesActivity;
        refresh = isRefresh;
    }
}
