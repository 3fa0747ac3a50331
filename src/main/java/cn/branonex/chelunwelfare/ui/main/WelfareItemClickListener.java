/*
 * Opens a tapped history item. If the item has a non-empty H5 URL, it goes to BrowserActivity with
 * that URL. Otherwise it goes to WelfareLootActivity with the welfare id.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.main.WelfareSummary;
import cn.branonex.chelunwelfare.model.main.WelfareHistoryResponse;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class WelfareItemClickListener implements AdapterView.OnItemClickListener
{
    final WelfareHistoryActivity activity;

    WelfareItemClickListener(WelfareHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The click position is used directly as the adapter index.
        WelfareHistoryResponse.WelfareHistoryShell shell = activity.adapter.getItem(position);
        WelfareSummary welfare = shell.getDetail();
        if (!TextUtils.isEmpty(welfare.getH5Url()))
        {
            activity.startActivity(new Intent(view.getContext(), BrowserActivity.class).putExtra("url", welfare.getH5Url()));
        }
        else
        {
            // The id is passed under the key "data", the same key LootResultRunnable uses when it
            // passes activityId on to LootResultActivity.
            activity.startActivity(new Intent(view.getContext(), WelfareLootActivity.class).putExtra("data", welfare.getId()));
        }
    }
}
