/*
 * Confirms that a sell-car booking was submitted and offers a link to its order page. onCreate
 * keeps the id from the data extra and highlights the end of the tip text; toOrder opens
 * OrderActivity with that id.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class SubmitOrderSuccessActivity extends BaseActivity {

    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 if missing. It is passed on unchanged as OrderActivity's data extra, which
        // that screen reads as its booking id.
        orderId = getIntent().getLongExtra("data", 0);
        setContentView(R.layout.activity_pahc_submit_success);
        initTitleBar();
        TextView tipView = (TextView) findViewById(R.id.tipView);
        String value = getString(R.string.haoche_tip1);
        SpannableString tipSpannable = new SpannableString(value);
        // Colors the last nine characters black. The tip string must have at least nine
        // characters, or the start index goes negative and setSpan throws.
        tipSpannable.setSpan(new ForegroundColorSpan(Color.rgb(0x00, 0x00, 0x00)),
                value.length() - 9, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipView.setText(tipSpannable);
    }

    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        TextView titleView = titleLayout.getTitleView();
        titleView.setText(getString(R.string.title_haoche));
        titleLayout.addImageButton(9, R.drawable.icon_title_back,
                new SubmitSuccessFinishListener(this));
    }

    public void toOrder(View v) {
        Intent intent = new Intent(v.getContext(), OrderActivity.class);
        intent.putExtra("data", orderId);
        // comeFrom 1 is passed through OrderActivity to its back button's listener.
        intent.putExtra("comeFrom", 1);
        startActivity(intent);

    }
}
