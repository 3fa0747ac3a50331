/*
 * Opens the phone dialer filled in with the dealer number of the package held by this listener,
 * when the view is clicked.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.branonex.chelunwelfare.model.conserve.Taocan;

/**
 * Dials the dealer of one package.
 */
class PhoneClickListener implements View.OnClickListener {

    PhoneClickListener(MainActivity.DealerListAdapter dealerListAdapter, Taocan taocan) {
        this.parentAdapter = dealerListAdapter;
        this.taocan = taocan;
    }

    final Taocan taocan;
    final MainActivity.DealerListAdapter parentAdapter;

    @Override
    public void onClick(View view) {
        // ACTION_DIAL only shows the number in the dialer and does not place the call. The intent
        // starts from the clicked view's own context.
        view.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + taocan.getDealerPhone())));
    }
}
