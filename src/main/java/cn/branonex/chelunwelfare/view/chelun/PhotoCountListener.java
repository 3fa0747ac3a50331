/*
 * Keeps the SendMsgView camera badge in step with the photo count. Every add, change or removal
 * event from TakePhotoView passes the new total, and the badge shows that number or hides at zero.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;
import java.util.List;

class PhotoCountListener implements TakePhotoView.ChangeListener {
	final SendMsgView view;

	PhotoCountListener(SendMsgView view) {
		this.view = view;
	}

	@Override
	public void onPhotoAdded(int num, String filepath) {
		if (num == 0)
			this.view.cameraNum.setVisibility(View.INVISIBLE);
		else {
			this.view.cameraNum.setText(String.valueOf(num));
			this.view.cameraNum.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPhotosChanged(int num, List<String> photos) {
		if (num == 0)
			this.view.cameraNum.setVisibility(View.INVISIBLE);
		else {
			this.view.cameraNum.setText(String.valueOf(num));
			this.view.cameraNum.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onPhotoRemoved(int num, int package_id) {
		if (num == 0)
			this.view.cameraNum.setVisibility(View.INVISIBLE);
		else {
			this.view.cameraNum.setText(String.valueOf(num));
			this.view.cameraNum.setVisibility(View.VISIBLE);
		}
	}
}
