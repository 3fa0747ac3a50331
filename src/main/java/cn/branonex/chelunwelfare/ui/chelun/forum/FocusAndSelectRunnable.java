/*
 * Posted to the reply list so that the list takes focus and scrolls to an absolute position that
 * already includes the header view count.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

class FocusAndSelectRunnable implements Runnable {

    final ReplyListCallback parent;
    final int position;

    FocusAndSelectRunnable(ReplyListCallback p, int position) {
        this.parent = p;
        this.position = position;
    }

    @Override
    public void run() {
        this.parent.fragment.listView.requestFocus();
        this.parent.fragment.listView.setSelection(this.position);
    }
}
