/*
 * Confirms a submitted rebate application. When the user acknowledges it, the screen opens the
 * matching order screen and passes on the order id and comeFrom. The title bar's back button uses
 * SuccessISeeListener.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class SuccessActivity extends BaseActivity {

    private long orderId;

    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderId = getIntent().getLongExtra("data", 0);
        type = getIntent().getIntExtra("type", type);
        setContentView(R.layout.activity_success_apply_rebate);

        initTitleBar();
    }

    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(getString(R.string.apply_rebate_success));
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new SuccessISeeListener(this));
    }

    public void iSee(View view) {
        Intent intent = null;
        // type 1 opens RebateOrderActivity and type 2 opens OrderActivity. Any other type,
        // including the default 0, leaves intent null, so nothing starts and the screen stays
        // open.
        if (type == 1) {
            intent = new Intent(view.getContext(), RebateOrderActivity.class);
        } else if (type == 2) {
            intent = new Intent(view.getContext(), OrderActivity.class);
            int comeFrom = getIntent().getIntExtra("comeFrom", 0);
            // With comeFrom 2, the existing OrderActivity below is reused and the activities above
            // it are cleared.
            if (comeFrom == 2) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }
        if (intent != null) {
            intent.putExtra("data", orderId);
            intent.putExtra("comeFrom", getIntent().getIntExtra("comeFrom", 0));
            startActivity(intent);
            finish();
        }
    }
}
