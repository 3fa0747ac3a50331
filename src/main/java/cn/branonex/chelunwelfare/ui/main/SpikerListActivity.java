/*
 * Lists spike winners with pull-to-refresh, reusing the ranking layout and the looter row layout.
 * onCreate builds the title bar, pull header and list, then loads the first page. The
 * SpikerListRefreshHandler, SpikerListScrollListener and SpikerListLoadTask are built with this
 * activity and share its cursor and loading fields.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.SpikeHistory;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import app.common.RecyclingListAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class SpikerListActivity extends BaseActivity {
    
    RecyclingListAdapter<SpikeHistory> adapter;

    PtrClassicFrameLayout ptrFrame;
    View noDataView;


    /**
     * Paging position; starts null, and onlyFirst resets it to an empty string.
     */
    String cursor;
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup ui
        setContentView(R.layout.activity_ranking);
        
        initTitle();

        initPtr();
        
        initList();
        
        // The first load does not reset the cursor, so it is sent as null.
        loadWinners(false);
    }

    private void initTitle() {
        // setup title bar
        final TitleLayout titleView = (TitleLayout) findViewById(R.id.titleLayout);
        titleView.getTitleView().setText(R.string.spiker_ranking);

        final View closeButton = titleView.addImageItem(true, R.drawable.icon_title_back);
        closeButton.setOnClickListener(new SpikerListCloseListener(this));
    }

    private void initPtr() {
        // PtrClassicFrameLayout
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        ptrFrame.setPtrHandler(new SpikerListRefreshHandler(this));
        ptrFrame.setLastUpdateTimeRelateObject(this);
        
        // refreshHeaderView
        final MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Raw pixel padding, as in RankingActivity, not scaled by density.
        header.setPadding(0, 30, 0, 20);
        header.setPtrFrameLayout(ptrFrame);
        
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        // Keeps the list fixed while the header is pulled.
        ptrFrame.setPinContent(true);
    }
    
    private void initList() {
        noDataView = findViewById(R.id.noDataTipView);
        
        // setup adapter
        final ListView listView = (ListView) findViewById(R.id.listView);
        listView.setOnScrollListener(new SpikerListScrollListener(this));
        
        // Rows use the same looter row layout as the welfare ranking.
        adapter = new SpikerListAdapter(this, this, R.layout.row_welfare_looter, null);
        listView.setAdapter(adapter);
    }

    /**
     * onlyFirst restarts from the first page by clearing the cursor; false continues from the
     * stored cursor.
     */
    void loadWinners(boolean onlyFirst) {
        if (onlyFirst) {
            cursor = "";
        }

        SpikerListLoadTask callback = new SpikerListLoadTask(this, this, "获取秒杀得主列表", onlyFirst);
        // Set after the callback is built and before the request; there is no early return when a
        // load is already running.
        loading = true;
        WelfareApi2.getInstance().getSecKillWinningHistory(cursor, callback);
    }

}
