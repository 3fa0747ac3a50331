/*
 * Handles the response for one topic: on code 1 it stores the data, topic and forum on
 * ForumTopicFragment, binds the header, gives the reply adapter the fid, author uid and topic, and
 * requests replies with a call type chosen by `page`. The topic's type string is read as bit
 * flags: with 1024 set nothing further runs, with 2048 set a branch that also calls onRefreshTip
 * runs, and otherwise refreshTopicState runs and the list is shown. On a network failure during
 * the first load, the topic cached under singleTopicKey(topicId) is used; a failed refresh just
 * ends pull-to-refresh.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import api.ForumApi;
import cache.CacheResult;
import cn.branonex.chelunwelfare.model.chelun.JsonToSingleTieModel;
import app.util.CacheKeys;
import app.util.TextUtil;

import org.apache.http.Header;

class TopicLoadCallback extends http.JsonResponseCallback<JsonToSingleTieModel> {

    final ForumTopicFragment fragment;
    /**
     * Expected to be 1 or 2; any other value still binds the topic but requests no replies, and on
     * failure does nothing.
     */
    final int page;

    TopicLoadCallback(ForumTopicFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(JsonToSingleTieModel jsonToSingleTieModel) {
        // Ignored once the fragment is detached or when the body is null.
        if (fragment.getActivity() != null && jsonToSingleTieModel != null) {
            if (jsonToSingleTieModel.getCode() == 1) {
                fragment.data = jsonToSingleTieModel.getData();
                if (fragment.data != null) {
                    fragment.topicModel = fragment.data.getTopic();
                    if (fragment.topicModel != null) {
                        // Example: type "3072" has both 1024 and 2048 set, so nothing runs; "2048"
                        // takes the first branch; "0" takes the second.
                        int type = TextUtil.toInt(fragment.topicModel.getType());
                        if ((type & 1024) <= 0) {
                            if ((type & 2048) == 2048) {
                                // This branch neither calls refreshTopicState nor shows the list
                                // nor hides the empty tips.
                                fragment.onRefreshTip(fragment.topicModel.getTid());
                                fragment.forumModel = fragment.data.getForum();
                                fragment.bindTopic(
                                        fragment.data.getTopic(),
                                        fragment.data.getUser(),
                                        fragment.data.getForum()
                                );
                                // updateTopic reads the user's uid, so the response must carry a
                                // user.
                                fragment.adapter.updateTopic(fragment.data.getTopic().getFid(), fragment.data.getUser().getUid(), fragment.data.getTopic());
                                // page 2 reloads with call type 3, which clears the list. page 1
                                // uses type 1 and passes replyId as the pid to scroll to.
                                if (this.page == 2) {
                                    fragment.loadReplies(fragment.quoteIndex, 3, null);
                                } else if (this.page == 1) {
                                    fragment.loadReplies(fragment.quoteIndex, 1, String.valueOf(fragment.replyId));
                                }
                            } else {
                                // Without 2048 the topic state is refreshed after binding and
                                // before the adapter update.
                                fragment.forumModel = fragment.data.getForum();
                                fragment.bindTopic(
                                    fragment.data.getTopic(),
                                    fragment.data.getUser(),
                                    fragment.data.getForum()
                                );
                                fragment.refreshTopicState();
                                fragment.adapter.updateTopic(fragment.data.getTopic().getFid(), fragment.data.getUser().getUid(), fragment.data.getTopic());
                                if (this.page == 2) {
                                    fragment.loadReplies(fragment.quoteIndex, 3, null);
                                } else if (this.page == 1) {
                                    fragment.loadReplies(fragment.quoteIndex, 1, String.valueOf(fragment.replyId));
                                }
                                // The list is shown and the tips hidden right after replies are
                                // requested.
                                fragment.listView.setVisibility(View.VISIBLE);
                                fragment.emptyTips.hideLoading();
                            }
                        }
                    }
                } else {
                    // Code 1 with no data reports that the topic does not exist.
                    fragment.loadingDialog.showMessage("该帖子不存在", true);
                }
            } else {
                // Any other code shows the server's message.
                fragment.loadingDialog.showMessage(jsonToSingleTieModel.getMsg(), true);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        if (this.fragment.getActivity() != null) {
            if (this.page == 1) {
                CacheResult<JsonToSingleTieModel> topicResult = ForumApi.newCacheWithKey(
                    JsonToSingleTieModel.class,
                    CacheKeys.singleTopicKey(this.fragment.topicId),
                    1
                );
                // A cache hit with data rebinds the topic and requests replies as type 1, skipping
                // the type-flag checks, the forumModel assignment and refreshTopicState done on
                // success.
                if (topicResult.isSuccess()) {
                    this.fragment.data = topicResult.getResult().getData();
                    if (this.fragment.data != null) {
                        this.fragment.topicModel = this.fragment.data.getTopic();
                        this.fragment.bindTopic(
                                this.fragment.data.getTopic(),
                                this.fragment.data.getUser(),
                                this.fragment.data.getForum()
                        );
                        this.fragment.adapter.updateTopic(fragment.data.getTopic().getFid(), fragment.data.getUser().getUid(), fragment.data.getTopic());
                        this.fragment.loadReplies(this.fragment.quoteIndex, 1, String.valueOf(this.fragment.replyId));
                        return;
                    }
                    // A cache hit without data and a cache miss both end with the network error
                    // tips.
                    this.fragment.emptyTips.hideLoading();
                    this.fragment.emptyTips.showNetworkError();
                    return;
                }
                this.fragment.emptyTips.hideLoading();
                this.fragment.emptyTips.showNetworkError();
            } else if (this.page == 2) {
                // A failed refresh ends the pull-to-refresh indicator and leaves the shown content
                // in place.
                this.fragment.listView.onRefreshComplete();
            }
        }
    }
}
