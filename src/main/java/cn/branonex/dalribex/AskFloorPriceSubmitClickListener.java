package cn.branonex.dalribex;

import android.view.View;

/**
 * Forwards the click to the activity's order submission. The clicked view itself is ignored.
 */
class AskFloorPriceSubmitClickListener implements View.OnClickListener {
   final AskFloorPriceActivity activity;

   AskFloorPriceSubmitClickListener(AskFloorPriceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.submitOrder();
   }
}
