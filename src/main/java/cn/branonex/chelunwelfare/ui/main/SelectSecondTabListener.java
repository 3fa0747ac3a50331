/*
 * On click, checks the radio button at child index 2 of tabGroup, the third child. The cast throws
 * ClassCastException if that child is not a RadioButton.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;
import android.widget.RadioButton;

class SelectSecondTabListener implements View.OnClickListener {
    final MainActivity activity;

    SelectSecondTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RadioButton radioButton = (RadioButton) activity.tabGroup.getChildAt(2);
        radioButton.setChecked(true);
    }
}
