/*
 * Applies one response of the reply list to ForumTopicFragment's adapter, list view, toolbar and
 * tips. The `page` field is a call type that picks which steps run; of the callers shown,
 * TopicLoadCallback passes 1 or 3 and TopicMenuActionListener passes 2 or 5. onDataLoaded clears
 * or trims rows, merges users, posts and quotes, and stores pos as the next page token; onFailure
 * falls back to the cached reply list only for type 1. onStateChanged adjusts the loading footer
 * and load-more flag, then ends the spinner that matches the call type. All three handlers first
 * check getActivity(), which is null once the fragment is detached.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import api.ForumApi;
import cache.CacheResult;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.JsonToDorroTor;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import app.util.CacheKeys;
import app.util.JsonResponseHandler;
import app.util.ToastUtil;

import java.util.List;

import org.apache.http.Header;

class ReplyListCallback extends JsonResponseHandler<JsonToDorroTor> {

    final ForumTopicFragment fragment;
    /**
     * Holds the call type, compared against 1 to 6 in every handler.
     */
    final int page;
    /**
     * Handed to adapter.setDisplayType on success and on the cache fallback.
     */
    final int targetPage;
    /**
     * Only tested for null; the pid searched for is fragment.replyId.
     */
    final String targetPid;

    ReplyListCallback(ForumTopicFragment fragment, int routeIndex, int callType, int targetPage, String targetPid) {
        super(routeIndex);
        this.fragment = fragment;
        this.page = callType;
        this.targetPage = targetPage;
        this.targetPid = targetPid;
    }

    @Override
    public void onDataLoaded(JsonToDorroTor raw) {
        // Used as the row index in the replyId search below.
        int i = 0;
        if (this.fragment.getActivity() != null) {
            if (raw.getCode() == 1) {
                if (raw.getData() != null) {
                    // Types 1 and 3 replace the list, so old rows go before new ones are added.
                    if (this.page == 3 || this.page == 1) {
                        this.fragment.adapter.clearItems();
                    }
                    // Type 4 removes just the fragment's replies rows, matched by equals, and
                    // keeps the rest.
                    if (this.page == 4 && this.fragment.replies != null) {
                        for (ReplyToMeModel r : this.fragment.replies) {
                            this.fragment.adapter.getItems().remove(r);
                        }
                    }
                    this.fragment.adapter.setDisplayType(this.targetPage);
                    if (raw.getData().getUser() != null) {
                        this.fragment.adapter.getUserMap().putAll(raw.getData().getUser());
                    }
                    if (raw.getData().getPost() != null) {
                        List<ReplyToMeModel> pids = raw.getData().getPost();
                        // The first post's good_answer is copied onto the topic, so an empty page
                        // leaves it unchanged; fragment.data and its topic must be set.
                        if (pids.size() > 0) {
                            int now_adopt = pids.get(0).getGood_answer();
                            this.fragment.data.getTopic().setGood_answer(now_adopt);
                        }
                        this.fragment.adapter.addItems(pids);
                    }
                    if (raw.getData().getQuote() != null) {
                        this.fragment.adapter.putUsers(raw.getData().getQuote());
                    }
                    // Stored even when the response carried no posts.
                    this.fragment.nextPageToken = raw.getData().getPos();
                    if (this.page == 1) {
                        this.fragment.toolbar.setMenuItemVisible(R.id.menu_more, true);
                        this.fragment.emptyTips.hideLoading();
                        // Runs when both targetPid and replyId are set, stopping at the first row
                        // whose pid equals replyId. Example: with 2 header views and a match at
                        // row 5, position 7 is selected.
                        if (!(this.targetPid == null || this.fragment.replyId == null)) {
                            while (i < this.fragment.adapter.getCount()) {
                                if (this.fragment.replyId.equals(this.fragment.adapter.getItem(i).getPid())) {
                                    // Posted so the selection applies after the list has laid out
                                    // the new rows.
                                    this.fragment.listView.post(new FocusAndSelectRunnable(this, fragment.listView.getHeaderViewsCount() + i));
                                    break;
                                }
                                i++;
                            }
                        }
                        // This is posted after any replyId scroll, so it runs later and its
                        // selection is the one that remains.
                        if (this.fragment.isPosition) {
                            this.fragment.listView.post(new FocusListTopRunnable(this));
                        }
                    }
                    if (this.page == 2 || this.page == 5 || this.page == 6) {
                        this.fragment.listView.setSelection(2);
                    }
                }
            } else {
                // A non-1 code toasts the server message for type 2 only; every type shows it on
                // the loading dialog.
                if (this.page == 2) {
                    ToastUtil.showShortToast(fragment.getActivity(), raw.getMsg());
                }
                this.fragment.loadingDialog.showFailure(raw.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String rawData, Throwable error) {
        if (this.fragment.getActivity() != null) {
            // Type 1 falls back to the reply list cached under topicReplyListKey(topicId); type 2
            // shows a network error; other types do nothing.
            if (this.page == 1) {
                CacheResult<JsonToDorroTor> replyResult = ForumApi.newCacheWithKey(
                        JsonToDorroTor.class,
                        CacheKeys.topicReplyListKey(this.fragment.topicId),
                        1
                );
                // A cache miss, or a cached body without data, shows the network error in place of
                // the list.
                if (!replyResult.isSuccess() || replyResult.getResult().getData() == null) {
                    this.fragment.emptyTips.showNetworkError();
                } else {
                    // Repeats the success merge without clearing, trimming, quotes or the
                    // good_answer update.
                    this.fragment.adapter.setDisplayType(this.targetPage);
                    if (replyResult.getResult().getData().getUser() != null) {
                        this.fragment.adapter.getUserMap().putAll(replyResult.getResult().getData().getUser());
                    }
                    if (replyResult.getResult().getData().getPost() != null) {
                        this.fragment.adapter.addItems(replyResult.getResult().getData().getPost());
                    }
                    this.fragment.nextPageToken = replyResult.getResult().getData().getPos();
                    this.fragment.listView.setVisibility(View.VISIBLE);
                    this.fragment.toolbar.setMenuItemVisible(R.id.menu_more, true);
                    this.fragment.emptyTips.hideLoading();
                }
            }
            if (this.page == 2) {
                this.fragment.loadingDialog.showNetworkError();
            }
        }
    }

    @Override
    public void onStateChanged(int event) {
        if (this.fragment.getActivity() != null) {
            switch (event) {
                case 7:
                    // Event 7 removes the loading footer, turns off load-more and hides
                    // listHeader.
                    this.fragment.listView.removeFooterView(this.fragment.listHeader);
                    this.fragment.listView.setmEnableDownLoad(false);
                    this.fragment.listHeader.setVisibility(View.GONE);
                    if (this.page == 6) {
                        // For type 6 the pager is synced to pageIndex; this break leaves the
                        // switch just as the one below does.
                        this.fragment.replyPager.setCurrentPage(this.fragment.pageIndex);
                        break;
                    }
                    break;
                case 8:
                    // Event 8 adds the footer and enables load-more; pageIndex is advanced after
                    // the pager sync. Example: pageIndex 3 sets the pager to 3, then becomes 4.
                    this.fragment.listView.addFooterView(this.fragment.listHeader);
                    this.fragment.listHeader.showLoading();
                    this.fragment.listView.setmEnableDownLoad(true);
                    if (this.page == 6) {
                        this.fragment.replyPager.setCurrentPage(this.fragment.pageIndex);
                    }
                    this.fragment.pageIndex++;
                    break;
                case 16:
                    // Event 16 keeps the footer but shows its error state and stops load-more.
                    this.fragment.listHeader.showError();
                    this.fragment.listView.setmEnableDownLoad(false);
                    break;
                case 96:
                    // Event 96 drops the footer and load-more without hiding listHeader or
                    // touching the pager.
                    this.fragment.listView.removeFooterView(this.fragment.listHeader);
                    this.fragment.listView.setmEnableDownLoad(false);
                    break;
            }
            // These steps run after any event, including codes the switch does not handle: 3 ends
            // pull-refresh, 4 clears the refreshing flag, and 2, 5 and 6 hide the loading tips.
            if (this.page == 1) {
                this.fragment.toolbar.setMenuItemVisible(R.id.menu_more, true);
            }
            if (this.page == 3) {
                this.fragment.listView.onRefreshComplete();
            }
            if (this.page == 6 || this.page == 5) {
                this.fragment.emptyTips.hideLoading();
            }
            if (this.page == 4) {
                this.fragment.listView.setRefreshing(false);
            }
            if (this.page == 2) {
                this.fragment.emptyTips.hideLoading();
            }
        }
    }

}
