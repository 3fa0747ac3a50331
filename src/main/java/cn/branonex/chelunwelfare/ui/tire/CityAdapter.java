/*
 * Adapter for the city list of StoresActivity that draws each Pair of city name and store count
 * into a row. inflateItemView builds a view holder once per new row and keeps it as the view's
 * tag. bindView reads that tag back to fill the two text views, so it only works on views made by
 * inflateItemView.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;

import java.util.List;

class CityAdapter extends SimpleListAdapter<Pair<String, Integer>> {
    final StoresActivity activity;

    CityAdapter(StoresActivity storesActivity, Context context, int i, List list)
    {
        super(context, i, list);
        activity = storesActivity;
    }

    @Override
    public View inflateItemView(ViewGroup viewGroup)
    {
        View view = super.inflateItemView(viewGroup);
        // activity.new is required because AreaViewHolder is an inner class of StoresActivity and
        // needs an enclosing instance.
        StoresActivity.AreaViewHolder areaViewHolder = activity.new AreaViewHolder();
        areaViewHolder.nameView = (TextView)view.findViewById(R.id.textView1);
        areaViewHolder.countView = (TextView)view.findViewById(R.id.textView2);
        view.setTag(areaViewHolder);
        return view;
    }

    @Override
    public void bindView(int i, View view, ViewGroup viewGroup, Pair<String, Integer> pair)
    {
        StoresActivity.AreaViewHolder areaViewHolder = (StoresActivity.AreaViewHolder)view.getTag();
        areaViewHolder.nameView.setText(pair.first);
        // The count is appended to an empty string to make text. Passing the Integer itself would
        // unbox it to the setText(int) overload, which treats it as a string resource id.
        areaViewHolder.countView.setText((new StringBuilder()).append("").append(pair.second).toString());
    }
}
