package cn.branonex.chelunwelfare.ui.chelun.forum;

import java.util.ArrayList;

import cn.branonex.chelunwelfare.view.chelun.TopicHeadView;

class SortSelectListener implements TopicHeadView.OnOptionSelectedListener {
	final ForumTopicFragment owner;

	SortSelectListener(ForumTopicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onOptionSelected(ArrayList<String> items) {
		// The mode is set first, so it is already in place when uploadImages runs.
		owner.actionMode = 3;
		owner.uploadImages(items);
	}
}
