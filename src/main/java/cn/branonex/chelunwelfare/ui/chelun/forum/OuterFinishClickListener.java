/*
 * Click handler that finishes the activity owning the given PhotoReViewActivity pager adapter,
 * which it reaches through that adapter.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class OuterFinishClickListener implements View.OnClickListener {
    final PhotoReViewActivity.PhotoPagerAdapter outer;

    OuterFinishClickListener(PhotoReViewActivity.PhotoPagerAdapter pagerAdapter) {
        this.outer = pagerAdapter;
    }

    public void onClick(View v) {
        this.outer.activity.finish();
    }
}
