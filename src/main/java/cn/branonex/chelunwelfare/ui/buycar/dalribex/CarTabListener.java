/*
 * Turns MainActivity's car category radio buttons into loadCars requests, each button giving a
 * fixed (code, id) pair.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.widget.RadioGroup;

import cn.branonex.chelunwelfare.R;

class CarTabListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    CarTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first two buttons pass a code with id -1, and the others pass code -1 with an id.
        // For example, radioButton3 calls loadCars(-1, 8). Checked ids not listed here load
        // nothing.
        switch (checkedId) {
            case R.id.radioButton1:
                activity.loadCars(1, -1);
                break;
            case R.id.radioButton2:
                activity.loadCars(2, -1);
                break;
            case R.id.radioButton3:
                activity.loadCars(-1, 8);
                break;
            case R.id.radioButton4:
                activity.loadCars(-1, 7);
                break;
            case R.id.radioButton5:
                activity.loadCars(-1, 9);
                break;
            case R.id.radioButton6:
                activity.loadCars(-1, 11);
                break;
        }
    }
}
