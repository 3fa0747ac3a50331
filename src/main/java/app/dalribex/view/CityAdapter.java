package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.branonex.dalribex.model.YiCheCityModle;

import java.util.ArrayList;
import java.util.List;

/**
 * Province list (isSubList false, the chosen row highlighted) or the cities of one province.
 */
public class CityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private boolean isSubList;
    private int selectedPosition = -1;
    private List<YiCheCityModle> cities = new ArrayList<YiCheCityModle>();

    public CityAdapter(Context context, boolean isSubList) {
        this.inflater = LayoutInflater.from(context);
        this.isSubList = isSubList;
    }

    public void setCities(List<YiCheCityModle> list) {
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
    }

    public void addAll(List<YiCheCityModle> list) {
        if (list != null) {
            cities.addAll(list);
        }
    }

    public void clear() {
        cities.clear();
        selectedPosition = -1;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(isSubList ? R.layout.row_sub_city_dalribex : R.layout.row_city_dalribex,
                    parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.city_name);
        nameView.setText(cities.get(position).getCityName());
        convertView.setSelected(!isSubList && position == selectedPosition);
        return convertView;
    }
}
