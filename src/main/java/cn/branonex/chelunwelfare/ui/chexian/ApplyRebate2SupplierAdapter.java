/*
 * Adapts the activity's supplier list for a list view and fills each row with the supplier's name.
 * The layout id and the list are handed to the recycling base class.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.RecyclingListAdapter;

import cn.branonex.chelunwelfare.model.main.Supplier;

import java.util.List;

/**
 * 厂商名称列表的适配器
 */
class ApplyRebate2SupplierAdapter extends RecyclingListAdapter<Supplier> {

    final ApplyRebateActivity2 activity;

    ApplyRebate2SupplierAdapter(ApplyRebateActivity2 activity,
                                      Context context, int layoutId, List<Supplier> suppliers) {
        super(context, layoutId, suppliers);
        this.activity = activity;
    }

    @Override
    public void bindView(int postion, View view, ViewGroup parent, Supplier item) {
        // The root view of each row built from layoutId must be a TextView, or this cast throws
        // ClassCastException.
        TextView textView = (TextView) view;
        textView.setText(item.getName());
    }
}
