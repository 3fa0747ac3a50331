/*
 * Click handler for a package row in the dealer list. It records a detail statistics event, then
 * opens PackageInfoActivity with the package under "data" and the main screen's car style id under
 * "styleId"; PackageInfoActivity passes that id on to the order confirmation screen.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.model.conserve.Taocan;

class PackageDetailClickListener implements View.OnClickListener {

    PackageDetailClickListener(MainActivity.DealerListAdapter dealerListAdapter, Taocan taocan) {
        this.parentAdapter = dealerListAdapter;
        this.taocan = taocan;
    }

    final Taocan taocan;
    final MainActivity.DealerListAdapter parentAdapter;

    @Override
    public void onClick(View view) {
        StatsUtils.trackEvent(view.getContext(), "103_cop_baoyang_yiche_detail");
        parentAdapter.mainActivity.startActivity(new Intent(view.getContext(), PackageInfoActivity.class)
                .putExtra("data", taocan)
                .putExtra("styleId", parentAdapter.mainActivity.styleId));
    }
}
