/*
 * Screen that logs a stats event on creation, shows its layout with a back button in the title,
 * and opens OrderConfirmActivity from appointmentSellCar, while usedCarEvaluation does nothing.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged on every onCreate, before the layout is set, so a recreated activity logs the
        // event again.
        StatsUtils.trackEvent(this, "103_cop_ershouche_order");

        setContentView(R.layout.activity_pahc_main);
        initTitle();
    }

    private void initTitle() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(getString(R.string.title_haoche));
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new MainFinishClickListener(this));
    }

    public void usedCarEvaluation(View view) {

    }

    public void appointmentSellCar(View view) {
        startActivity(new Intent(view.getContext(), OrderConfirmActivity.class));
    }
}
