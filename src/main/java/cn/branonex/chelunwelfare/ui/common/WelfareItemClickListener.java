/*
 * Opens the right screen when a welfare record is tapped in the list driven by WelfareListAdapter.
 * The adapter's mode and the record's unpacked flag choose between the unpack flow and the detail
 * view.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.main.Welfare;
import cn.branonex.chelunwelfare.ui.main.LootResultActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareActivity;

class WelfareItemClickListener implements AdapterView.OnItemClickListener {
    final WelfareListAdapter adapter;

    WelfareItemClickListener(WelfareListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Welfare record = adapter.getItem(position);
        // Only in mode 1 can a record still be unopened; such a record opens the loot result
        // screen with result and needUnpack set true, its goods and its welfare id.
        if (adapter.mode == 1
                && !record.isUnpacked()) {
            Goods goods = record.getGoods();
            Intent i = new Intent(view.getContext(),
                    LootResultActivity.class);
            i.putExtra("result", true);
            i.putExtra("goods", goods);
            i.putExtra("welfareId", record.getId());
            i.putExtra("needUnpack", true);
            view.getContext().startActivity(i);
        } else {
            // Every other record, unpacked or from any other mode, is logged as a stats event and
            // opens the welfare detail screen by id.
            StatsUtils.trackEvent(view.getContext(),
                    "102_my_fudai_detail");
            Intent i = new Intent(view.getContext(),
                    WelfareActivity.class);
            i.putExtra("data", record.getId());
            view.getContext().startActivity(i);
        }
    }
}
