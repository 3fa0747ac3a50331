/*
 * Lists the participation history of one spike whose id comes from the "data" extra. loadHistory
 * sends the current cursor and that id to getSecKillPartiHistories with a SpikeHistoryLoadTask.
 * The adapter and the SpikeHistoryScrollListener are built with this activity and share its cursor
 * and loading fields for paging.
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
import app.common.RecyclingListAdapter;

import java.util.HashMap;

public class SpikeHistoryActivity extends BaseActivity {

    RecyclingListAdapter<SpikeHistory> historyAdapter;
    View noDataView;
    
    /**
     * Starts null, so the first request sends a null cursor.
     */
    String cursor;
    boolean loading;
    HashMap<String, String> params;
    
    int status;
    private long activityId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityId = getIntent().getLongExtra("data", 0);
        // The spike status sent by SpikeDetailActivity.toMoreHistory; defaults to 0.
        status = getIntent().getIntExtra("status", 0);

        // setup ui
        setContentView(R.layout.activity_spike_history);

        initTitle();

        // The no-data tip view is looked up here so the list code can toggle it.
        noDataView = findViewById(R.id.noDataTipView);
        
        ListView listView = (ListView) findViewById(R.id.listView);
        historyAdapter = new SpikeHistoryListAdapter(this, this, R.layout.row_spike_history, null);
        listView.setAdapter(historyAdapter);
        listView.setOnScrollListener(new SpikeHistoryScrollListener(this));

        loadHistory();
    }
    
    public void initTitle() {
        // setup title bar
        TitleLayout titleView = (TitleLayout) findViewById(R.id.titleLayout);
        titleView.getTitleView().setText(R.string.spike_record);

        View closeButton = titleView.addImageItem(true,
                R.drawable.icon_title_back);
        closeButton.setOnClickListener(new SpikeHistoryCloseListener(this));

    }
    
    /**
     * Sets loading before the request without checking it first; the cursor is sent as it stands.
     */
    final void loadHistory() {
        loading = true;
        WelfareApi2.getInstance().getSecKillPartiHistories(new SpikeHistoryLoadTask(this, this, "获取秒杀历史"), cursor, activityId);
    }

}
