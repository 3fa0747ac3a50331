/*
 * Opens the detail of the first picked car when the first recommendation slot is clicked.
 */
package cn.branonex.dalribex;

import android.view.View;

import cn.branonex.dalribex.model.CarTypeSubModel;

import java.util.List;

class PickCarFirstClickListener implements View.OnClickListener {
    final PickCarCallback callback;
    final List pickList;

    PickCarFirstClickListener(PickCarCallback callback, List pickList) {
        this.callback = callback;
        this.pickList = pickList;
    }

    @Override
    public void onClick(View v) {
        callback.activity.openCarDetail((CarTypeSubModel) pickList.get(0));
    }
}
