/*
 * Screen listing the history of welfare activities in a ListView that loads in pages. onCreate
 * builds a WelfareHistoryAdapter with no initial data, attaches a scroll listener and an
 * item-click listener, both given this activity, and issues the first request. loadHistory sets
 * loading and sends the current url to WelfareApi3 with a WelfareHistoryCallback, so each further
 * page depends on what the callback stores in url.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.WelfareApi3;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.WelfareHistoryResponse;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;
import app.common.SimpleListAdapter;

public class WelfareHistoryActivity extends BaseActivity {

    SimpleListAdapter<WelfareHistoryResponse.WelfareHistoryShell> adapter;

    /**
     * Handed to every history request made by loadHistory; each answer's pos replaces it.
     */
    String url;
    /**
     * Set to true as each history request starts; loadHistory itself does not check it before
     * sending.
     */
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welfare_history);

        initTitle();

        ListView listView = (ListView)findViewById(R.id.listView);
        adapter = new WelfareHistoryAdapter(this, this, R.layout.row_welfare_history, null);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(new WelfareHistoryScrollListener(this));
        listView.setOnItemClickListener(new WelfareItemClickListener(this));

        // The first request goes out with url still null, since nothing has assigned it yet.
        loadHistory();
    }

    private void initTitle() {
        final TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.welfare_list);

        titleLayout.addImageButton(9, R.drawable.icon_title_back, new WelfareHistoryCloseListener(this));
    }

    final void loadHistory() {
        loading = true;
        WelfareApi3.getActivityHistories(this, url, new WelfareHistoryCallback(this, "获取历史活动列表"));
    }

    class RowHolder {
        ImageView picture;
        TextView title;
        TextView subtitle;
    }
}
