/*
 * Lists cities with one layout for provinces and another for the sub-list. Only the province list
 * marks the row at selectedPosition as selected.
 */
package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.SimpleListAdapter;
import cn.branonex.dalribex.model.YiCheCityModle;

import java.util.List;

/**
 * Province list (isSubList false, the chosen row highlighted) or the cities of one province.
 */
public class CityAdapter extends SimpleListAdapter<YiCheCityModle> {

    private boolean isSubList;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public CityAdapter(Context context, boolean isSubList) {
        super(context, isSubList ? R.layout.row_sub_city_dalribex : R.layout.row_city_dalribex, null);
        this.isSubList = isSubList;
    }

    public void setCities(List<YiCheCityModle> list) {
        // Calls the base clear, so the selection survives a new list; the overridden clear resets
        // it.
        super.clear();
        if (list != null) {
            addAll(list);
        }
    }

    @Override
    public void clear() {
        super.clear();
        selectedPosition = -1;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Refreshes so both the old and the new row redraw their selected state.
        notifyDataSetChanged();
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, YiCheCityModle city) {
        TextView nameView = (TextView) view.findViewById(R.id.city_name);
        nameView.setText(city.getCityName());
        // Sub-list rows are always unselected. There is no holder, so the name view is looked up
        // on each bind.
        view.setSelected(!isSubList && position == selectedPosition);
    }
}
