/*
 * Click handler for the other-forum entry; it only dismisses the dialog it was created with and
 * runs no callback.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

class OtherForumClickListener implements View.OnClickListener {
	final ForumSelectDialog dialog;

	   OtherForumClickListener(ForumSelectDialog dialog) {
	       this.dialog = dialog;
	   }

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
}
