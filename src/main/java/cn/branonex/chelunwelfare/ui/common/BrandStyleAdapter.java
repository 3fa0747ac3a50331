/*
 * Fills each row of a car-style list with that style's name, using the row layout handed to
 * SimpleListAdapter.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.model.base.BaseCarStyle;

import java.util.List;

class BrandStyleAdapter extends SimpleListAdapter<BaseCarStyle> {
    final BrandModelListActivity activity;
    BrandStyleAdapter(BrandModelListActivity activity, Context context, int viewLayoutId, List<BaseCarStyle> dataList) {
        super(context, viewLayoutId, dataList);
        this.activity = activity;
    }

    @Override
    public void bindView(int i, View view, ViewGroup parent, BaseCarStyle data) {
        // The cast requires the layout passed as viewLayoutId to have a TextView as its root view;
        // any other root type throws ClassCastException here.
        TextView styleView = (TextView) view;
        styleView.setText(data.getStyleName());
    }
}
