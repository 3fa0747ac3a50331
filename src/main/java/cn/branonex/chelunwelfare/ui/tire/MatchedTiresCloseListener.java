/*
 * Closes the matched tires screen on click without setting a result for the screen that opened it.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;

class MatchedTiresCloseListener implements View.OnClickListener {

    final MatchedTiresActivity activity;

    MatchedTiresCloseListener(MatchedTiresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
