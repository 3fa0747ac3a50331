/*
 * Opens the brand model screen for the brand tapped in the car brand list, passing the brand as
 * "data" and the service string as "service", and waits for a result.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.base.BaseCarBrand;

class CarBrandItemClickListener implements AdapterView.OnItemClickListener {
    final CarBrandListActivity activity;
    final String service;

    CarBrandItemClickListener(CarBrandListActivity activity, String service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseCarBrand brand = activity.brandAdapter.getBrandAt(position);
        Intent intent = new Intent(view.getContext(), BrandModelListActivity.class)
                .putExtra("data", brand)
                .putExtra("service", service);
        // The result comes back to the brand list activity tagged with request code 1, so that
        // activity can match it to this launch.
        activity.startActivityForResult(intent, 1);
    }
}
