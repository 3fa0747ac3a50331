/*
 * Shows each BaseCity in the list as its city name, while SimpleListAdapter receives the row
 * layout and the data list.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.model.base.BaseCity;

import java.util.List;

class CityListAdapter extends SimpleListAdapter<BaseCity> {
    final CityListActivity activity;

    CityListAdapter(CityListActivity activity, Context context, int layout, List<BaseCity> datalist) {
        super(context, layout, datalist);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, BaseCity item) {
        // The cast assumes the row layout's root view is a TextView; any other root throws
        // ClassCastException.
        TextView textView = (TextView) convertView;
        textView.setText(item.getCityName());
    }
}
