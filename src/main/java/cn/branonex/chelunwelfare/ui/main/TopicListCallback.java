/*
 * Loads a page of forum topics into ForumTopicFragment's adapter and updates the list's footer and
 * load state from the result status. onStart sets sortType to 100 and onDataResult sets it to 103,
 * and MessageHandlerCallback checks that value before passing message 3 on. onDataLoaded fills the
 * adapter and keeps the next-page cursor in lastTid. onDataResult then switches the footer and
 * load-more by status and sends the follow-up message that fits the page type.
 */
package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.model.chelun.TieZiResultJson;

import org.apache.http.Header;

import app.util.JsonResponseHandler;

class TopicListCallback extends JsonResponseHandler<TieZiResultJson> {

    final ForumTopicFragment fragment;
    final int pageType;

    TopicListCallback(ForumTopicFragment fragment, int pagesTry, int pg) {
        super(pagesTry);
        this.fragment = fragment;
        this.pageType = pg;
    }

    @Override
    public void onStart() {
        fragment.sortType = 100;
    }

    @Override
    public void onDataLoaded(TieZiResultJson result) {
        if (fragment.getActivity() == null)
            return;
        // Page type 2, or a null cursor as on a first load, replaces the list. Any other type
        // appends to it.
        if (pageType == 2
                || fragment.lastTid == null) {
            fragment.adapter.clear();
        }
        // User info is added before the topics, so TopicItemBinder can find each author when the
        // new rows bind.
        if (result.getData() != null && result.getData().getTopic() != null) {
            fragment.adapter.putAllUserInfo(result.getData().getUser());
            fragment.adapter.addItems(result.getData().getTopic());
            // pos from the reply becomes the cursor for the next page.
            fragment.lastTid = result.getData().getPos();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onDataResult(int status, TieZiResultJson result) {
        fragment.sortType = 103;
        switch (status) {
            case 7: {
                // Statuses 7 and 96 remove the footer and turn off load-more, status 8 adds a
                // loading footer and turns it on, and status 16 keeps load-more off and shows the
                // footer error. Any other status leaves the footer unchanged.
                fragment.listView.removeFooterView(fragment.footerView);
                fragment.listView.setmEnableDownLoad(false);
                break;
            }

            case 8: {
                fragment.listView.addFooterView(fragment.footerView);
                fragment.footerView.showLoading();
                fragment.listView.setmEnableDownLoad(true);
                break;
            }

            case 96: {
                fragment.listView.removeFooterView(fragment.footerView);
                fragment.listView.setmEnableDownLoad(false);
                break;
            }

            case 16: {
                fragment.listView.setmEnableDownLoad(false);
                fragment.footerView.showError();
                break;
            }
        }

        // Status 16 skips all follow-up messages and dialog dismissal. Page type 1 leads to
        // message 4, types 2, 3 and 5 lead to message 5, and type 4 only stops the refreshing
        // state.
        if (status != 16) {
            if (pageType == 1) {
                fragment.handler.sendEmptyMessage(4);
            } else if (pageType == 3) {
                fragment.progressDialog.dismiss();
                fragment.handler.sendEmptyMessage(5);
            } else if (pageType == 2) {
                fragment.handler.sendEmptyMessage(5);
            } else if (pageType == 4) {
                fragment.listView.setRefreshing(false);
            } else if (pageType == 5) {
                fragment.progressDialog.dismiss();
                fragment.handler.sendEmptyMessage(5);
            }
        }
        // The load-finished listener runs for every status, including 16.
        if (fragment.viewLoadListener != null) {
            fragment.viewLoadListener.onLoadFinished();
        }
    }
}
