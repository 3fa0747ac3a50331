/*
 * Shows the detail screen for one welfare item, a coupon or a physical good, whose id comes from
 * the long "data" extra, and turns the user's use tap into the matching follow-up screen or
 * request. onCreate wires the views and shows a progress dialog, onResume and onNewIntent request
 * the record through WelfareApi2, and refreshView rebuilds the header, provider text and action
 * button from the welfare field. toUseImmediately branches first on the goods' forCase string,
 * then on goods type and coupon type, and relies on state left by refreshView: for coupon type 6
 * the button's tag carries the matched launcher ResolveInfo. The orderId and rebate fields choose
 * between opening an existing order and starting a new flow in the two rebate methods, and
 * showSignAnimation shows a popup that onDestroy closes if it is still up.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import app.common.CommonUtils;
import app.common.Logger;
import app.common.TextUtil;
import cn.branonex.chelunwelfare.model.chexian.Rebate;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.main.ServiceCategory;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.model.main.Welfare;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.chexian.ApplyRebateActivity2;
import cn.branonex.chelunwelfare.ui.chexian.InsureActivity;
import cn.branonex.chelunwelfare.ui.chexian.OrderActivity;
import cn.branonex.chelunwelfare.ui.chexian.RebateOrderActivity;
import cn.branonex.chelunwelfare.ui.main.DeliveryActivity;
import cn.branonex.chelunwelfare.ui.main.RechargeActivity;
import cn.branonex.chelunwelfare.ui.main.ServiceFragment;
import cn.branonex.chelunwelfare.ui.main.StartServiceActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WelfareActivity extends BaseActivity {
    /**
     * Current welfare record; the render and action methods all read it, and refreshView does
     * nothing while it is null, so it must be set before the screen can show content.
     */
    Welfare welfare;
    //region ViewPager
    private ViewPager viewPager;
    /**
     * Row holding one dot per goods image; it is looked up inside the physical-goods header, so it
     * is only non-null after showGoodsHead has handled a type 4 goods.
     */
    LinearLayout indicatorLayout;
    //endregion
    private FrameLayout headerLayout;

    private Button useButton;
    private WebView webView;
    Handler handler = new Handler();
    /**
     * Taken once from the launching intent, 0 when the extra is absent, and reused on every
     * reload; onNewIntent reloads with this stored id rather than reading the new intent.
     */
    long welfareId;
    ProgressDialog progressDialog;
    /**
     * A non-zero value means an insurance order already exists, and applyRebate1 then opens the
     * order status screen instead of the insurance entry list.
     */
    long orderId;
    /**
     * When non-null, applyRebate2 opens the existing rebate order instead of starting a new rebate
     * application.
     */
    Rebate rebate;
    /**
     * Becomes true as soon as loadInsuranceInfo sends its request.
     */
    boolean insuranceLoading = false;
    /**
     * Kept as a field so onDestroy can dismiss the coin popup if the activity ends while it is
     * still showing.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLongExtra falls back to 0 when the caller put no "data" extra, and that 0 is then
        // sent as the id on every load.
        welfareId = getIntent().getLongExtra("data", 0);
        setContentView(R.layout.activity_welfare);
        initTitleBar();
        progressDialog = CommonUtils.createProgressDialog(this);
        headerLayout = (FrameLayout) findViewById(R.id.headerLayout);
        useButton = (Button) findViewById(R.id.button);
        webView = (WebView) findViewById(R.id.webView);
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        // Wide viewport together with overview mode scales the goods description page so it fits
        // the screen width instead of showing it at desktop size.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new WelfareChromeClient(this));
        webView.setWebViewClient(new WelfareWebViewClient(this));
        CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox);
        // The checkbox listener gets this activity, and setWelfareUsed takes the CompoundButton it
        // works on.
        checkBox.setOnCheckedChangeListener(new UseCouponCheckListener(this));
        // Shown while the first load is pending; that load is started by onResume, which always
        // runs after onCreate.
        progressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the status after the user returns from a use screen
        // such as RechargeActivity or DeliveryActivity, so the button text can change from unused
        // to used.
        loadWelfare(welfareId);
    }

    public void initTitleBar() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText("福利详情");
        // The back icon is added as an image item and gets its own click listener bound to this
        // activity.
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadWelfare(welfareId);
    }

    void loadWelfare(long welfareId) {
        WelfareApi2.getInstance().getWelfareHistory(new HistoryLoadCallback(this,
                this, "获取福利详情", true), welfareId);
    }


    /**
     * Sends a mark-as-used request for the current record; welfare must be non-null because its id
     * is read, and the button travels with the callback.
     */
    void setWelfareUsed(CompoundButton button) {
        WelfareApi2.getInstance().setWelfareHistoryUsed(welfare.getId(),
                new UseRequestCallback(this, button.getContext(), "设置福袋已使用", true, button));
    }

    /**
     * Button visibility is first set from expiry (0 means not expired) and enabled from status (1
     * means unused), then the per-type branches override them, so the order of steps matters.
     * Example: goods type 1, coupon type 2, status 1, non-empty link, not expired: setUsedLayout
     * becomes visible and the button is hidden, leaving only the mark-as-used row.
     */
    final void refreshView() {
        if (welfare != null) {
            showProvider(welfare.getSupplier());
            Goods goods = welfare.getGoods();
            showGoodsHead(goods);
            // getExpired() 0 shows the button and any other value hides it.
            useButton.setVisibility(welfare.getExpired() == 0 ? View.VISIBLE : View.GONE);
            useButton.setEnabled(welfare.getStatus() == 1);
            if (goods.getType() == 1) {
                if (goods.getCouponType() == 2) {
                    // 外链
                    if (welfare.getStatus() != 2) {
                        findViewById(R.id.setUsedLayout).setVisibility(View.VISIBLE);
                        useButton.setVisibility(View.GONE);
                    }
                    // An empty external link hides the button whatever the status is, because
                    // there is nothing to open.
                    if (TextUtils.isEmpty(goods.getExternLink())) {
                        useButton.setVisibility(View.GONE);
                    }
                }
                // For these coupon types the text depends only on status: 1 shows use-now,
                // anything else shows used.
                if (goods.getCouponType() == 2 || goods.getCouponType() == 1
                        || goods.getCouponType() == 4 || goods.getCouponType() == 5
                        || goods.getCouponType() == 7) {
                    useButton.setText(welfare.getStatus() == 1 ? "立即使用" : "已使用");
                } else if (goods.getCouponType() == 6) {
                    if (welfare.getStatus() != 1) {
                        findViewById(R.id.setUsedLayout).setVisibility(View.GONE);
                        useButton.setEnabled(false);
                        useButton.setText("已使用");
                    } else {
                        findViewById(R.id.setUsedLayout).setVisibility(View.VISIBLE);
                        if (welfare.getSupplier() != null) {
                            // A MAIN/LAUNCHER query lists only activities that can be started from
                            // the home screen, so a match can be launched directly by component.
                            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(mainIntent, 0);
                            ResolveInfo hasAppInfo = null;
                            for (ResolveInfo info : resolveInfos) {
                                if (info.activityInfo.packageName.equalsIgnoreCase(welfare.getSupplier().getAndroidOpenHook())) {
                                    hasAppInfo = info;
                                    break;
                                }
                            }
                            if (hasAppInfo != null) {
                                useButton.setText("立即使用");
                                // The tag hands the matched activity to toUseImmediately, which
                                // launches that component; when the tag is null that method opens
                                // the supplier's download link instead.
                                useButton.setTag(hasAppInfo);
                            } else {
                                useButton.setText(R.string.download_app_enjoy_privilege);
                            }
                        }
                    }
                } else {
                    // Coupon types outside 1, 2, 4, 5, 6 and 7 leave a disabled button with white
                    // text saying this version does not support the item.
                    useButton.setText("当前版本不支持该物品");
                    useButton.setTextColor(getResources().getColor(android.R.color.white));
                    useButton.setEnabled(false);
                }
                // Expired type 1 records never keep a visible button, whichever coupon branch ran
                // above.
                if (welfare.getExpired() != 0) {
                    useButton.setVisibility(View.GONE);
                }

            } else if (goods.getType() == 4) {
                // Physical goods (type 4) only change the text: status 1 reads claim-now, anything
                // else reads claimed.
                useButton.setText(welfare.getStatus() == 1 ? "立即领取" : "已领取");
            }
        }
    }

    /**
     * A null supplier hides the provider line and leaves the introduction text unchanged;
     * otherwise the name goes into a formatted string and the service description into the
     * introduction view.
     */
    private void showProvider(Supplier supplier) {
        TextView providerView = (TextView) findViewById(R.id.providerView);
        if (supplier == null) {
            providerView.setVisibility(View.GONE);
        } else {
            providerView.setVisibility(View.VISIBLE);
            providerView.setText(getString(R.string.welfare_provider, supplier.getName()));
            TextView requirementView = (TextView) findViewById(R.id.providerIntroduceView);
            requirementView.setText(supplier.getServiceDesc());
        }
    }

    /**
     * Inflates one of three header layouts chosen by goods type and coupon type, replaces the
     * content of headerLayout with it, then fills in name, validity dates and either the image
     * pager (type 4) or the value and code (all other types).
     */
    private void showGoodsHead(Goods goods) {
        View view = null;
        switch (goods.getType()) {
            case 1: // 优惠
            {
                // Coupon type 7 has its own header layout; every other coupon type uses the
                // virtual-goods layout.
                if (goods.getCouponType() == 7) {
                    //福币
                    view = getLayoutInflater().inflate(R.layout.layout_goods_head_fubi, headerLayout, false);
                } else {
                    view = getLayoutInflater().inflate(R.layout.layout_goods_head_virtual, headerLayout, false);
                }
            }
            break;
            case 4:// 实物
            {
                view = getLayoutInflater().inflate(R.layout.layout_goods_head_actual, headerLayout, false);
                // viewPager and indicatorLayout are reassigned on every call, so they always point
                // into the header that is currently shown.
                viewPager = (ViewPager) view.findViewById(R.id.viewPager);
                indicatorLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            }
            break;
            default:
            {
                view = getLayoutInflater().inflate(R.layout.layout_goods_head_virtual, headerLayout, false);
            }
            break;
        }
        // Clearing first keeps repeated refreshes, one per onResume, from stacking headers.
        headerLayout.removeAllViews();
        headerLayout.addView(view);
        if (goods.getType() == 4) {
            ArrayList<String> images = new ArrayList<>();
            for (String image : goods.getImageList()) {
                images.add(image);
            }
            viewPager.setAdapter(new GoodsImagePagerAdapter(this, goods, images));
            // The pager is freshly inflated on each call, so adding a listener here does not pile
            // up listeners across refreshes.
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
            // The dot count matches the image count, so each page has one dot.
            showIndicators(goods.getImageList().size());
            TextView nameView = (TextView) view.findViewById(R.id.nameView);
            nameView.setText(goods.getName());
            SpannableString priceFormatted = TextUtil.formatPrice(String.valueOf(goods.getOriginPrice()));
            TextView priceView = (TextView) view.findViewById(R.id.priceView);
            priceView.setText(priceFormatted);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            TextView dateView = (TextView) view.findViewById(R.id.timeView);
            // validFrom and validTo are in seconds; multiplying by 1000L gives milliseconds in
            // long arithmetic, because a value near two billion times 1000 would overflow an int.
            dateView.setText(getString(R.string.valid_date_tip1, fmt.format(new Date(welfare.getValidFrom() * 1000L)),
                    fmt.format(new Date(welfare.getValidTo() * 1000L))));
        } else {
            TextView nameView = (TextView) view.findViewById(R.id.nameView);
            nameView.setText(goods.getName());
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            TextView dateView = (TextView) view.findViewById(R.id.timeView);
            dateView.setText(getString(R.string.valid_date_tip1, fmt.format(new Date(welfare.getValidFrom() * 1000L)),
                    fmt.format(new Date(welfare.getValidTo() * 1000L))));
            // The welfare's discount price is subtracted from the goods' origin price below to get
            // the displayed saving.
            double price = welfare.getDiscountPrice();
            TextView valueView = (TextView) view.findViewById(R.id.valueView);
            // Coin coupons show "random" while unused when the price type is 3; otherwise they
            // show the welfare's origin price truncated to an int.
            if (goods.getCouponType() == 7) {
                //福币
                if (goods.getPriceType() == 3
                        && welfare.getStatus() == 1) {
                    valueView.setText("随机");
                } else {
                    valueView.setText(String.valueOf((int) welfare.getOriginPrice()));
                }
            } else {
                // The cast truncates toward zero: origin 100.0 minus discount 70.5 gives 29.5,
                // which displays as ￥29.
                int value = (int) (goods.getOriginPrice() - price);
                valueView.setText("￥" + value);
            }
            // The code row is visible only when showCode is non-zero and the code is non-empty,
            // but codeView gets its text and long-press copy listener either way.
            boolean showCode = goods.getShowCode() != 0;
            showCode = showCode && !TextUtils.isEmpty(welfare.getCode());
            findViewById(R.id.codeLayout).setVisibility(showCode ? View.VISIBLE : View.GONE);
            TextView codeView = (TextView) view.findViewById(R.id.codeView);
            codeView.setOnLongClickListener(new CopyCodeLongClickListener(this));
            codeView.setText(welfare.getCode());
        }
        // The usage row appears only when there is an instructions URL for toUsageIntroduction to
        // open.
        findViewById(R.id.usageLayout).setVisibility(TextUtils.isEmpty(goods.getInstructs()) ? View.GONE : View.VISIBLE);
        // Only descriptions starting with "http" are loaded into the web view; any other
        // description text is not shown.
        if (!TextUtils.isEmpty(goods.getDesc()) && goods.getDesc().startsWith("http")) {
            webView.loadUrl(goods.getDesc());
        }
    }

    /**
     * With zero or one image no dots are drawn and the old ones are not cleared; with more, one
     * dot per image is added and the first one is selected.
     */
    private void showIndicators(int size) {
        if (size > 1) {
            indicatorLayout.removeAllViews();
            ImageView imageView;
            for (int i = 0; i < size; i++) {
                imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.icon_indicator);
                indicatorLayout.addView(imageView);
            }
            indicatorLayout.getChildAt(0).setSelected(true);
        }
    }

    /**
     * Bound as a view click handler; it opens the instructions URL in BrowserActivity with the
     * usage title, and does nothing if the record, its goods or the URL is missing.
     */
    public void toUsageIntroduction(View v) {
        if (welfare != null && welfare.getGoods() != null) {
            String instructs = welfare.getGoods().getInstructs();
            if (!TextUtils.isEmpty(instructs)) {
                Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                intent.putExtra("url", instructs);
                intent.putExtra("title", "使用说明");
                startActivity(intent);
            }
        }
    }

    /**
     * Records the analytics event on every tap, even when welfare is still null and nothing else
     * happens.
     */
    public void toUseImmediately(View view) {
        StatsUtils.trackEvent(this, "102_my_fudai_use");
        int cur = -1;
        if (welfare != null) {
            Goods goods = welfare.getGoods();
            Supplier supplier = welfare.getSupplier();
            // A non-empty forCase takes precedence over goods type: "fc_insurance_100" goes to
            // applyRebate1, "fc_insurance_50" to applyRebate2, and any other value shows the
            // upgrade toast.
            if (!TextUtils.isEmpty(goods.getForCase())) {
                switch (goods.getForCase()) {
                    case "fc_insurance_100":
                        cur = 0;
                        break;
                    case "fc_insurance_50":
                        cur = 1;
                        break;
                    default:
                        cur = -1;
                }
                switch (cur) {
                    case 0:
                        applyRebate1(view.getContext());
                        break;
                    case 1:
                        applyRebate2(view.getContext());
                        break;
                    default:
                        showToast("当前版本暂不支持该功能，请升级版本");
                }
            } else {
                if (goods.getType() == 1) {
                    //是否复制优惠码
                    boolean showCode = goods.getShowCode() != 0;
                    showCode = showCode && !TextUtils.isEmpty(welfare.getCode());
                    // The coupon code is copied before the per-coupon action runs, so it is on the
                    // clipboard when the target screen opens.
                    if (showCode) {
                        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The code is used both as the clip label and as its text.
                        clip.setPrimaryClip(ClipData.newPlainText(welfare.getCode(), welfare.getCode()));
                        showToast("优惠码已复制到剪贴板");
                    }
                    switch (goods.getCouponType()) {
                        case 1: {
                            // 服务
                            if (supplier != null) {
                                // A supplier URL starting with "http" wins and opens in the
                                // browser; only without one is the service looked up in the app's
                                // category list.
                                if (!TextUtils.isEmpty(supplier.getUrl()) && supplier.getUrl().startsWith("http")) {
                                    Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                                    intent.putExtra("url", supplier.getUrl());
                                    startActivity(intent);
                                } else {
                                    SupplierEntry supplierEntry
                                            = findServiceEntry(supplier, WelfareApplication.getApp(this).getServiceCategories());
                                    if (supplierEntry != null) {
                                        // The dotted supplierCode.serviceCode string is both the
                                        // suffix of the preference key and the name passed to
                                        // CommonUtils.getServiceActivity.
                                        String className = supplier.getSupplierCode() + "." + supplier.getServiceCode();
                                        Logger.debug("WelfareLog", "服务是" + className);
                                        // First-use intro: when the supplier requires opening and
                                        // the per-service flag is still at its default of true,
                                        // the flag is set to false and StartServiceActivity is
                                        // shown, so later taps go straight to the service
                                        // activity.
                                        if (supplier.getOpenRequired() == 1
                                                && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("open_service_" + className, true)) {
                                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("open_service_" + className, false).apply();
                                            Intent intent = new Intent(view.getContext(), StartServiceActivity.class);
                                            intent.putExtra("data", supplierEntry);
                                            startActivity(intent);
                                        } else {
                                            // If no activity class is found for the name, the tap
                                            // does nothing.
                                            Class<?> clz = CommonUtils.getServiceActivity(className);
                                            if (clz != null) {
                                                Intent intent = new Intent(view.getContext(), clz);
                                                intent.putExtra("data", supplierEntry);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                        case 2: {
                            // 外链
                            if (!TextUtils.isEmpty(goods.getExternLink()) && goods.getExternLink().startsWith("http")) {
                                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                                intent.putExtra("url", goods.getExternLink());
                                startActivity(intent);
                            }
                        }
                        break;
                        // The recharge screen gets the welfare id and the goods' origin price as
                        // the amount.
                        case 5: {
                            Intent intent = new Intent(view.getContext(), RechargeActivity.class);
                            intent.putExtra("data", welfare.getId());
                            intent.putExtra("money", welfare.getGoods().getOriginPrice());
                            startActivity(intent);
                        }
                        break;
                        // Looks for the first category entry whose code equals the goods' entry
                        // code, ignoring case, and opens that entry's first sub-entry; the found
                        // flag stops the outer loop after that first match.
                        case 4: {
                            List<ServiceCategory> categories = WelfareApplication.getApp(this).getServiceCategories();
                            if (categories != null) {
                                for (ServiceCategory category : categories) {
                                    boolean found = false;
                                    for (SupplierEntry entry : category.getServiceList()) {
                                        if (entry.getCode().equalsIgnoreCase(goods.getEntryCode())) {
                                            found = true;
                                            SupplierEntry subEntry = entry.getSubEntryList().get(0);
                                            ServiceFragment.openEntry(this, subEntry);
                                            break;
                                        }
                                    }
                                    if (found) {
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                        case 6:
                            // The tag is set by refreshView only when a matching launcher activity
                            // was found; the component is started directly from its package and
                            // activity name.
                            if (view.getTag() != null) {
                                ResolveInfo info = (ResolveInfo) view.getTag();
                                String packageName = info.activityInfo.packageName;
                                String name = info.activityInfo.name;
                                ComponentName cn = new ComponentName(packageName, name);
                                Intent intent = new Intent();
                                intent.setComponent(cn);
                                startActivity(intent);
                            } else if (supplier != null) {
                                // Without a tag, the supplier's download link is opened with
                                // ACTION_VIEW so the system picks a handler.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(supplier.getAndroidDownLink())));
                            }
                            break;
                        case 7:
                            //福币使用
                            WelfareApi2.getInstance().useCoinsWelfare(
                                    new WelfareCoinCallback(this, view.getContext(), "使用福币券", true), welfareId);
                            break;
                        default:
                            showToast("当前版本暂不支持该功能，请升级版本");
                    }
                } else if (goods.getType() == 4) {
                    // Physical goods open the delivery screen with the welfare id.
                    startActivity(new Intent(view.getContext(), DeliveryActivity.class)
                            .putExtra("data", welfare.getId()));
                } else {
                    showToast("当前版本暂不支持该功能，请升级版本");
                }
            }
        }
    }

    /**
     * Builds a full-screen popup: the view slides in with an ease-out interpolator while the frame
     * animation plays, and a ValueAnimator counts from 0 to coin over 1500 ms with deceleration.
     * Each update goes to CoinAnimatorUpdateListener together with the number view, the drawable
     * and the popup view.
     */
    void showSignAnimation(final int coin, int id) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_sign_animation, null, false);
        popupWindow = new PopupWindow(view);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_slide_in);
        animation.setInterpolator(new EaseOutInterpolator(this));
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
        ImageView gifView = (ImageView) view.findViewById(R.id.gifView);
        TextView numberView = (TextView) view.findViewById(R.id.numberView);
        // The cast needs gifView's drawable to be an AnimationDrawable; any other drawable type
        // throws here.
        AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getDrawable();
        animationDrawable.start();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, coin);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new CoinAnimatorUpdateListener(this, numberView, coin, animationDrawable, view));
        valueAnimator.setDuration(1500);
        valueAnimator.start();
        // The popup is centred over the root of the window's decor view, so the activity window
        // must already be attached when this runs.
        popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the first top-level entry whose own supplier matches supplierCode and serviceCode,
     * ignoring case. An entry without a supplier matches if any of its sub-entries' suppliers
     * match, and the parent entry, not the sub-entry, is returned. Returns null for null or empty
     * categories or when nothing matches.
     */
    private static SupplierEntry findServiceEntry(Supplier supplier, List<ServiceCategory> categories) {
        if (categories == null || categories.isEmpty()) {
            return null;
        }
        SupplierEntry matched;
        for (ServiceCategory category : categories) {
            List<SupplierEntry> entries = category.getServiceList();
            if (entries == null || entries.isEmpty()) {
                continue;
            }
            for (SupplierEntry entry : entries) {
                Supplier currentSupplier = entry.getSupplier();
                ArrayList<SupplierEntry> entryList = entry.getSubEntryList();
                if (currentSupplier != null) {
                    if (supplier.getSupplierCode().equalsIgnoreCase(currentSupplier.getSupplierCode())
                            && supplier.getServiceCode().equalsIgnoreCase(currentSupplier.getServiceCode())) {
                        matched = entry;
                        return matched;
                    }
                } else {
                    // An entry without a supplier is checked through its sub-entries, and a null
                    // or empty sub-list means it cannot match.
                    if (entryList != null && !entryList.isEmpty()) {
                        for (SupplierEntry subEntry : entryList) {
                            Supplier currentSubSupplier = subEntry.getSupplier();
                            if (supplier.getSupplierCode().equalsIgnoreCase(currentSubSupplier.getSupplierCode()) && supplier.getServiceCode().equalsIgnoreCase(currentSubSupplier.getServiceCode())) {
                                return entry;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sets the loading flag before sending the request and passes the supplier id as a string, so
     * welfare and its supplier must be non-null.
     */
    final void loadInsuranceInfo() {
        insuranceLoading = true;
        Supplier supplier = welfare.getSupplier();
        WelfareApi2.getInstance().getInsuranceInfo(new WelfareInfoCallback(this, this, "获取保险信息"),
                String.valueOf(supplier.getId()));
    }

    /**
     * With no existing order (orderId 0), this finds the first category entry whose supplier id
     * equals the welfare's supplier id, leaves both loops through the label, and passes that
     * entry's sub-entry list to InsureActivity; with no match, nothing opens. The context is cast
     * to Activity to reach the application.
     */
    public void applyRebate1(Context context) {
        if (orderId == 0) {
            List<ServiceCategory> categories = WelfareApplication.getApp((Activity) context).getServiceCategories();
            SupplierEntry target = null;
            if (categories != null) {
                rootLoop:
                for (ServiceCategory category : categories) {
                    if (category.getServiceList() != null) {
                        for (SupplierEntry entry : category.getServiceList()) {
                            if (entry.getSupplier() != null && entry.getSupplier().getId() == welfare.getSupplier().getId()) {
                                target = entry;
                                break rootLoop;
                            }
                        }
                    }
                }
            }
            if (target != null) {
                Intent intent = new Intent(context, InsureActivity.class);
                intent.putParcelableArrayListExtra("data", target.getSubEntryList());
                startActivity(intent);
            }
        } else {
            // 有相关联订单，订单状态页
            Intent intent = new Intent(context, OrderActivity.class);
            intent.putExtra("data", orderId);
            // The order screen gets the same dotted supplierCode.serviceCode form that the service
            // branch of toUseImmediately builds.
            intent.putExtra("serviceSupplierCode",
                    welfare.getSupplier().getSupplierCode() + "." + welfare.getSupplier().getServiceCode());
            startActivity(intent);
        }
    }

    /**
     * A new rebate application carries the welfare id as the coupon id, the goods' origin price as
     * the return amount, and the supplier's two hint texts for display.
     */
    public void applyRebate2(Context context) {
        if (rebate != null) {
            Intent intent = new Intent(context, RebateOrderActivity.class);
            intent.putExtra("data", rebate.getOrderId());
            startActivity(intent);
        } else {
            Goods goods = welfare.getGoods();
            Supplier supplier = welfare.getSupplier();
            Intent intent = new Intent(context, ApplyRebateActivity2.class);
            //减免优惠券id
            intent.putExtra("couponId", welfare.getId());
            intent.putExtra("returnMoney", goods.getOriginPrice());
            intent.putExtra("insurance_50_top_hint", supplier.getInsurance_50_top_hint());
            intent.putExtra("insurance_50_bottom_hint", supplier.getInsurance_50_bottom_hint());
            intent.putExtra("type", 1);
            //标注返款入口
            intent.putExtra("comeFrom", 3);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
