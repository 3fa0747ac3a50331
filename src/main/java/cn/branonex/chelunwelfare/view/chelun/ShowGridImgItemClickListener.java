/*
 * Opens ForumShowPhotoActivity for the tapped grid item. The full photo list and the tapped
 * position go in as extras.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.ui.chelun.forum.ForumShowPhotoActivity;

import java.util.ArrayList;
import java.util.List;

class ShowGridImgItemClickListener implements AdapterView.OnItemClickListener {
	final ShowGridImgView view;
	final List photos;
	
	ShowGridImgItemClickListener(ShowGridImgView gridImgView, List photos) {
		this.view = gridImgView;
		this.photos = photos;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		Intent intent = new Intent(view.getContext(), ForumShowPhotoActivity.class);
		intent.putParcelableArrayListExtra("tag_need_photo_model_list", new ArrayList(this.photos));
		// The adapter position is used directly as the current index, so the grid must show the
		// photos in the same order as the list.
		intent.putExtra("tag_need_photo_current_index", index);
		view.getContext().startActivity(intent);
	}
}
