/*
 * Shown after a rebate application; its button returns the user to the order screen and closes
 * this one.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class SuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_apply_rebate);
        initTitleBar();
    }
    
    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        TextView titleView = titleLayout.getTitleView();
        titleView.setText(getString(R.string.title_haoche));
        titleLayout.addImageButton(9, R.drawable.icon_title_back,
                new SuccessSeeListener(this));
    }

    public void iSee(View v) {
        Intent intent = new Intent(v.getContext(), OrderActivity.class);
        intent.putExtra("comeFrom", 1);
        // CLEAR_TOP finishes the activities above an OrderActivity already in the task instead of
        // stacking another one. No data extra is sent, and comeFrom is 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here also removes this screen in the case where no existing OrderActivity was
        // found.
        finish();
    }
}
