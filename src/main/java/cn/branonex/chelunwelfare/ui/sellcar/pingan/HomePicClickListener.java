/*
 * Routes a tap on the banner to the supplier's home-picture link. It is only attached when a
 * supplier exists and that link is non-empty.
 */
package cn.branonex.chelunwelfare.ui.sellcar.pingan;

import android.view.View;

import cn.branonex.chelunwelfare.app.PushRouter;

class HomePicClickListener implements View.OnClickListener {
    final MainActivity activity;

    HomePicClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        PushRouter.routeUrl(false, v.getContext(), activity.supplier.getHomePicLink());
    }
}
