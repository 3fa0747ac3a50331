/*
 * Opens SpikerListActivity through the fragment when its view is tapped, with no extras and no
 * result expected.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class SpikerListClickListener implements View.OnClickListener {

    final MainFragment fragment;

    SpikerListClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), SpikerListActivity.class);
        fragment.startActivity(intent);
    }
}
