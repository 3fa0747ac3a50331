/*
 * Handles a mileage pick. It closes the picker and shows the value with a kilometre suffix. It
 * stores the value as the "miles" request parameter and in default shared preferences under
 * "by_mileage". It then lists that mileage's service items in the tip text and reloads the package
 * list.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.conserve.Mileage;

class MileageItemClickListener implements AdapterView.OnItemClickListener {

    MileageItemClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final MainActivity activity;
    final Dialog dialog;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dialog.dismiss();
        // Position i indexes both mileageOptions and mileages, which MileageCallback builds in the
        // same order.
        activity.mileageView.setText(activity.mileageOptions.get(i) + "公里");
        activity.requestParams.put("miles", activity.mileageOptions.get(i));
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("by_mileage", activity.mileageOptions.get(i)).apply();

        StringBuilder sb = new StringBuilder();

        for (String s : activity.mileages.get(i).getMiitems()) {
            // Items are joined with a full-width comma and no separator before the first, so
            // ["A","B"] gives "A，B".
            if (sb.length() > 0) {
                sb.append("，");
            }
            sb.append(s);
        }

        ((TextView) activity.findViewById(R.id.tipView)).setText(activity.getString(R.string.mileage_tip_, sb.toString()));

        activity.loadTaocanList();
    }
}
