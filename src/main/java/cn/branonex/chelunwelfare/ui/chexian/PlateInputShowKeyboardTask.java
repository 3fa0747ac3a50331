/*
 * Shows the soft keyboard for the activity's plateView through the input method manager. The task
 * reaches the activity through the PlateRegionPickListener that posted it.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示软键盘任务
 */
class PlateInputShowKeyboardTask implements Runnable {

    final PlateRegionPickListener parent;

    PlateInputShowKeyboardTask(PlateRegionPickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(parent.activity.plateView, 0);
    }
}
