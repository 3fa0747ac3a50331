/*
 * Select-all handler for the brand filter: a click toggles the box and applies its new state to
 * every brand in the adapter.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;
import android.widget.CheckBox;

import cn.branonex.chelunwelfare.model.tire.TireBrand;

import java.util.Iterator;

class FilterBrandCheckListener implements View.OnClickListener {
    final FilterBrandActivity activity;
    final CheckBox checkBox;

    FilterBrandCheckListener(FilterBrandActivity filterBrandActivity, CheckBox box)
    {
        activity = filterBrandActivity;
        checkBox = box;
    }

    @Override
    public void onClick(View view)
    {
        // The box state is flipped here first, and every brand then copies the new state.
        checkBox.setChecked(!checkBox.isChecked());
        // selectedBrand is cleared whenever all brands are set at once.
        activity.selectedBrand = null;
        TireBrand brand;
        // The update clause runs after each body, so each brand is assigned before its isSelected
        // is set. An empty list changes nothing.
        for (Iterator iterator = activity.brandAdapter.getItems().iterator(); iterator.hasNext(); brand.isSelected = checkBox.isChecked())
            brand = (TireBrand)iterator.next();

        activity.brandAdapter.notifyDataSetChanged();
    }
}
