/*
 * Dialog button handler that finishes the activity held by the given AskFloorPriceCallback.
 */
package cn.branonex.dalribex;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
   final AskFloorPriceCallback callback;

   DialogCancelListener(AskFloorPriceCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onClick(View view) {
      this.callback.activity.finish();
   }
}
