/*
 * Opens the depreciation details screen for a tapped car row, passing that car model and the
 * fragment's current city id and name, after logging an analytics event with the car name.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.dalribex.model.CarModel;

import com.umeng.analytics.MobclickAgent;

class CarItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final DepreciateFragment fragment;

    CarItemClickListener(DepreciateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header count turns the list position into an index into carList and the
        // adapter items; the load-more footer is added as not selectable, so taps on it are not
        // delivered here.
        MobclickAgent.onEvent(fragment.context, "YicheDepreciate", fragment.carList.get(position-fragment.carListView.getHeaderViewsCount()).getCarName());
        Intent intent = new Intent(fragment.context, DepreciateDetailsActivity.class);
        // The adapter item must implement Parcelable or this cast throws.
        intent.putExtra("extra_carmodle", (Parcelable) fragment.adapter.getItems().get(position - fragment.carListView.getHeaderViewsCount()));
        intent.putExtra("extra_cityid", fragment.cityId);
        intent.putExtra("extra_cityname", fragment.cityName);
        fragment.context.startActivity(intent);
    }
}
