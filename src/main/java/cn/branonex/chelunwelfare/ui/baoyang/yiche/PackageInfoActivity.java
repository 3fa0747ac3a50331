/*
 * Detail screen for one maintenance package. It reads the package from the "data" extra and shows
 * the dealer, distance, the discounted price, the struck-through full price, the booking count,
 * name, description and expiry. It then inflates one row per package item. The appointment button
 * sends the same package and the received "styleId" to the order confirmation screen.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.TextUtil;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.model.conserve.Taocan;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class PackageInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is required, because taocan is used below without a null check.
        taocan = getIntent().getParcelableExtra("data");

        setContentView(R.layout.activity_package_info);
        setupTitleBar();

        ((TextView) findViewById(R.id.nameView)).setText(taocan.getDealerName());
        ((TextView) findViewById(R.id.addressView)).setText(taocan.getDealerAdderss());

        TextView tv = (TextView) findViewById(R.id.distanceView);
        // The raw distance is divided by 1000, formatted by TextUtil.roundToString to one decimal
        // place, and shown with a kilometre suffix.
        String distStr = TextUtil.roundToString(taocan.getDistance() / 1000d, 1);
        // Visibility depends on the formatted string, so a positive distance that formats to zero
        // still hides the view.
        tv.setVisibility(Float.parseFloat(distStr) == 0 ? View.GONE : View.VISIBLE);
        tv.setText(distStr + "公里");

        ((TextView) findViewById(R.id.priceView1)).setText(taocan.getTotalFavFee() + "元");
        ((TextView) findViewById(R.id.priceView2)).setText(taocan.getTotalFee() + "元");
        ((TextView) findViewById(R.id.priceView2)).getPaint().setStrikeThruText(true);
        ((TextView) findViewById(R.id.numberView)).setText(getString(R.string.has_number_people_appointment, taocan.getOrderCount()));
        ((TextView) findViewById(R.id.titleView)).setText(taocan.getName());
        ((TextView) findViewById(R.id.descView)).setText(taocan.getDescription());
        ((TextView) findViewById(R.id.dateView)).setText(taocan.getExpiress());

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);

        // Rows follow the package's item order; an empty item list adds no rows.
        for (Taocan.MiItem item : taocan.getMiitem()) {
            // Inflating against contentLayout with attach set to false gives the row its parent's
            // layout params; addView attaches it afterwards.
            View row = getLayoutInflater().inflate(R.layout.layout_taocan_item, contentLayout, false);
            ((TextView) row.findViewById(R.id.textView1)).setText(item.getItemname());
            ((TextView) row.findViewById(R.id.textView2)).setText(item.getItemdesc());
            contentLayout.addView(row);
        }
    }

    private void setupTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText("套餐详情");
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new PackageInfoFinishClickListener(this));
    }

    private Taocan taocan;

    public void appointment(View view) {
        StatsUtils.trackEvent(this, "103_cop_baoyang_yiche_order");
        // A missing "styleId" is forwarded as 0, the same default that OrderConfirmActivity
        // applies.
        startActivity(new Intent(view.getContext(), OrderConfirmActivity.class)
                .putExtra("data", taocan)
                .putExtra("styleId", getIntent().getIntExtra("styleId", 0)));
    }
}
