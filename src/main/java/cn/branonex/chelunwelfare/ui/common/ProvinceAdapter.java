/*
 * List adapter that shows provinces as plain text rows in the city screen.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.model.base.BaseProvince;

import java.util.List;

class ProvinceAdapter extends SimpleListAdapter<BaseProvince> {
    final CityListActivity activity;

    ProvinceAdapter(CityListActivity activity, Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, BaseProvince item) {
        // The row layout passed in must have a TextView as its root, since the row view is cast
        // directly; each row shows only the province name.
        TextView textView = (TextView) convertView;
        textView.setText(item.getProvinceName());
    }
}
