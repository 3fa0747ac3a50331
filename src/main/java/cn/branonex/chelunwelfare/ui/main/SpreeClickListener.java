/*
 * Opens SpreeActivity when the spree entry is tapped, marking the launch with comeFrom 1 and
 * starting it for a result, so the reply reaches the fragment's onActivityResult.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.login.SpreeActivity;

class SpreeClickListener implements View.OnClickListener {

    final MainFragment fragment;

    SpreeClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), SpreeActivity.class);
        intent.putExtra("comeFrom", 1);
        // Request code 3 identifies this launch when the result returns to the fragment.
        fragment.startActivityForResult(intent, 3);
    }
}
