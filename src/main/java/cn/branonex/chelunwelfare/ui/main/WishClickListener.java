/*
 * Records a wish-button statistics event, then opens the wish screen for a result with request
 * code 2, which makes MainFragment.onActivityResult reread the cached wish count and redraw its
 * label.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.app.StatsUtils;

class WishClickListener implements View.OnClickListener {

    final MainFragment fragment;

    WishClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        StatsUtils.trackEvent(v.getContext(), "101_wish_xuyuan");
        Intent intent = new Intent(v.getContext(), WishActivity.class);
        fragment.startActivityForResult(intent, 2);
    }
}
