/*
 * Shows the car-info screen and nothing more, because onCreate only runs the base setup and sets
 * activity_cx_carinfo as the content view.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.os.Bundle;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;

public class CarInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cx_carinfo);
    }
}
