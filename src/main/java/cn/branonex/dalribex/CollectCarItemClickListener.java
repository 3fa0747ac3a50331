/*
 * Opens the floor-price inquiry screen for a tapped saved car, copying the car, serial, city and
 * model-year fields of the adapter item into the intent along with extra_type 1003. Taps outside
 * the data rows are ignored.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.dalribex.model.CollectCarModel;

class CollectCarItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionFragment fragment;

    CollectCarItemClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerViewsCount = fragment.collectionList.getHeaderViewsCount();
        // Only positions that map to adapter items pass; with no headers and 3 items, positions 0
        // to 2 open the screen and position 3, the push-toggle footer, does nothing.
        if (position >= headerViewsCount && position < fragment.adapter.getCount() + headerViewsCount) {
            // itemAt takes an adapter index, so the header count is removed from the list position
            // first.
            CollectCarModel item = fragment.adapter.itemAt(position - headerViewsCount);

            Intent intent = new Intent(fragment.getActivity(), AskFloorPriceActivity.class);
            intent.putExtra("extra_type", 1003);
            intent.putExtra("extra_carid", item.getCarID());
            intent.putExtra("extra_carname", item.getCarName());
            intent.putExtra("extra_carimg", item.getCarImage());
            intent.putExtra("extra_serialid", item.getSerialID());
            intent.putExtra("extra_serialname", item.getSerialName());
            intent.putExtra("extra_cityid", item.getCityID());
            intent.putExtra("extra_cityname", item.getCityName());
            intent.putExtra("extra_car_year_type", item.getCarYearType());

            fragment.startActivity(intent);
        }
    }
}
