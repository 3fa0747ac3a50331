/*
 * Opens PersonCenterActivity for the clicked ranking row and passes the looter's user id as the
 * data extra. The adapter reference is used only to reach its activity for startActivity.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.Looter;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class RankingItemClickListener implements View.OnClickListener {
    final RankingAdapter adapter;
    final Looter looter;

    RankingItemClickListener(final RankingAdapter rankingAdapter, Looter item) {
        this.adapter = rankingAdapter;
        this.looter = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), PersonCenterActivity.class);
        intent.putExtra("data", this.looter.getClUserId());
        this.adapter.activity.startActivity(intent);
    }
}
