/*
 * Routes a tap on the successful-case image to that image's link through PushRouter. The activity
 * only attaches this listener when the image exists and its link is non-empty.
 */
package cn.branonex.chelunwelfare.ui.sellcar.pingan;

import android.view.View;

import cn.branonex.chelunwelfare.app.PushRouter;
import cn.branonex.chelunwelfare.model.main.ClickableImage;

class CaseClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ClickableImage image;

    CaseClickListener(MainActivity activity, ClickableImage image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        PushRouter.routeUrl(false, v.getContext(),image.getLink());
    }
}
