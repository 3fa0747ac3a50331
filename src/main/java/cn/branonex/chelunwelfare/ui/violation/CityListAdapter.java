/*
 * Adapter for the sub-city rows of CityListActivity. inflateItemView creates each row once and
 * stores its row, name and icon views in a holder kept as the view's tag. bindView reads that
 * holder back, sets the name, marks selected cities with a green tick and attaches a listener that
 * adds the city to the selection.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.violation.City;

import java.util.List;

class CityListAdapter extends SimpleListAdapter<City> {
    final CityListActivity activity;

    CityListAdapter(CityListActivity activity, Context context, int resourceId, List<City> data) {
        super(context, resourceId, data);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        CityListActivity.CityRowHolder holder = new CityListActivity.CityRowHolder();
        holder.rowView = view.findViewById(R.id.row);
        holder.nameView = (TextView) view.findViewById(R.id.nameView);
        holder.iconView = (ImageView) view.findViewById(R.id.iconView);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, City item) {
        // The cast relies on inflateItemView having set a CityRowHolder as the tag.
        CityListActivity.CityRowHolder holder = (CityListActivity.CityRowHolder) view.getTag();
        holder.nameView.setText(item.getName());

        // Unselected cities get the transparent drawable set explicitly, so a reused row does not
        // keep the tick of the city it showed before.
        int drawableId = R.drawable.transparent;
        if (activity.selectedCities.contains(item)) {
            drawableId = R.drawable.icon_selected_green;
        }
        holder.iconView.setImageResource(drawableId);

        // A new listener is created on every bind so it refers to the city now in this row.
        holder.rowView.setOnClickListener(new CityRowClickListener(this, item));
    }
}
