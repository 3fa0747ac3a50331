/*
 * Loads an order for OrderStatusTrailActivity and fills in the driver card. onStart shows the
 * progress dialog, and onSuccess and onFailure both dismiss it. A code other than 1 shows the
 * server's message. Code 1 stores the order in the activity's order field and, if the order has a
 * driver, loads the photo through ImageLoader and sets the name, star rating, service count and
 * driving age.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.ProgressDialog;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import http.JsonResponseCallback;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.idaijia.Driver;
import cn.branonex.chelunwelfare.model.idaijia.Order;

import org.apache.http.Header;

class OrderStatusCallback extends JsonResponseCallback<JOHolder<Order>> {

    final OrderStatusTrailActivity activity;
    /**
     * Created in the constructor so onStart, onSuccess and onFailure all act on the same dialog.
     */
    private ProgressDialog         progressDialog;

    OrderStatusCallback(OrderStatusTrailActivity activity) {
        super();
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onStart() {
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onSuccess(JOHolder<Order> result) {
        super.onSuccess(result);
        progressDialog.dismiss();
        if (1 != result.getCode()) {
            activity.showToast(result.getMsg());
            return;
        }

        // Assigned before the null check, so the activity's order field holds null after an empty
        // response.
        activity.order = result.getData();
        if (activity.order == null) {
            activity.showToast("系统错误");
            return;
        }

        Driver driver = activity.order.getCarer();
        // With no driver the card views are left as they were and no message is shown.
        if (driver != null) {
            ImageLoader.getInstance().displayImage(driver.getPic(),
                    (ImageView) activity.findViewById(R.id.photoView));
            ((TextView) activity.findViewById(R.id.nameView)).setText(driver.getName());
            ((RatingBar)activity.findViewById(R.id.ratingBar)).setRating(Float
                    .parseFloat(driver.getXinji()));
            ((TextView) activity.findViewById(R.id.serviceView)).setText(activity.getString(R
                    .string.service_times_, driver.getCishu()));
            ((TextView) activity.findViewById(R.id.drivingAgeView)).setText(activity.getString(R
                    .string.driving_age_, driver.getJialin()));
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // The same message is shown whatever status code or error arrived.
        activity.showToast("连接服务器超时，请稍后再试");
        progressDialog.dismiss();
    }
}
