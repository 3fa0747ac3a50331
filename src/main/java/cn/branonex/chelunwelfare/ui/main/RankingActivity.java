/*
 * Shows a paged list of Looter rows in one of two modes chosen by the "data" extra. A positive id
 * loads the holders of that welfare through getActivityTakeList; otherwise the overall ranking is
 * loaded through getWelfareRankList in pages of 20. The pull-to-refresh handler, scroll listener
 * and callbacks are built with this activity and share its cursor and loading fields. Each mode
 * also logs its own stats event.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.main.Looter;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import app.common.RecyclingListAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

/**
 * 排行榜
 */
public class RankingActivity extends BaseActivity {
    
    RecyclingListAdapter<Looter> adapter;
    HashMap<Long, Goods> goodsMap = new HashMap<Long, Goods>();
    private PtrClassicFrameLayout ptrFrame;
    
    /**
     * Welfare id from the intent; 0 or a negative value selects ranking mode instead of holders
     * mode.
     */
    long data;
    /**
     * Paging position sent with each request. It starts null, so the first non-refresh load sends
     * null, and a refresh resets it to an empty string.
     */
    String cursor;
    /**
     * Set true when a request starts; while it is true, further loadHolders or loadRanking calls
     * return at once, so overlapping requests are not sent.
     */
    boolean loading = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        data = getIntent().getLongExtra("data", 0);
        
        // setup ui
        setContentView(R.layout.activity_ranking);
        
        initTitle();

        initPtr();
        
        initList();
        
        // Mode choice: for example data = 42 loads the holders of welfare 42, and data = 0 loads
        // the overall ranking.
        if (data > 0) {
            StatsUtils.trackEvent(this, "101_act_rank");
            loadHolders(false);
        } else {
            StatsUtils.trackEvent(this, "101_home_fuwabang");
            loadRanking(false);
        }
    }
    
    private void initTitle() {
        TitleLayout titleView = (TitleLayout) findViewById(R.id.titleLayout);
        titleView.getTitleView().setText(R.string.fuwa_ranking);

        View closeButton = titleView.addImageItem(true,
                R.drawable.icon_title_back);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }
    
    private void initPtr() {
        // PtrClassicFrameLayout
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        ptrFrame.setPtrHandler(new RankingRefreshHandler(this));
        // Ties the "last updated" time shown by the pull header to this activity.
        ptrFrame.setLastUpdateTimeRelateObject(this);
        
        // refreshHeaderView
        final MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // setPadding takes raw pixels, so the 30 px top and 20 px bottom are not scaled by screen
        // density.
        header.setPadding(0, 30, 0, 20);
        header.setPtrFrameLayout(ptrFrame);

        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        // Pinning keeps the list in place while only the header moves during a pull.
        ptrFrame.setPinContent(true);
    }
    
    private void initList() {
        ListView listView = (ListView) findViewById(R.id.listView);
        
        // The same adapter serves both modes and is built with this activity twice, once as
        // context and once as owner.
        adapter = new RankingAdapter(this, this, R.layout.row_welfare_looter, null);
        listView.setOnScrollListener(new RankingScrollListener(this));
        listView.setAdapter(adapter);
    }

    void loadHolders(final boolean refresh) {
        if (loading) {
            return;
        } else {
            loading = true;
        }

        // A refresh restarts paging from the first page by clearing the cursor before the request.
        if (refresh) {
            cursor = "";
        }

        // The refresh flag is handed to the callback, which can then tell a reload from an
        // appended page.
        final RankingRefreshCallback callback = new RankingRefreshCallback(this, this, "获取某福利持有者", refresh);
        WelfareApi2.getInstance().getActivityTakeList(callback, data, cursor);
    }
    
    final void loadRanking(final boolean refresh) {
        if (loading) {
            return;
        } else {
            loading = true;
        }

        if (refresh) {
            cursor = "";
        }

        final RankingLoadMoreCallback callback = new RankingLoadMoreCallback(this, this, "获取福利持有者排行榜", refresh);
        // 20 is the page size; the cursor selects which page.
        WelfareApi2.getInstance().getWelfareRankList(callback, cursor, 20);
    }

}
