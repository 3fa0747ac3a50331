/*
 * Opens PersonCenterActivity for the user behind a ranking entry, passing the looter's user id as
 * the "data" extra and starting it through the fragment.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.Looter;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;

class LooterClickListener implements View.OnClickListener {

    final MainFragment fragment;
    final Looter looter;

    LooterClickListener(MainFragment fragment, Looter looter) {
        this.fragment = fragment;
        this.looter = looter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), PersonCenterActivity.class);
        intent.putExtra("data", looter.getClUserId());
        // Starting through the fragment ties the launch to the fragment, which requires it to be
        // attached.
        fragment.startActivity(intent);
    }
}
