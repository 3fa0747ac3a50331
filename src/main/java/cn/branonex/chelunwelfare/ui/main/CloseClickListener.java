/*
 * Click handler that finishes the ranking activity, closing its screen.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RankingActivity activity;

    CloseClickListener(final RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
