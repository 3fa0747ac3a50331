/*
 * Shows a driver's satisfaction rate on the detail screen. The response holds a Driver, and its
 * satisfaction rate is written into the TextView given at construction, followed by a percent
 * sign.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.widget.TextView;

import app.common.BaseJsonCallback;

import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.idaijia.Driver;

/**
 * Satisfaction rate callback.
 */
class SatisfactionRateCallback extends BaseJsonCallback<JOHolder<Driver>> {
    final DriverActivity activity;
    final TextView rateView;

    SatisfactionRateCallback(DriverActivity activity, String tag, TextView rateView) {
        super(tag);
        this.activity = activity;
        this.rateView = rateView;
    }

    @Override
    protected void onSuccess(JOHolder<Driver> date) {
        Driver driver = date.getData();
        // The value is joined to "%" as it is, with no rounding or formatting; a rate of 98 is
        // shown as "98%".
        rateView.setText(driver.getSatisfactionRate() + "%");
    }

}
