/*
 * Click handler for a row in the spike history list that opens PersonCenterActivity for the user
 * in that row.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.SpikeHistory;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class HistoryItemClickListener implements View.OnClickListener {

    final SpikeHistoryListAdapter adapter;
    final SpikeHistory history;

    HistoryItemClickListener(SpikeHistoryListAdapter adapter, SpikeHistory history) {
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), PersonCenterActivity.class);
        // The user id is passed as a string under the "data" extra; the view's context only builds
        // the intent, and the adapter's activity starts it.
        intent.putExtra("data", String.valueOf(history.getClUserId()));
        adapter.activity.startActivity(intent);
    }
}
