package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.branonex.dalribex.model.JsonCarInfoList.CarInfoSubModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Car models of one serial for the model picker: name, year and guide price.
 */
public class CarSubModelAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CarInfoSubModel> items = new ArrayList<CarInfoSubModel>();

    public CarSubModelAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<CarInfoSubModel> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(List<CarInfoSubModel> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<CarInfoSubModel> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_sub_car_dalribex, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.car_name);
            holder.typeView = (TextView) convertView.findViewById(R.id.car_type);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarInfoSubModel model = items.get(position);
        holder.nameView.setText(model.getCar_Name());
        holder.typeView.setText(model.getCar_YearType() + "款");
        holder.priceView.setText(model.getCarReferPrice());
        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
        TextView typeView;
        TextView priceView;
    }
}
