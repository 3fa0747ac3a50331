/*
 * Handles topic page replies for the list fragment. onDataLoaded fills the adapter and saves the
 * page cursor. onDataResult adjusts the footer and load-more for each result code, then closes
 * whatever loading UI the mode opened. listOffset is 100 while a request runs and 103 after a
 * result, which ForumMessageHandler checks.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import org.apache.http.Header;

import cn.branonex.chelunwelfare.model.chelun.TieZiResultJson;
import app.util.JsonResponseHandler;

class TopicListCallback extends JsonResponseHandler<TieZiResultJson> {
	final ForumTopicListFragment owner;
	final int mode;

	TopicListCallback(ForumTopicListFragment owner, int seconds, int mode) {
		super(seconds);
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void onStart() {
		owner.listOffset = 100;
	}

	@Override
	public void onDataLoaded(TieZiResultJson data) {
		if (owner.getActivity() != null) {
			// Mode 2 or a null cursor means a fresh first page, so old items are cleared before
			// the new ones are added.
			if (mode == 2 || owner.pageCursor == null) {
				owner.topicAdapter.clear();
			}
			if (data.getData() != null && data.getData().getTopic() != null) {
				owner.topicAdapter.putAllUserInfo(data.getData().getUser());
				owner.topicAdapter.addItems(data.getData().getTopic());
				owner.pageCursor = data.getData().getPos();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onDataResult(int code, TieZiResultJson response) {
		owner.listOffset = 103;
		switch (code) {
		// Codes 7 and 96 remove the footer and stop load-more; 8 adds the footer again and enables
		// load-more; 16 keeps the footer showing an error.
		case 7:
			owner.topicListView.removeFooterView(owner.footerView);
			owner.topicListView.setmEnableDownLoad(false);
			break;
		case 8:
			owner.topicListView.addFooterView(owner.footerView);
			owner.footerView.showLoading();
			owner.topicListView.setmEnableDownLoad(true);
			break;
		case 16:
			owner.topicListView.setmEnableDownLoad(false);
			owner.footerView.showError();
			break;
		case 96:
			owner.topicListView.removeFooterView(owner.footerView);
			owner.topicListView.setmEnableDownLoad(false);
			break;
		}
		// After code 16 the footer shows the error and only the dialog or refresh spinner is closed.
		if (code != 16) {
			// Mode 1 posts 4, and modes 2, 3 and 5 post 5 to ForumMessageHandler; modes 3 and 5
			// first close the dialog.
			if (mode == 1) {
				owner.uiHandler.sendEmptyMessage(4);
			} else if (mode == 3) {
				owner.dialog.dismiss();
				owner.uiHandler.sendEmptyMessage(5);
			} else if (mode == 2) {
				owner.uiHandler.sendEmptyMessage(5);
			} else if (mode == 4) {
				owner.topicListView.setRefreshing(false);
			} else if (mode == 5) {
				owner.dialog.dismiss();
				owner.uiHandler.sendEmptyMessage(5);
			}
		} else if (mode == 3 || mode == 5) {
			owner.dialog.dismiss();
		} else if (mode == 4) {
			owner.topicListView.setRefreshing(false);
		}

		if (owner.viewLoadListener != null) {
			owner.viewLoadListener.onAction();
		}
	}
}
