/*
 * Click handler bound to one page index; each click moves the preview activity's pager to that
 * page, so every indicator needs its own instance.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class PageIndexClickListener implements View.OnClickListener {
    final PhotoReViewActivity activity;
    final int index;

    PageIndexClickListener(PhotoReViewActivity activity, int i) {
        this.activity = activity;
        this.index = i;
    }

    public void onClick(View v) {
        this.activity.pager.setCurrentItem(this.index);
    }
}
