/*
 * Click listener on a spike history row. It opens PersonCenterActivity for the row's user.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.SpikeHistory;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class HistoryProfileClickListener implements View.OnClickListener {

    final SpikeHistoryAdapter adapter;
    final SpikeHistory history;

    HistoryProfileClickListener(SpikeHistoryAdapter spikeHistoryAdapter, SpikeHistory spikeHistory) {
        adapter = spikeHistoryAdapter;
        history = spikeHistory;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), PersonCenterActivity.class);
        // The user id is passed as a string under the "data" extra.
        intent.putExtra("data", String.valueOf(history.getClUserId()));
        adapter.activity.startActivity(intent);
    }
}
