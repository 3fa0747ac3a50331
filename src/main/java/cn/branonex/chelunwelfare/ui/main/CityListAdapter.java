/*
 * List adapter for the city picker that writes each City's name into its row. The layout id is
 * handed on to RecyclingListAdapter.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.RecyclingListAdapter;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.user.City;

import java.util.List;

/**
 * Top-level cities of the city picker.
 */
class CityListAdapter extends RecyclingListAdapter<City> {
    final CityListActivity activity;

    CityListAdapter(CityListActivity activity, Context context, int layout, List<City> data) {
        super(context, layout, data);
        this.activity = activity;
    }

    /**
     * Only the name is bound, and the activity field is not read here. The cast expects the row
     * layout to hold a TextView with id nameView.
     */
    @Override
    public void bindView(int position, View view, ViewGroup root, City data) {
        ((TextView) view.findViewById(R.id.nameView)).setText(data.getName());
    }
}
