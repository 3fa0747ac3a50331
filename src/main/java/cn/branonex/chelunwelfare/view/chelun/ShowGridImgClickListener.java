/*
 * Opens ForumShowPhotoActivity with the whole photo list when a view is clicked. The list goes in
 * as a parcelable array list extra, so its elements must be Parcelable, and no start index is
 * sent.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.chelun.forum.ForumShowPhotoActivity;

import java.util.ArrayList;
import java.util.List;

class ShowGridImgClickListener implements View.OnClickListener {
	final ShowGridImgView view;
	final List photos;

	ShowGridImgClickListener(ShowGridImgView gridImgView, List photos) {
		this.view = gridImgView;
		this.photos = photos;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), ForumShowPhotoActivity.class);
		// Copied into an ArrayList because the extra needs one and the field may be any List.
		intent.putParcelableArrayListExtra("tag_need_photo_model_list", new ArrayList(this.photos));
		v.getContext().startActivity(intent);
	}
}
