/*
 * Opens the brand filter with the current filter key. The result comes back through
 * onActivityResult with request code 1.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;
import android.view.View;

class MatchedTiresFilterClickListener implements View.OnClickListener {

    final MatchedTiresActivity activity;

    MatchedTiresFilterClickListener(MatchedTiresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(view.getContext(), FilterBrandActivity.class).putExtra("data", activity.filterKey),1);
    }
}
