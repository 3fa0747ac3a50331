/*
 * Opens RecommendForYouActivity with the series price range and a body type parsed from the loaded
 * series level.
 */
package cn.branonex.dalribex;

import android.view.View;

import app.cartype.parse.BodyTypeParser;

class RecommendClickListener implements View.OnClickListener {
    final PickCarCallback callback;

    RecommendClickListener(PickCarCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // carDetail must be loaded, since its level is read here without a null check.
        RecommendForYouActivity.start(callback.activity, callback.activity.serialKey, BodyTypeParser.parseBodyType(callback.activity.carDetail.getLevel()));
    }
}
