/*
 * Home screen for one insurance SupplierEntry, which arrives in the "data" extra. onCreate fills
 * the banner, intro texts and titles from the entry's Supplier. It then sends five WelfareApi2
 * requests (coupon count, insurance info, Q&A, system switches and notices), each with a task
 * object built from this activity. The package-private fields orderId, coupon1Id, coupon2Id and
 * rebate start at zero or null, and nothing in this class assigns them. The rebate and purchase
 * handlers read these fields when tapped to choose between a toast, a dialog or the next screen.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Intent;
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
import app.common.TextUtil;

import app.ui.Md5Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chexian.Rebate;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.view.AutoTextSwitcher;
import cn.branonex.chelunwelfare.view.QuestionAnswerView;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Hidden in setupTitle; nothing else in this class changes its visibility.
     */
    TextView redPointView;

    private LinearLayout questionLayout;
    AutoTextSwitcher noticeSwitcher;

    View switcherLayout;

    /**
     * Set once in onCreate. Every fetch method and click handler reads it.
     */
    SupplierEntry supplierEntry;

    /**
     * Zero means there is no order yet. applyRebate1 branches on this value.
     */
    long orderId;

    Button button1;

    Button button2;

    /**
     * Zero means the user has no 100-yuan return coupon, and applyRebate1 then shows a toast.
     */
    long coupon1Id;

    /**
     * Zero means the user has no 50-yuan return coupon. applyRebate2 checks this only when rebate
     * is null.
     */
    long coupon2Id;

    /**
     * When non-null, applyRebate2 opens RebateOrderActivity for this rebate's order instead of
     * looking at coupon2Id.
     */
    Rebate rebate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a SupplierEntry under "data"; the next calls dereference
        // it directly.
        supplierEntry = getIntent().getParcelableExtra("data");

        setContentView(R.layout.activity_cx_main);

        // setupTitle uses the entry's name and falls back to R.string.welfare_encyclopedia when
        // that name is null or empty.
        setupTitle(supplierEntry.getName());

        // 图片
        ImageView bannerView = (ImageView) findViewById(R.id.bannerView);
        Supplier supplier = supplierEntry.getSupplier();
        // Without a supplier, the banner gets no image and no click listener, and the two supplier
        // title views keep their layout text.
        if (supplier != null) {
            ImageLoader.getInstance().displayImage(supplier.getHomePic(), bannerView, CommonUtils.getAdverImageOptions());
            // The banner is clickable only when the supplier has a non-empty link.
            if (!TextUtils.isEmpty(supplier.getHomePicLink())) {
                bannerView.setOnClickListener(new SupplierBannerClickListener(this, supplier));
            }
        }

        // 问答列表
        questionLayout = (LinearLayout) findViewById(R.id.questionLayout);

        switcherLayout = findViewById(R.id.switcherLayout);
        switcherLayout.setVisibility(View.GONE); // 强制隐藏

        // 公告信息
        noticeSwitcher = (AutoTextSwitcher) findViewById(R.id.noticeView);
        // A TextSwitcher needs its factory, which builds the child views it switches between,
        // before any text can be shown.
        noticeSwitcher.setFactory(new TextSwitcherViewFactory(this));

        // 间接保险说明部分
        TextView insurance100IntroView = (TextView) findViewById(R.id.textView1);
        TextView insurance50IntroView = (TextView) findViewById(R.id.textView2);
        // Without a supplier, insurance50IntroView is cleared while insurance100IntroView keeps its layout text.
        CharSequence insurance50Intro = null;
        if (supplier != null) {
            insurance100IntroView.setText(TextUtil.buildStyledTextSimple(supplier.getInsurance_100_intro()));
            insurance50Intro = TextUtil.buildStyledTextSimple(supplier.getInsurance_50_intro());
        }
        insurance50IntroView.setText(insurance50Intro);

        button1 = (Button) findViewById(R.id.button1);
        button2 = (Button) findViewById(R.id.button2);

        // 获取优惠券数量
        fetchCouponCount();
        // 获取保险信息
        fetchInsuranceInfo();
        // 获取问答列表
        fetchQaList();
        // 获取系统开关
        fetchSwitches();
        // 获取公告信息
        fetchNotices();

        TextView insurance50TitleView = (TextView) findViewById(R.id.tv_insurance_50_title);
        TextView insurance100TitleView = (TextView) findViewById(R.id.tv_insurance_100_title);
        // Each title is replaced only when the supplier's value is non-empty; otherwise the
        // layout's own text remains.
        if (supplier != null) {
            if (!TextUtils.isEmpty(supplier.getInsurance_100_title())) {
                insurance100TitleView.setText(supplier.getInsurance_100_title());// 设置100元间接保险的标题
            }
            if (!TextUtils.isEmpty(supplier.getInsurance_50_title())) {
                insurance50TitleView.setText(supplier.getInsurance_50_title()); // 设置50元间接保险的标题
            }
        }
    }

    public void setupTitle(String name) {
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.welfare_encyclopedia);
        }
        // Must be called after setContentView, because the title layout is looked up in the
        // current content view.
        TitleLayout layout = (TitleLayout) findViewById(R.id.titleLayout);
        layout.getTitleView().setText(name);
        layout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new CloseToHomeClickListener(this));

        // Inflated against the title layout without attaching. addItemView(false, view) places it,
        // and its red point starts hidden.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_title_coupon, layout, false);
        redPointView = (TextView) view.findViewById(R.id.redPointView);
        redPointView.setVisibility(View.GONE);

        layout.addItemView(false, view).setOnClickListener(new CouponListClickListener(this));
    }

    private void fetchCouponCount() {
        // Joins the top supplier id and each sub-entry's supplier id with commas. For example, top
        // id 7 and children 8 and 9 give "7,8,9". With no top supplier, the length check stops a
        // leading comma, so the result is "8,9". Entries without a supplier are skipped.
        StringBuilder sb = new StringBuilder();
        if (supplierEntry.getSupplier() != null) {
            sb.append(supplierEntry.getSupplier().getId());
        }
        List<SupplierEntry> childArray = supplierEntry.getSubEntryList();
        if (childArray != null) {
            for (SupplierEntry entry : childArray) {
                if (entry.getSupplier() != null) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(entry.getSupplier().getId());
                }
            }
        }

        // When no id was collected, no request is sent and the coupon count is never fetched.
        if (sb.length() > 0) {
            String message = "获取" + supplierEntry.getName() + "优惠券数量";
            WelfareApi2.getInstance().getUsableWelfareCount(sb.toString(), new CouponCountTask(this, this, message));
        }
    }

    private void fetchQaList() {
        Supplier supplier = supplierEntry.getSupplier();
        // Q&A and notices depend only on the top supplier, so both are skipped when it is null.
        if (supplier != null) {
            String message = "获取" + supplier.getName() + "QA列表";
            int type = 1;
            WelfareApi2.getInstance().getQuestionAnswers(type, supplier.getId(), new QuestionAnswerTask(this, this, message));
        }
    }

    private void fetchSwitches() {
        String message = "获取系统变量";
        // 获取是否可以提供开关功能
        WelfareApi2.getInstance().getPublicVariables(
                new SwitchConfigTask(this, this, message),
                new String[]{"service_supplier_yibaoxian_switch", "insurance_50_switch"});

    }

    private void fetchInsuranceInfo() {
        // Builds the same comma-separated id list as fetchCouponCount, for example "7,8,9". Note
        // that the task comes before the ids in this API call.
        StringBuilder sb = new StringBuilder();
        if (supplierEntry.getSupplier() != null) {
            sb.append(supplierEntry.getSupplier().getId());
        }
        List<SupplierEntry> childArray = supplierEntry.getSubEntryList();
        if (childArray != null) {
            for (SupplierEntry entry : childArray) {
                if (entry.getSupplier() != null) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(entry.getSupplier().getId());
                }
            }
        }

        if (sb.length() > 0) {
            WelfareApi2.getInstance().getInsuranceInfo(new OrderInfoTask(this, this, "获取保险信息"), sb.toString());
        }
    }

    private void fetchNotices() {
        Supplier supplier = supplierEntry.getSupplier();
        if (supplier != null) {
            int type = 1;
            String message = "获取" + supplier.getName() + "公告信息";
            WelfareApi2.getInstance().getTips(new TipsTask(this, this, message), type, supplier.getId());
        }
    }


    /**
     * Removes any earlier rows first, so a repeated response replaces the list rather than adding
     * to it. toggle is called on the first row only, and an empty list toggles nothing.
     */
    void showPairs(List<Pair<String, String>> pairs) {
        questionLayout.removeAllViews();
        for (Pair<String, String> pair : pairs) {
            QuestionAnswerView view = new QuestionAnswerView(this);
            view.setQuestionAnswer(pair.first, pair.second);
            questionLayout.addView(view);
        }

        if (questionLayout.getChildCount() > 0) {
            ((QuestionAnswerView) questionLayout.getChildAt(0)).toggle();
        }
    }

    /**
     * 前往购买保险的页面
     */
    public void toBuyInsurance(View view) {
        // 二级保险
        List<SupplierEntry> secondSuppliers = supplierEntry.getSubEntryList();
        // 展开保险
        boolean toExpend = false;
        // When there are no sub-entries, or while useSubEntries is false, the search is skipped
        // and InsureActivity opens with the sub-entry list, which may be null.
        if (secondSuppliers == null || !useSubEntries) {
            toExpend = true;
        } else {
            Iterator<SupplierEntry> iterator = secondSuppliers.iterator();
            while (iterator.hasNext()) {
                SupplierEntry entry = iterator.next();
                // Only the entry whose service supplier code matches, ignoring case, can open the
                // browser. All other entries are passed over.
                if (entry.getServiceSupplierCode().equalsIgnoreCase("sup_yibaoxian.srv_insurance")) {
                    Supplier supplier = entry.getSupplier();
                    if (supplier != null) {
                        String url = supplier.getUrl();
                        // An entry with an empty url is skipped, and the loop moves on to the next
                        // entry.
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                // The nickname is URL-encoded as UTF-8. The encoded form is used
                                // both in the query and in the sign input.
                                String username = URLEncoder.encode(UserSession.getUser(view.getContext()).getNickname(), "utf-8");
                                String uid = UserSession.getUserId2(view.getContext());
                                String signKey = supplier.getSignKey();

                                // Whole seconds since the epoch; integer division drops the
                                // milliseconds, so 1234567 ms becomes 1234.
                                long timeStamp = System.currentTimeMillis() / 1000L;
                                // Keeps any existing query. A url that already contains '?' gets
                                // "&f=chelunwelfare", otherwise "?f=chelunwelfare" is added. The
                                // uid, username and sign then follow with '&'.
                                if (url.contains("?")) {
                                    url += "&f=chelunwelfare";
                                } else {
                                    url += "?f=chelunwelfare";
                                }
                                url += ("&uid=" + uid);
                                url += ("&username=" + username);
                                // The sign input is plain string concatenation, with the long
                                // turned into decimal text first. For example, timestamp 1234, uid
                                // "42", username "bob" and key "k" hash "123442bobk".
                                url += ("&sign=" + Md5Utils.md5String(timeStamp + uid + username + signKey));

                                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("showShare", false);
                                startActivity(intent);
                                // Returning here stops the InsureActivity fallback below from
                                // opening as well.
                                return;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // Reached only when no matching entry opened the browser.
            toExpend = true;
        }

        if (toExpend) {
            Intent intent = new Intent(view.getContext(), InsureActivity.class);
            // InsureActivity reads this back as its "data" list and shows no rows when the list is
            // null or empty.
            intent.putExtra("data", supplierEntry.getSubEntryList());
            startActivity(intent);
        }
    }

    /** 间接100元保险的返现按钮点击 */
    public void applyRebate1(View view) {
        // A zero orderId sends the user to a toast or a dialog instead of the order screen. Within
        // the zero case, coupon1Id decides which one.
        if (orderId == 0L) {
            if (coupon1Id == 0L) {
                showToast("你没有100元返现优惠券");
            } else {
                // 前往进行投保
                CommonUtils.createAlertDialogBuilder(view.getContext())
                        .setPositiveButton(R.string.ok, new InsureDialogClickListener(this, view))
                        .setMessage("你还没有进行电话投保，请先投保")
                        .show();
            }
        } else {
            // OrderActivity reads "data" as the order id and splits serviceSupplierCode on '.' to
            // fetch coupons. No "comeFrom" is passed, so its comeFrom stays 0.
            Intent intent = new Intent(view.getContext(), OrderActivity.class);
            intent.putExtra("data", orderId);
            intent.putExtra("serviceSupplierCode", supplierEntry.getServiceSupplierCode());
            intent.putExtra("returnMoney", 100.0D);
            intent.putExtra("couponId", coupon1Id);
            startActivity(intent);
        }
    }

    /** 申请间接保险返现 */
    public void applyRebate2(View view) {
        // An existing rebate takes precedence, even when coupon2Id is zero.
        if (rebate != null) {
            Intent intent = new Intent(view.getContext(), RebateOrderActivity.class);
            intent.putExtra("data", rebate.getOrderId());
            startActivity(intent);
        } else if (coupon2Id == 0L) {
            showToast("你没有50元返现优惠券");
        } else {
            Intent intent = new Intent(view.getContext(), ApplyRebateActivity2.class);
            intent.putExtra("couponId", coupon2Id);
            intent.putExtra("returnMoney", 50D);
            Supplier supplier = supplierEntry.getSupplier();
            // The two hint extras are added only when there is a top supplier; otherwise they are
            // absent from the intent.
            if (supplier != null) {
                intent.putExtra("insurance_50_top_hint", supplier.getInsurance_50_top_hint()); // 50元间接保险的上提示
                intent.putExtra("insurance_50_bottom_hint", supplier.getInsurance_50_bottom_hint());// 50元间接保险的下提示
            }
            intent.putExtra("type", 1);/** 1是间接保险，2是直接保险 */
            intent.putExtra("comeFrom", 1);
            startActivity(intent);
        }
    }


    // 是否启用二级供应商列表
    boolean useSubEntries = false;

}
