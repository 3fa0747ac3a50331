/*
 * Handles a tap on a province. For the "sup_pahaoche.srv_sellcar" service, the province itself is
 * the result: it is returned as "data" with RESULT_OK and the activity finishes. For any other
 * service the end-side drawer opens, and only "sup_bitauto.srv_maintenance" first loads that
 * province's cities.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.base.BaseProvince;

class ProvinceClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;

    ProvinceClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseProvince item = activity.provinceAdapter.getItem(position);

        // serviceType must not be null, because equals is called on it here and a switch on a null
        // string also throws.
        if (activity.serviceType.equals("sup_pahaoche.srv_sellcar")) {
            Intent intent = new Intent();
            intent.putExtra("data", (Parcelable)activity.provinceAdapter.getItem(position));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        else {
            switch (activity.serviceType) {
                case "sup_bitauto.srv_maintenance":
                    activity.loadCitiesFor(item.getProvinceId());
                    break;
            }

            activity.drawerLayout.openDrawer(Gravity.END);
        }
    }
}
