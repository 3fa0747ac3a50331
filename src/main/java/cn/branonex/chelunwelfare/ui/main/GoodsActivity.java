/*
 * Shows the detail screen for one goods item. onCreate builds the title bar and configures the
 * WebView. Every onResume asks WelfareApi2 for the item again, using the intent's "data" and
 * "activityId" extras, and hands the answer to a GoodsFetchCallback built with this activity.
 * showGoods and showSupplier are package-visible and are not called inside this class. showGoods
 * picks one of three header layouts from the goods type and loads the description into the WebView
 * when it is an http URL. toUsageIntroduction does nothing while the goods field is null.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.ActivityGoods;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;
import app.common.TextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GoodsActivity extends BaseActivity {

    ActivityGoods activityGoods;
    Goods goods;
    Supplier supplier;
    private FrameLayout headerLayout;
    private WebView webView;
    private ViewPager viewPager;
    LinearLayout indicatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "backToHome" extra counts as false; the flag only reaches the back button's
        // listener through initTitle.
        boolean fromPush = getIntent().getBooleanExtra("backToHome", false);

        setContentView(R.layout.activity_goods);

        initTitle(fromPush);

        headerLayout = (FrameLayout) findViewById(R.id.headerLayout);
        webView = (WebView) findViewById(R.id.webView);
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // then zooms it out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Both clients are built with this activity, so page events can reach it.
        webView.setWebChromeClient(new GoodsChromeClient(this));
        webView.setWebViewClient(new LootWebViewClient(this));
    }

    private void initTitle(final boolean fromPush) {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText("物品详情");

        // The back button's listener receives fromPush, so it can act differently when the screen
        // was opened from a push.
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new GoodsBuyListener(this, fromPush));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not only on creation, so returning from another screen
        // reloads the item.
        long activityId = getIntent().getLongExtra("activityId", 0);
        // A missing "data" extra becomes -1 and a missing "activityId" becomes 0; both are passed
        // on unchanged.
        long goodId = getIntent().getLongExtra("data", -1);
        loadGoods(goodId, activityId);
    }

    private void loadGoods(final long goodsId, long activityId) {
        WelfareApi2.getInstance().getItemInfo(goodsId, activityId, 0,
                new GoodsFetchCallback(this, this, "获取物品详情", true));
    }

    void showSupplier(Supplier supplier) {
        TextView providerView = (TextView) findViewById(R.id.providerView);
        // A null supplier hides only the provider line; the introduction view keeps whatever text
        // it already had.
        if (supplier == null) {
            providerView.setVisibility(View.GONE);
        } else {
            providerView.setVisibility(View.VISIBLE);
            providerView.setText(getString(R.string.welfare_provider, supplier.getName()));

            TextView introduceView = (TextView) findViewById(R.id.providerIntroduceView);
            introduceView.setText(supplier.getServiceDesc());
        }
    }

    void showGoods(Goods goods) {
        View headView;
        // Type 1 with coupon type 7 gets the fubi header, type 4 gets the header with an image
        // pager, and any other type, including type 1 with other coupons, gets the virtual header.
        switch (goods.getType()) {
            case 1:
                if (goods.getCouponType() == 7) {
                    headView = getLayoutInflater().inflate(R.layout.layout_goods_head_fubi, headerLayout, false);
                } else {
                    headView = getLayoutInflater().inflate(R.layout.layout_goods_head_virtual, headerLayout, false);
                }
                break;
            case 4:
                headView = getLayoutInflater().inflate(R.layout.layout_goods_head_actual, headerLayout, false);

                // viewPager and indicatorLayout are assigned only for type 4, and the block below
                // reads them only under the same type check.
                viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
                indicatorLayout = (LinearLayout) headView.findViewById(R.id.linearLayout);

                break;

            default:
                headView = getLayoutInflater().inflate(R.layout.layout_goods_head_virtual, headerLayout, false);
                break;
        }
        // Clearing first means a reload on the next resume replaces the header instead of stacking
        // a second one under it.
        headerLayout.removeAllViews();
        headerLayout.addView(headView);

        if (goods.getType() == 4) {
            List<String> images = new ArrayList<>();
            for (String image : goods.getImageList()) {
                images.add(image);
            }

            // Each call inflates a new header and therefore a new ViewPager, so the adapter and
            // page listener are attached to fresh views every time.
            viewPager.setAdapter(new GoodsImagePagerAdapter(this, goods, images));
            viewPager.addOnPageChangeListener(new GoodsPageChangeListener(this));
            // There is one indicator dot per image, matching the pager's page count.
            showIndicators(goods.getImageList().size());

            TextView nameView = (TextView) headView.findViewById(R.id.nameView);
            nameView.setText(goods.getName());

            SpannableString priceText = TextUtil.formatPrice(String.valueOf(goods.getOriginPrice()));
            TextView priceView = (TextView) headView.findViewById(R.id.priceView);
            priceView.setText(priceText);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            TextView timeView = (TextView) headView.findViewById(R.id.timeView);
            // A positive validDays shows a relative validity; otherwise validFrom and validTo are
            // taken as seconds and multiplied by 1000, because Date expects milliseconds.
            if (goods.getValidDays() > 0) {
                timeView.setText(getString(R.string.valid_date_tip2, goods.getValidDays()));
            } else {
                timeView.setText(getString(R.string.valid_date_tip1, dateFormat.format(new Date(goods.getValidFrom() * 1000L)),
                        dateFormat.format(new Date(goods.getValidTo() * 1000L))));
            }
        } else {
            TextView nameView = (TextView) headView.findViewById(R.id.nameView);
            nameView.setText(goods.getName());

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            TextView timeView = (TextView) headView.findViewById(R.id.timeView);
            if (goods.getValidDays() > 0) {
                timeView.setText(getString(R.string.valid_date_tip2, goods.getValidDays()));
            } else {
                timeView.setText(getString(R.string.valid_date_tip1, dateFormat.format(new Date(goods.getValidFrom() * 1000L)),
                        dateFormat.format(new Date(goods.getValidTo() * 1000L))));
            }

            // Without activityGoods the discount stays 0, so the full origin price is shown.
            double discountPrice = 0;
            if (activityGoods != null) {
                discountPrice = activityGoods.getDiscountPrice();
            }

            TextView valueView = (TextView) headView.findViewById(R.id.valueView);
            // For coupon type 7, price type 3 shows a fixed "random" text, and any other price
            // type shows the whole-number origin price without a currency sign. Other coupons show
            // origin minus discount, truncated toward zero by the int cast: 25.8 - 5.0 = 20.8
            // shows as "￥20".
            if (goods.getCouponType() == 7) {
                if (goods.getPriceType() == 3) {
                    valueView.setText("随机");
                } else {
                    valueView.setText(String.valueOf((int) goods.getOriginPrice()));
                }
            } else {
                valueView.setText("￥" + (int) (goods.getOriginPrice() - discountPrice));
            }

            View codeLayout = headView.findViewById(R.id.codeLayout);
            codeLayout.setVisibility(View.GONE);
        }

        // The usage section appears only when there are instructions for toUsageIntroduction to
        // open.
        findViewById(R.id.usageLayout).setVisibility(TextUtils.isEmpty(goods.getInstructs()) ? View.GONE : View.VISIBLE);

        // A description that does not start with "http" is not loaded, so the WebView keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(goods.getDesc()) && goods.getDesc().startsWith("http")) {
            webView.loadUrl(goods.getDesc());
        }
    }

    /**
     * A size of 0 or 1 leaves the indicator row untouched. Larger sizes rebuild every dot and mark
     * the first one selected, and the size > 1 check guarantees that child 0 exists.
     */
    private void showIndicators(int size) {
        if (size > 1) {
            indicatorLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.icon_indicator);
                indicatorLayout.addView(imageView);
            }
            indicatorLayout.getChildAt(0).setSelected(true);
        }
    }

    /**
     * Opens BrowserActivity with the goods' instruction URL and a fixed title.
     */
    public void toUsageIntroduction(View view) {
        if (goods != null) {
            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
            intent.putExtra("url", goods.getInstructs());
            intent.putExtra("title", "使用说明");
            startActivity(intent);
        }
    }

}
