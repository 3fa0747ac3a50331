/*
 * A confirmation screen shown before a supplier's service is opened. It receives a SupplierEntry
 * parcelable as "data", titles the screen with the supplier name (or the entry name when there is
 * no supplier), and shows the provider name and service picture. openService requires the
 * agreement checkbox, then calls ServiceFragment.openEntryOptions and finishes. toUserAgreement
 * opens the supplier's agreement in BrowserActivity.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.common.CommonUtils;

public class StartServiceActivity extends BaseActivity {

    private SupplierEntry entry;
    private CheckBox agreeBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initTitle, because both the title and the body depend on it.
        entry = (SupplierEntry) getIntent().getParcelableExtra("data");

        // setup ui
        setContentView(R.layout.activity_service_start);

        initTitle();

        agreeBox = (CheckBox) findViewById(R.id.checkBox);

        Supplier data = entry.getSupplier();
        if (data != null) {
            final ImageView logoView = (ImageView) findViewById(R.id.logoView);
            final TextView providerView = (TextView) findViewById(R.id.providerView);

            // The provider name is formatted into the welfare_provider string resource.
            providerView.setText(getString(R.string.welfare_provider, data.getName()));
            // The image is loaded with a listener that is given logoView, not displayed straight
            // into the view.
            ImageLoader.getInstance().loadImage(data.getServicePic(), CommonUtils.getAdverImageOptions(), new StartServiceImageListener(this, logoView));

        }
    }
    
    private void initTitle() {
        // setup title bar
        final TitleLayout2 titleView = (TitleLayout2) findViewById(R.id.titleLayout);

        // Falls back to the entry's own name when it has no supplier.
        final Supplier supplier = entry.getSupplier();
        if (supplier == null) {
            titleView.getTitleView().setText(entry.getName());
        } else {
            titleView.getTitleView().setText(supplier.getName());
        }

        titleView.addImageButton(9, R.drawable.icon_title_back, new StartServiceCloseListener(this));
    }

    public void toUserAgreement(View view) {
        Supplier supplier = entry.getSupplier();
        // Without a supplier there is no agreement address, and the tap does nothing.
        if (supplier != null) {
            String url = supplier.getAgreement();
            
            Intent data = new Intent(view.getContext(), BrowserActivity.class);
            data.putExtra("title", "用户协议");
            data.putExtra("url", url);
            startActivity(data);
        }
    }

    public void openService(View view) {
        // The service opens only after the agreement box is checked; otherwise a toast asks the
        // user to agree.
        if (!agreeBox.isChecked()) {
            showToast("请阅读并同意用户协议");

        } else {
            // The backToHome flag is forwarded, and finish then removes this confirmation screen
            // from the back stack.
            ServiceFragment.openEntryOptions(view.getContext(), entry, getIntent().getBooleanExtra("backToHome", false));

            finish();
        }
    }

}
