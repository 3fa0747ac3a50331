/*
 * Shows point-of-interest search results for SearchAddressActivity, one row per PoiInfo with its
 * name above its address. inflateItemView creates a holder per new row, keeps textView1 and
 * textView2 in it, and stores it as the tag. bindView reads that tag back, so recycled rows are
 * refilled without new view lookups.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

class SearchResultAdapter extends SimpleListAdapter<PoiInfo> {

    final SearchAddressActivity activity;

    SearchResultAdapter(
            SearchAddressActivity activity, Context context, int textViewResourceId,
            List<PoiInfo> objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        // The holder is an inner class of SearchAddressActivity, so it must be created through the
        // activity instance.
        SearchAddressActivity.SearchAddressViewHolder holder = activity.new SearchAddressViewHolder();
        holder.primaryView = (TextView) view.findViewById(R.id.textView1);
        holder.secondaryView = (TextView) view.findViewById(R.id.textView2);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, PoiInfo poi) {
        SearchAddressActivity.SearchAddressViewHolder holder =
                (SearchAddressActivity.SearchAddressViewHolder) view.getTag();
        holder.primaryView.setText(poi.name);
        holder.secondaryView.setText(poi.address);
    }

}
