/*
 * On a banner click, opens BrowserActivity at the supplier's home picture link and sets the
 * "showShare" extra to true. The intent is built from the clicked view's context but started from
 * MainActivity.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;

class SupplierBannerClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Supplier supplier;

    SupplierBannerClickListener(MainActivity activity, Supplier supplier) {
        super();
        this.activity = activity;
        this.supplier = supplier;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.putExtra("url", supplier.getHomePicLink());
        intent.putExtra("showShare", true);
        activity.startActivity(intent);
    }
}
