/*
 * Shows the advertisement image on the order screen once it has loaded. The bitmap is scaled to
 * the screen width by the shared utility and placed in the activity's ad image view, and that
 * view's tag then carries the order's image link.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.common.CommonUtils;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.conserve.Order;

class AdImageLoadListener extends SimpleImageLoadingListener {

    AdImageLoadListener(OrderActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    final OrderActivity activity;
    final Order order;

    @Override
    public void onLoadingComplete(String t, View view, Bitmap bitmap) {
        // If a load yields no bitmap, the view and its tag stay unchanged.
        if (bitmap != null) {
            ((ImageView) activity.findViewById(R.id.adImageView)).setImageBitmap(
                    CommonUtils.scaleBitmapToScreenWidth(activity, bitmap));
            activity.findViewById(R.id.adImageView).setTag(order.imglink);
        }
    }
}
