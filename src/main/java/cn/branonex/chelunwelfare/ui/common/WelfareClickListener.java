/*
 * Opens WelfareActivity for one coupon when its pager card is tapped, passing the coupon id under
 * "data".
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.Welfare;
import cn.branonex.chelunwelfare.ui.user.WelfareActivity;

class WelfareClickListener implements View.OnClickListener {
    final WelfareHistoryPagerAdapter adapter;
    final Welfare welfare;

    WelfareClickListener(WelfareHistoryPagerAdapter adapter, Welfare welfare) {
        this.adapter = adapter;
        this.welfare = welfare;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), WelfareActivity.class);
        intent.putExtra("data", welfare.getId());
        // The screen is started from adapter.owner.activity, the SupplierDownLoadActivity that
        // sent the history request, reached through the pager adapter and its callback.
        adapter.owner.activity.startActivity(intent);
    }
}
