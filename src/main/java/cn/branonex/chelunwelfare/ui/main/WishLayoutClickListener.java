/*
 * Opens WishActivity from the clicked view's context, started through the MainFragment so its
 * result comes back to that fragment under request code 2.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class WishLayoutClickListener implements View.OnClickListener {

    final MainFragment fragment;

    WishLayoutClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), WishActivity.class);
        fragment.startActivityForResult(intent, 2);
    }
}
