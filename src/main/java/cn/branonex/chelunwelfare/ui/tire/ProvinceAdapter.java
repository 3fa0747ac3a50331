/*
 * Adapter for the province list of StoresActivity. It works like CityAdapter, except that each new
 * row also gets a white-gray selector background. Rows are Pairs of province name and count, drawn
 * through an AreaViewHolder that inflateItemView stores as the view's tag and bindView reads back.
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

class ProvinceAdapter extends SimpleListAdapter<Pair<String, Integer>> {
    final StoresActivity activity;

    ProvinceAdapter(StoresActivity storesActivity, Context context, int i, List list)
    {
        super(context, i, list);
        activity = storesActivity;
    }

    @Override
    public View inflateItemView(ViewGroup viewGroup)
    {
        View view = super.inflateItemView(viewGroup);
        // The background is set only when the row view is created, and recycled rows keep it.
        view.setBackgroundResource(R.drawable.selector_list_item_white_gray);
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
        // Appending to an empty string turns the count into text, so setText does not take it as a
        // resource id.
        areaViewHolder.countView.setText((new StringBuilder()).append("").append(pair.second).toString());
    }
}
