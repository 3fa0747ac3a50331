/*
 * Click handler that closes the ForumSelectDialog it was built with and takes no other action.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ForumSelectDialog dialog;

	   CloseClickListener(ForumSelectDialog dialog) {
	       this.dialog = dialog;
	   }

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
}
