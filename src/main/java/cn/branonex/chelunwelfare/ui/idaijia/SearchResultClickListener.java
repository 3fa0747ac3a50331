/*
 * Returns the tapped search result to the calling screen: the POI's name goes under the "data"
 * extra, RESULT_OK is set and SearchAddressActivity finishes.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final SearchAddressActivity activity;

    SearchResultClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // Only the name is returned; the address and other PoiInfo fields are not passed back.
        data.putExtra("data", activity.adapter.getItem(position).name);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}
