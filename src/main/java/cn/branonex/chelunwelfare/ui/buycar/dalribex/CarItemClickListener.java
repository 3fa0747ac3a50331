/*
 * Opens CarInfoActivity for a tapped car in the dalribex car list. The car's serial id and picture
 * are passed as intent extras.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.content.Intent;
import android.view.View;

import cn.branonex.dalribex.CarInfoActivity;
import cn.branonex.dalribex.model.CarTypeSubModel;

class CarItemClickListener implements View.OnClickListener {
    final CarListAdapter adapter;
    final CarTypeSubModel model;

    CarItemClickListener(CarListAdapter adapter, CarTypeSubModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // CarInfoActivity reads the extras under the keys "serialid" and "carimg", so these names
        // must stay in step with it.
        Intent intent = new Intent(v.getContext(), CarInfoActivity.class);
        intent.putExtra("serialid", model.getSerialID());
        intent.putExtra("carimg", model.getPicture());
        adapter.activity.startActivity(intent);
    }
}
