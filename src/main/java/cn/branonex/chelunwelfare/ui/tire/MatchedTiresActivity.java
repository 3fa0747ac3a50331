/*
 * Lists tires that match one car model and tire size, page by page, with a load-more footer, a
 * no-data tip and a filter button in the title bar. loadTires sends a paged request with the
 * model's serial id, the size and an optional keyword. MatchedTiresDataCallback receives the reply
 * together with whether it was a first-page load. The loading, hasMore, page and filterKey fields
 * are package-private, so the scroll listener and the data callback, which both receive this
 * activity, can reach them.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.TireApi;
import app.common.SimpleListAdapter;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.model.base.BaseCarModel;
import cn.branonex.chelunwelfare.model.tire.TireSet;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import java.util.ArrayList;

public class MatchedTiresActivity extends BaseActivity {

    ListView listView;
    View footerView;

    View noDataTipView;

    SimpleListAdapter<TireSet.MatchedTire> adapter;
    BaseCarModel carModel;
    private String norm;

    /**
     * Set to true each time a request is sent.
     */
    boolean loading = false;
    boolean hasMore;
    String filterKey;
    /**
     * Page index sent with each request. It is reset to 0 only by a first-page load.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatsUtils.trackEvent(this, "103_cop_luntai_list");
        carModel = getIntent().getParcelableExtra("data");
        norm = getIntent().getStringExtra("norm");

        setContentView(R.layout.activity_tire_matched);
        initTitle();

        noDataTipView = findViewById(R.id.noDataTipView);
        listView = (ListView) findViewById(R.id.listView);
        // The footer is added before setAdapter, as older Android versions require for ListView.
        listView.addFooterView(footerView = getLayoutInflater().inflate(R.layout.layout_list_addmore, listView, false));
        listView.setAdapter(adapter = new MatchedTiresAdapter(this,
                this, R.layout.row_tire, new ArrayList<TireSet.MatchedTire>()));
        listView.setOnScrollListener(new MatchedTiresScrollListener(this));
        listView.setOnItemClickListener(new MatchedTireItemClickListener(this));

        // The first load has no keyword and firstPage is false. Because page is still 0 from its
        // initializer, it asks for page 0 anyway.
        loadTires(null, false);
    }

    class TireViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView tagView;
        TextView specView;
        TextView priceView;
    }

    private void initTitle() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.title_matched_tire);

        titleLayout.addImageButton(9, R.drawable.icon_title_back, new MatchedTiresCloseListener(this));
        titleLayout.addTextButton(11, R.string.filter, new MatchedTiresFilterClickListener(this));
    }

    /**
     * When firstPage is false, the current page is sent unchanged. Moving on to the next page
     * therefore has to happen before this call.
     */
    final void loadTires(String keyword, boolean firstPage) {
        if (firstPage) {
            page = 0;
        }
        loading = true;
        TireApi.getTiresPaged(this, carModel.getSerialId(), norm, keyword, page, new MatchedTiresDataCallback(this, firstPage));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A filter result with request code 1 stores its keyword in filterKey and reloads from
        // page 0. The keyword is null if the result has no "data" extra.
        if (resultCode == RESULT_OK && requestCode == 1) {
            filterKey = data.getStringExtra("data");
            loadTires(filterKey, true);
        }
    }
}
