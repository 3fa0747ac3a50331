/*
 * Shows the insurance-scheme layout under a TitleLayout2 whose title text comes from
 * R.string.activity_my_home and whose back-icon image button is wired to an
 * InsuranceSchemeCloseListener built with this activity.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.os.Bundle;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class InsuranceSchemeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_scheme);
        // initTitle has to come after setContentView, because findViewById only searches the
        // content view that has just been set.
        initTitle();


    }

    private void initTitle() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.activity_my_home);
        titleLayout.addImageButton(9,
                R.drawable.icon_title_back, new InsuranceSchemeCloseListener(this));
    }

}
