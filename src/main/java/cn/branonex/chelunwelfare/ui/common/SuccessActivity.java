/*
 * Shows a success screen titled from R.string.apply_success; iSee may forward to AwardActivity,
 * depending on the "type" extra.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.main.AwardActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class SuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_apply_rebate);
        initTitle();
    }

    private void initTitle() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(getString(R.string.apply_success));
        titleLayout.addImageButton(
                9,
                R.drawable.icon_title_back,
                new SuccessSeeClickListener(
                        this));
    }

    public void iSee(View view) {
        // Only type 1 leads anywhere: it opens AwardActivity with the long "data" extra (0 if
        // absent) and a comeFrom of 1, then closes this screen so Back does not return to it. Any
        // other type does nothing.
        if (getIntent().getIntExtra("type", 0) == 1) {
            Intent i = new Intent(view.getContext(), AwardActivity.class);
            i.putExtra("data", getIntent().getLongExtra("data", 0));
            i.putExtra("comeFrom", 1);
            startActivity(i);
            finish();
        }
    }
}
