/*
 * Opens the detail of the second picked car when the second recommendation slot is clicked.
 */
package cn.branonex.dalribex;

import android.view.View;

import cn.branonex.dalribex.model.CarTypeSubModel;

import java.util.List;

class PickCarSecondClickListener implements View.OnClickListener {
    final PickCarCallback callback;
    final List pickList;

    PickCarSecondClickListener(PickCarCallback callback, List pickList) {
        this.callback = callback;
        this.pickList = pickList;
    }

    @Override
    public void onClick(View v) {
        // PickCarCallback sets this listener only when the list has more than one entry.
        callback.activity.openCarDetail((CarTypeSubModel) pickList.get(1));
    }
}
