/*
 * Shows one supplier's page: its logo and banner, a pager of its coupons with dot indicators, a
 * question-and-answer list, and a button that either launches the supplier's app or opens its
 * download link. onCreate reads a SupplierEntry from the "data" extra, builds the views, then
 * fires three requests. Their callbacks in this package write into the package-visible fields
 * redPointView, couponsLayout and pager and call showIndicators and showQuestions. With no
 * Supplier, the images, button setup and all three requests are skipped.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.WelfareApi2;

import app.common.CommonUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.QuestionAnswerView;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.util.List;

public class SupplierDownLoadActivity extends BaseActivity {
    TextView redPointView;
    SupplierEntry entry;
    View couponsLayout;
    ViewPager pager;
    LinearLayout indicatorLayout;
    private LinearLayout questionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "data" extra must carry a SupplierEntry, as the next lines use it without a null
        // check.
        entry = getIntent().getParcelableExtra("data");
        setContentView(R.layout.activity_supplier_download);
        initTitle(entry.getName());
        Supplier supplier = entry.getSupplier();
        if (supplier != null) {
            ImageView logoView = (ImageView) findViewById(R.id.logoView);
            ImageLoader.getInstance().displayImage(supplier.getTitlePic(), logoView,
                    CommonUtils.getOperatorImageOptions());

            ImageView bannerView = (ImageView) findViewById(R.id.bannerView);
            ImageLoader.getInstance().displayImage(supplier.getHomePic(), bannerView,
                    CommonUtils.getAdverImageOptions());
            // The banner only becomes clickable when the supplier has a non-empty link.
            if (!TextUtils.isEmpty(supplier.getHomePicLink())) {
                bannerView.setOnClickListener(new SupplierLinkClickListener(this,
                        supplier));
            }
        }


        couponsLayout = findViewById(R.id.couponsLayout);
        // Hidden until WelfareHistoryCallback finds at least one coupon.
        couponsLayout.setVisibility(View.GONE);
        pager = (ViewPager) findViewById(R.id.viewPager);
        // Converts 48dp to pixels for the screen density, for example 144 pixels at density 3.0;
        // the negative margin overlaps neighbouring pages by that amount.
        int offSet = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                48, getResources().getDisplayMetrics());
        pager.setPageMargin(-offSet);
        pager.setOnPageChangeListener(new SupplierPageChangeListener(this));

        indicatorLayout = (LinearLayout) findViewById(R.id.linearLayout);

        questionLayout = (LinearLayout) findViewById(R.id.questionLayout);
        Button downButton = (Button) findViewById(R.id.button);
        if (supplier != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Lists every launcher activity, then takes the first whose package name matches the
            // supplier's open hook, ignoring case.
            final List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, 0);
            ResolveInfo resolveInfo = null;
            for(ResolveInfo app:apps){
                if(app.activityInfo.packageName.equalsIgnoreCase(supplier.getAndroidOpenHook())){
                    resolveInfo = app;
                    break;
                }
            }

            // The matched ResolveInfo is stored as the button's tag; downloadApp launches that
            // activity when the tag is set and opens the download link when it is null.
            if(resolveInfo!=null){
                downButton.setText("立即使用");
                downButton.setTag(resolveInfo);
            }else{
                downButton.setText(R.string.download_app_enjoy_privilege);

            }

        }
        // The three requests do not depend on one another and each callback updates its own part
        // of the screen, so they may complete in any order.
        loadCouponCount();
        loadCoupons();
        loadQuestions();
    }

    public void initTitle(String title) {
        // Falls back to a string resource when the entry name is null or empty.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.welfare_encyclopedia);
        }
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(title);
        View backView = titleLayout.addImageItem(true, R.drawable.icon_title_back);
        backView.setOnClickListener(new FinishClickListener(this));
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_title_coupon, titleLayout, false);
        redPointView = (TextView) view.findViewById(R.id.redPointView);
        // The badge starts hidden; CouponCountCallback shows it once the count is above zero.
        redPointView.setVisibility(View.GONE);
        View couponView = titleLayout.addItemView(false, view);
        couponView.setOnClickListener(new CouponEntryClickListener(this));
    }

    private void loadCouponCount() {
        Supplier supplier = entry.getSupplier();
        if (supplier != null) {
            String tag = "获取" + supplier.getName() + "优惠券数量";
            WelfareApi2.getInstance().getUsableWelfareCount(String.valueOf(supplier.getId()),
                    new CouponCountCallback(this, this, tag));
        }
    }

    private void loadCoupons() {
        Supplier supplier = entry.getSupplier();
        if (supplier != null) {
            String tag = "获取" + supplier.getName() + "优惠券列表";
            WelfareApi2.getInstance().getWelfareHistories(String.valueOf(supplier.getId()), 1, "", 10, new WelfareHistoryCallback(this, this, tag));
        }
    }

    private void loadQuestions() {
        Supplier supplier = entry.getSupplier();
        if (supplier != null) {
            String tag = "获取" + supplier.getName() + "QA列表";
            WelfareApi2.getInstance().getQuestionAnswers(1, supplier.getId(),
                    new QuestionCallback(this, this, tag));
        }
    }

    void showQuestions(List<Pair<String, String>> questions) {
        // Clearing first makes a repeated response replace the list instead of adding to it.
        questionLayout.removeAllViews();
        for (Pair<String, String> it : questions) {
            QuestionAnswerView view = new QuestionAnswerView(this);
            view.setQuestionAnswer(it.first, it.second);
            questionLayout.addView(view);
        }
        // Only the first item is toggled after the list is built; an empty list toggles nothing.
        if (questionLayout.getChildCount() > 0) {
            ((QuestionAnswerView) questionLayout.getChildAt(0)).toggle();
        }
    }

    void showIndicators(int size) {
        // With zero or one coupon no dots are drawn and any existing ones stay; for 3 coupons
        // three dots are added and the first is selected to match page 0.
        if (size > 1) {
            indicatorLayout.removeAllViews();
            for (int i = 0; i < size; ++i) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.icon_indicator);
                indicatorLayout.addView(imageView);
            }
            indicatorLayout.getChildAt(0).setSelected(true);
        }
    }

    public void downloadApp(View view) {
        Supplier supplier = entry.getSupplier();
        if (supplier != null) {
            // A null tag means no launcher activity matched in onCreate, so the download link is
            // handed to whatever handles ACTION_VIEW for it.
            if (view.getTag() == null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(supplier.getAndroidDownLink())));
            } else {
                ResolveInfo resolveInfo = (ResolveInfo) view.getTag();
                String packageName = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;
                // Builds an explicit intent for the exact launcher activity found in onCreate.
                ComponentName componetName = new ComponentName(
                        //这里设置包名
                        packageName,
                        //这里设置你要跳的activity
                        className);
                Intent launchIntent = new Intent();
                        launchIntent.setComponent(componetName);
                        startActivity(launchIntent);
            }
        }
    }
}
