/*
 * Dialog button handler that finishes the callback's activity, behaving the same as
 * DialogCancelListener.
 */
package cn.branonex.dalribex;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
   final AskFloorPriceCallback callback;

   DialogCloseListener(AskFloorPriceCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onClick(View view) {
      this.callback.activity.finish();
   }
}
