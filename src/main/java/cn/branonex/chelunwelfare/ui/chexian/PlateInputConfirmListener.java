/*
 * Builds the plate result for PlateInputActivity, returns it with RESULT_OK under the data extra
 * and then finishes the activity. When radioButton1 is not the checked button, the result is the
 * fixed string -1. Otherwise the user must have chosen a city and entered a plate text that
 * TextUtil.isValidCode accepts. Either failure shows a toast and keeps the page open.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import app.common.TextUtil;

import cn.branonex.chelunwelfare.R;

/**
 * 点击确定监听器
 */
class PlateInputConfirmListener implements View.OnClickListener {

    final PlateInputActivity activity;

    PlateInputConfirmListener(PlateInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String plate = "-1";
        RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.radioGroup);
        // When no button is checked, the id is -1, and that case also takes this no-plate branch.
        if (R.id.radioButton1 != radioGroup.getCheckedRadioButtonId()) {
            //无车牌
        } else {
            String city = activity.cityView.getText().toString();
            if (TextUtils.isEmpty(city)) {
                activity.showToast("请选择车牌所在地");
                return;
            }

            String tmp = activity.plateView.getText().toString();
            if (!TextUtil.isValidCode(tmp)) {
                activity.showToast("请输入正确的车牌号");
                return;
            }

            // The result joins region and number with no separator. For example, the city 京 and
            // the input A12345 give 京A12345.
            plate = city + tmp;
        }


        Intent data = new Intent();
        data.putExtra("data", plate);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }


}
