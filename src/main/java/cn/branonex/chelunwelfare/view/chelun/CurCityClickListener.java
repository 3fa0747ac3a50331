/*
 * Click handler for the current-city entry: it runs the dialog's curCityListener when one is set,
 * then dismisses the dialog in every case.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

class CurCityClickListener implements View.OnClickListener {
	final ForumSelectDialog dialog;

	   CurCityClickListener(ForumSelectDialog dialog) {
	       this.dialog = dialog;
	   }

		@Override
		public void onClick(View v) {
			if (dialog.curCityListener != null) {
				dialog.curCityListener.onCurCityClick();
			}
			dialog.dismiss();
		}
}
