/*
 * Lists the insurance suppliers passed in through the intent and lets the user phone one of them.
 * onCreate inflates one row for each SupplierEntry in the "data" extra into supplierLayout. A row
 * whose supplier has a telephone number gets an InsureSubmitListener that holds its entry. submit
 * queues an InsureOrderSubmitter on the main-thread handler to run five seconds later and then
 * starts a direct call. onDestroy drops anything still queued on that handler.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.CommonUtils;
import app.common.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.util.ArrayList;

public class InsureActivity extends BaseActivity {

    /**
     * The activity is constructed on the main thread, so this handler is bound to the main looper
     * and the runnables posted to it run there.
     */
    private Handler handler = new Handler();
    /**
     * Only tested for null in onDestroy, where it shows whether submit has ever queued a runnable.
     */
    private Runnable pendingCallRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null or empty; either way the loop below is skipped and supplierLayout stays
        // without rows.
        ArrayList<SupplierEntry> data = getIntent().getParcelableArrayListExtra("data");

        setContentView(R.layout.activity_cx_insure);

        initTitle();

        LinearLayout supplierLayout = (LinearLayout) findViewById(R.id.supplierLayout);
        if (data != null && !data.isEmpty()) {
            for (SupplierEntry entry : data) {
                // Inflating with the parent but attachToRoot false gives the row supplierLayout's
                // layout params. The row is then added once, at the end of the loop body.
                View view = LayoutInflater
                        .from(this).inflate(R.layout.row_insurance, supplierLayout, false);
                ImageView logoView = (ImageView) view.findViewById(R.id.logoView);
                TextView nameView = (TextView) view.findViewById(R.id.nameView);
                TextView descView = (TextView) view.findViewById(R.id.descView);
                TextView tipView = (TextView) view.findViewById(R.id.tipView);
                Button button = (Button) view.findViewById(R.id.button);

                Supplier supplier = entry.getSupplier();
                // An entry without a supplier still adds its row, showing the row layout's
                // defaults and with no listener set here.
                if (supplier != null) {
                    ImageLoader.getInstance().displayImage(supplier.getLogo(), logoView,
                            CommonUtils.getOperatorImageOptions());

                    nameView.setText(supplier.getName());
                    descView.setText(TextUtil.buildStyledTextSimple(entry.getDesc()));
                    tipView.setText(supplier.getSupplier_remark());
                    String telNo = supplier.getTelephone();
                    // The label is set before the emptiness check, so an entry with no number
                    // still shows the prefix. Concatenating a null number produces the text "null"
                    // after it.
                    button.setText("电话：" + telNo);

                    // Only a non-empty number gets a click listener. Without one, this code
                    // attaches nothing to the button.
                    if (!TextUtils.isEmpty(telNo)) {
                        // 设置提交事件

                        button.setOnClickListener(new InsureSubmitListener(this, entry));
                    }
                }

                supplierLayout.addView(view);
            }
        }
    }

    private void initTitle() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.insure);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new InsureCloseListener(this));
    }

    /**
     * 点击后会拨打电话
     */
    public void submit(View view, SupplierEntry entry) {
        Supplier supplier = entry.getSupplier();

        // submit is public, so it repeats the supplier and telephone check rather than relying on
        // the row setup.
        if (supplier != null && !TextUtils.isEmpty(supplier.getTelephone())) {
            // Each tap overwrites this field; onDestroy clears every pending submission on the
            // handler, not only the most recent one.
            pendingCallRunnable = new InsureOrderSubmitter(this, view, entry);
            // 延迟5秒执行
            handler.postDelayed(pendingCallRunnable, 5000L);

            // The submitter is queued before the call activity starts, so it runs after 5000 ms
            // whether or not the call screen opens. ACTION_CALL dials without user confirmation
            // and needs the CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + supplier.getTelephone());
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null to removeCallbacksAndMessages removes every callback and message posted to
        // this handler.
        if (pendingCallRunnable != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
