/*
 * Navigation click handler for the order screen. Mode 0 finishes it. Any other mode starts this
 * package's MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an
 * existing instance of it.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.content.Intent;
import android.view.View;

class OrderNavClickListener implements View.OnClickListener {

    OrderNavClickListener(OrderActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    final OrderActivity activity;
    final int mode;

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            activity.finish();

        } else {
            Intent intent = new Intent(view.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
}
