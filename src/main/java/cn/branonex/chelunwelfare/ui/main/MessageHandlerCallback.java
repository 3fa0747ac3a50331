/*
 * Handler callback that drives ForumTopicFragment's load-finished steps by message code. Codes 3
 * and 4 pass control on as message 6, code 5 shows the empty-list tip, and code 6 finishes the
 * first-page load: it notifies the listener, hides the loading tips, and reveals the list.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.ToastUtil;

class MessageHandlerCallback implements Handler.Callback {

    final ForumTopicFragment fragment;

    MessageHandlerCallback(ForumTopicFragment forumTopicFragment) {
        fragment = forumTopicFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 3 waits for sortType 103, which TopicListCallback sets in onDataResult, while code
        // 4 only needs the forum model.
        if (msg.what == 3) {
            if (fragment.forumModel != null && fragment.sortType == 103) {
                fragment.handler
                        .sendEmptyMessage(6);
            }
        } else if (msg.what == 4) {
            if (fragment.forumModel != null) {
                fragment.handler
                        .sendEmptyMessage(6);
            }
        } else if (msg.what == 5) {
            if (fragment.adapter.getCount() == 0) {
                ToastUtil.showCustomToast(fragment.getActivity(),
                        fragment.emptyTipText);
            }
        } else if (msg.what == 6) {
            // Code 6 does nothing unless pageNo is 1.
            if (fragment.pageNo == 1) {
                if (fragment.viewLoadListener != null) {
                    fragment.viewLoadListener.onLoadFinished();
                }

                fragment.loadingTips.hideLoading();

                // The list is revealed only once. After it becomes visible, later 6 messages skip
                // the shown callback and the tip.
                if (fragment.listView.getVisibility() == View.INVISIBLE) {
                    fragment.listView.setVisibility(View.VISIBLE);

                    if (fragment.showTipListener != null) {
                        fragment.showTipListener.onListShown();
                    }
                    if (fragment.adapter.getCount() == 0) {
                        ToastUtil.showCustomToast(fragment.getActivity(), fragment.emptyTipText);
                    }
                }
            }
        }

        // Every code is reported as handled, unknown ones included.
        return true;
    }
}
