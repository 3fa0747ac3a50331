/*
 * Shows a supplier category: an assistant picture and text, one row per sub-service that has a
 * Supplier, and a question-and-answer list. onCreate reads a SupplierEntry from the "data" extra,
 * builds these views, then requests the combined coupon count for all sub-suppliers and the
 * entry's question list. redPointView and entry are package-visible, and this activity is passed
 * to each listener and request handler created here.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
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

import java.util.ArrayList;
import java.util.List;

public class SupplierListActivity extends BaseActivity {
    TextView redPointView;
    SupplierEntry entry;
    private LinearLayout questionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "data" extra must carry a SupplierEntry, since it is used below without a null
        // check.
        entry = getIntent().getParcelableExtra("data");
        setContentView(R.layout.activity_by_main);
        initTitle(entry.getName());
        questionLayout = (LinearLayout) findViewById(R.id.questionLayout);
        LinearLayout serviceLayout = (LinearLayout) findViewById(R.id.serviceLayout);
        ImageView iconView = (ImageView) findViewById(R.id.imageView);
        ImageLoader.getInstance().displayImage(entry.getAssistantPic(), iconView,
                CommonUtils.getAvatarImageOptions());
        String assistantText = entry.getAssistantText();
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText(assistantText);

        // The assistant block is hidden when the text is null or empty, even though a picture was
        // requested above.
        if(TextUtils.isEmpty(entry.getAssistantText())){
            findViewById(R.id.layout1).setVisibility(View.GONE);
        }else{
            findViewById(R.id.layout1).setVisibility(View.VISIBLE);
        }
        List<SupplierEntry> services = entry.getSubEntryList();
        // Sub-entries without a Supplier get no row here and no id in the count request below.
        if (services != null && !services.isEmpty()) {
            for (SupplierEntry it : services) {
                Supplier supplier = it.getSupplier();
                if (supplier == null) {
                    continue;
                }
                // Inflated with attachToRoot false so serviceLayout's layout params apply; it is
                // added to the layout only after its listener is set.
                View subView = LayoutInflater.from(this).inflate(
                        R.layout.row_service_sub, serviceLayout, false);
                ImageView bannerView = (ImageView) subView.findViewById(R.id.bannerView);
                ImageView logoView = (ImageView) subView.findViewById(R.id.logoView);
                Button actionView = (Button) subView.findViewById(R.id.button);

                ImageLoader.getInstance().displayImage(supplier.getIntroPic(), bannerView,
                        CommonUtils.getAdverImageOptions());
                ImageLoader.getInstance().displayImage(supplier.getTitlePic(), logoView,
                        CommonUtils.getOperatorImageOptions());
                actionView.setText(it.getActionText());

                // Each listener gets its own sub-entry, so a tap acts on that sub-service and not
                // on the parent entry.
                subView.setOnClickListener(new SupplierEntryClickListener(this, it));
                serviceLayout.addView(subView);
            }
        }
        loadSubCouponCount();
        loadQuestions();
    }

    public void initTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.welfare_encyclopedia);
        }
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(title);
        View backView = titleLayout.addImageItem(true, R.drawable.icon_title_back);
        backView.setOnClickListener(new SupplierFinishClickListener (this));
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_title_coupon, titleLayout, false);
        redPointView = (TextView) view.findViewById(R.id.redPointView);
        View couponView = titleLayout.addItemView(false, view);
        couponView.setOnClickListener(new SupplierCouponListClickListener(this));
    }

    private void loadSubCouponCount() {
        // Joins the sub-supplier ids with commas: suppliers 12, none and 34 give "12,34". A comma
        // is added only once the builder has text, so a skipped first entry leaves no leading
        // comma.
        ArrayList<SupplierEntry> subEntries = entry.getSubEntryList();
        if (subEntries != null && !subEntries.isEmpty()) {
            StringBuilder supplierIdBuilder = new StringBuilder();
            for (SupplierEntry it : subEntries) {
                Supplier supplier = it.getSupplier();
                if (supplier == null) {
                    continue;
                }
                if (supplierIdBuilder.length() > 0) {
                    supplierIdBuilder.append(",");
                }
                supplierIdBuilder.append(supplier.getId());
            }
            String tag = "获取" + entry.getName() + "优惠券数量";
            WelfareApi2.getInstance().getUsableWelfareCount(supplierIdBuilder.toString(),
                    new SupplierCountHandler(this, this, tag));
        }
    }

    private void loadQuestions() {
        String tag = "获取" + entry.getName() + "QA列表";
        // This request uses type 2 and the category entry's own id, so unlike the single-supplier
        // screen it does not need a Supplier.
        WelfareApi2.getInstance().getQuestionAnswers(2, entry.getId(),
                new QuestionAnswerHandler(this, this, tag));
    }

    void showQuestions(List<Pair<String, String>> questions) {
        // Clearing first makes a repeated response replace the list; no item is toggled open here.
        questionLayout.removeAllViews();
        for (Pair<String, String> it : questions) {
            QuestionAnswerView view = new QuestionAnswerView(this);
            view.setQuestionAnswer(it.first, it.second);
            questionLayout.addView(view);
        }
    }
}
