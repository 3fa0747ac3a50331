/*
 * Posted to the reply list to give it focus and, when the adapter has rows, select the first row
 * below the headers.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

class FocusListTopRunnable implements Runnable {

    final ReplyListCallback parent;

    FocusListTopRunnable(ReplyListCallback p) {
        this.parent = p;
    }

    @Override
    public void run() {
        this.parent.fragment.listView.requestFocus();
        if (this.parent.fragment.adapter.getCount() > 0) {
            // The header view count is the list position of adapter row 0.
            this.parent.fragment.listView.setSelection(this.parent.fragment.listView.getHeaderViewsCount());
        }
    }
}
