/*
 * Routes a tapped entry of the topic menu to the helper. Entry 1 copies the topic text to the
 * clipboard, 2 opens the share dialog and 3 starts a report, and the menu is closed afterwards in
 * every case.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.view.chelun.ShareMenuDialog;

import app.share.ShareDialog;
import app.share.ShareType;
import share.content.ForumTopicShareContentProvider;

class TopicMenuListener implements ShareMenuDialog.OnMenuItemClickListener {
	final TopicActionHelper helper;
	final ForumTopicModel topic;
	final String authServerInfo;

	TopicMenuListener(TopicActionHelper helper, ForumTopicModel topic, String authServerInfo) {
		this.helper = helper;
		this.topic = topic;
		this.authServerInfo = authServerInfo;
	}

	/*
	* 1:复制
	* 2:分享
	* 3:举报
	* */
	@Override
	public void onItemClick(View view, int which) {
		switch (which) {
			case 1:
				// The title is preferred; when it normalises to empty, the content is copied
				// instead.
				String copyString = TextUtil.normalize(topic.getTitle());
				if (TextUtils.isEmpty(copyString)) {
					copyString = TextUtil.normalize(topic.getContent());
				}
				helper.clipboard.setText(copyString);
				break;
			case 2:
				// The share dialog is kept on the helper so later shares reuse it and cancelShare
				// can release it. Callback and content are set again on every share so they follow
				// this topic.
				if (helper.shareHelper == null) {
					helper.shareHelper = new ShareDialog(helper.activity, ShareType.SHARE_TYPE_TOPIC);
				}
				helper.shareHelper.setCallback(new ShareListener(this));
				helper.shareHelper.setShareContent(new ForumTopicShareContentProvider(topic, authServerInfo));
				helper.shareHelper.show();
				break;
			case 3:
				// Only the topic id is passed; qid and rid are null for a topic-level report.
				helper.showReportDialog(null, topic.getTid(), null);
				break;

		}
		// Runs for every value of which, including values no case handles.
		helper.topicMenu.dismiss();
	}
}
