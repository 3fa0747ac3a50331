/*
 * Opens the floor-price inquiry screen for one car row. It bundles that row's car id, name and
 * year type with the series-level image, id, name, price and level strings that CarInfoAdapter
 * stored in its last update call.
 */
package app.dalribex.view;

import android.content.Intent;
import android.view.View;

import cn.branonex.dalribex.AskFloorPriceActivity;
import cn.branonex.dalribex.model.JsonCarInfoList.CarInfoSubModel;

class AskFloorPriceClickListener implements View.OnClickListener {
    final CarInfoAdapter adapter;
    final CarInfoSubModel carModel;

    AskFloorPriceClickListener(final CarInfoAdapter adapter, final CarInfoSubModel carModel) {
        this.adapter = adapter;
        this.carModel = carModel;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.adapter.context, AskFloorPriceActivity.class);
        intent.putExtra("extra_type", 1000);
        intent.putExtra("extra_carid", this.carModel.getCar_ID());
        intent.putExtra("extra_carname", this.carModel.getCar_Name());
        // These adapter fields are read at click time, not bind time, so an update that lands
        // after the row was drawn changes what a later click sends.
        intent.putExtra("extra_carimg", this.adapter.carImg);
        intent.putExtra("extra_serialid", this.adapter.serialId);
        intent.putExtra("extra_serialname", this.adapter.serialName);
        intent.putExtra("extra_car_year_type", this.carModel.getCar_YearType());
        intent.putExtra("extra_car_price", this.adapter.carPrice);
        intent.putExtra("extra_car_l", this.adapter.carLevel);
        this.adapter.context.startActivity(intent);
    }
}
