/*
 * Wraps a car row view for RecyclerView. CarListAdapter binds the row through itemView's children.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CarViewHolder extends RecyclerView.ViewHolder {
    final CarListAdapter adapter;

    CarViewHolder(CarListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
