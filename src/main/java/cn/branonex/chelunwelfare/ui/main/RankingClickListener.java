/*
 * Opens RankingActivity through the fragment when the ranking entry is tapped, with no extras and
 * no result expected.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class RankingClickListener implements View.OnClickListener {

    final MainFragment fragment;

    RankingClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), RankingActivity.class);
        fragment.startActivity(intent);
    }
}
