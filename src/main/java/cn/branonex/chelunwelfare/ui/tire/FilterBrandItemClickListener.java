/*
 * Makes the tapped brand the only selected one and clears the given check box.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import cn.branonex.chelunwelfare.model.tire.TireBrand;

class FilterBrandItemClickListener implements AdapterView.OnItemClickListener {

    final FilterBrandActivity activity;
    final CheckBox checkBox;

    FilterBrandItemClickListener(FilterBrandActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position is one ahead of the adapter index, so row 1 maps to brand 0.
        activity.selectedBrand = activity.brandAdapter.getItem(position - 1);
        activity.selectedBrand.isSelected = true;
        checkBox.setChecked(false);
        // Each flag is reset by identity, so exactly one brand stays marked for the radio buttons.
        for (TireBrand brand : activity.brandAdapter.getItems()) {
            brand.isSelected = brand == activity.selectedBrand;
        }
        activity.brandAdapter.notifyDataSetChanged();
    }
}
