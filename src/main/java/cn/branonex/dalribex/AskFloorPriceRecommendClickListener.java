package cn.branonex.dalribex;

import android.view.View;

import app.cartype.parse.BodyTypeParser;

class AskFloorPriceRecommendClickListener implements View.OnClickListener {
   final AskFloorPriceCallback callback;

   AskFloorPriceRecommendClickListener(AskFloorPriceCallback callback) {
      this.callback = callback;
   }

   /**
    * Opens recommendations for the same group, with the level text passed through mapLevel.
    * Finishing afterwards removes the form from the back stack.
    */
   @Override
   public void onClick(View view) {
      RecommendForYouActivity.start(this.callback.activity, this.callback.activity.carPrice, BodyTypeParser.parseBodyType(this.callback.activity.carLevel));
      this.callback.activity.finish();
   }
}
