/*
 * Loads a city's pricing for CityPriceActivity and renders it into that activity's views. onStart
 * shows a progress dialog and onFinish dismisses it, so the dialog closes whatever the outcome. On
 * code 1 the notice and the initial-price line are set, then one row per price item is inflated
 * and appended to priceItemLayout. Any other code shows a toast with that numeric code, and a
 * transport failure shows a toast with the raw response text.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import app.common.Logger;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.idaijia.CityPrice;

import java.util.List;

import org.apache.http.Header;

class CityPriceCallback extends JsonResponseCallback<JOHolder<CityPrice>> {

    final CityPriceActivity activity;
    /**
     * Created in the constructor so onStart and onFinish share the same dialog instance.
     */
    ProgressDialog          progressDialog;

    CityPriceCallback(CityPriceActivity activity) {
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
    public void onFinish() {
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(JOHolder<CityPrice> result) {
        super.onSuccess(result);
        if (1 == result.getCode()) {
            Logger.info("WelfareLog", "获取城市价格列表成功");
            // Data is used without a null check when the code is 1; the header texts are set
            // before the item list is examined.
            CityPrice cityPrice = result.getData();
            ((TextView) activity.findViewById(R.id.noticeView)).setText(cityPrice.getNotice());
            ((TextView) activity.findViewById(R.id.textView))
                    .setText(activity.getString(R.string.initial_price_kl,
                            cityPrice.getFirstKm()));

            List<CityPrice.PriceItem> priceItems = cityPrice.getPriceItems();
            // A null or empty item list returns here, so the notice and starting price still show
            // but no rows are added.
            if (priceItems == null || priceItems.isEmpty()) {
                return;
            }

            for (CityPrice.PriceItem priceItem : priceItems) {
                // Inflated with attachToRoot false, so the row takes its layout params from
                // priceItemLayout but is attached only by addView below; nothing here clears
                // existing rows.
                View row = activity.getLayoutInflater().inflate(R.layout.row_city_price,
                        activity.priceItemLayout, false);
                ((TextView) row.findViewById(R.id.periodView)).setText(
                        priceItem.getTstart() + "-" + priceItem.getTend());
                ((TextView) row.findViewById(R.id.priceView)).setText(
                        activity.buildSmallText("￥" + priceItem.getPrice() + "元"));
                // Rows appear in the order the server lists the items; for example, tstart "07:00"
                // and tend "22:00" give a period text of "07:00-22:00", and price 39 becomes
                // "￥39元" before buildSmallText styles it.
                activity.priceItemLayout.addView(row);
            }

        } else {
            activity.showToast("获取城市价格列表错误(" + result.getCode() + ")");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        super.onFailure(statusCode, headers, responseString, error);
        activity.showToast("获取城市价格列表失败:" + responseString);
    }

}
