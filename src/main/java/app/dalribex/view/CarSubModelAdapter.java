/*
 * Shows the car models of one list as rows of name, year and price. Each row's three TextViews are
 * cached in a ViewHolder tag at inflate time, so bindView only sets text.
 */
package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.SimpleListAdapter;
import cn.branonex.dalribex.model.JsonCarInfoList.CarInfoSubModel;

import java.util.List;

/**
 * Car models of one serial for the model picker: name, year and guide price.
 */
public class CarSubModelAdapter extends SimpleListAdapter<CarInfoSubModel> {

    public CarSubModelAdapter(Context context) {
        super(context, R.layout.row_sub_car_dalribex, null);
    }

    public void setItems(List<CarInfoSubModel> list) {
        // Replaces the contents: clear first, then addItems, which notifies observers.
        clear();
        addItems(list);
    }

    public void clearItems() {
        clear();
    }

    public void addItems(List<CarInfoSubModel> list) {
        if (list != null) {
            addAll(list);
        }
        // Notifies even when list is null, so setItems(null) still refreshes an emptied list.
        notifyDataSetChanged();
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        ViewHolder holder = new ViewHolder();
        holder.nameView = (TextView) view.findViewById(R.id.car_name);
        holder.typeView = (TextView) view.findViewById(R.id.car_type);
        holder.priceView = (TextView) view.findViewById(R.id.price);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, CarInfoSubModel model) {
        // The tag is the holder set in inflateItemView.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.nameView.setText(model.getCar_Name());
        // The year is followed by 款; for example, 2015 becomes 2015款.
        holder.typeView.setText(model.getCar_YearType() + "款");
        holder.priceView.setText(model.getCarReferPrice());
    }

    static class ViewHolder {
        TextView nameView;
        TextView typeView;
        TextView priceView;
    }
}
