/*
 * Shows one matched tire passed in by intent. The top of the page is filled at once from that
 * object, and a detail request is started. showTireInfo turns the detail data into invoice
 * visibility, a promotion line, a parameter table, an image pager and page indicators. The
 * promotion text drops its first three characters, and the size line joins width, aspect ratio and
 * rim, as in 205/55R16. Buy and dial actions start other activities, and a result with request
 * code 0 moves the pager to a returned index.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.TireApi;

import app.common.TextUtil;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.tire.Tire;
import cn.branonex.chelunwelfare.model.tire.TireSet;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import java.util.ArrayList;

public class TireInfoActivity extends BaseActivity {

    /**
     * Parcelable tire read from the "data" extra; buyNow passes it on unchanged to the order
     * screen.
     */
    private TireSet.MatchedTire matchedTire;
    LinearLayout indicatorLayout;
    private ViewPager imagePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // carType only feeds the adapted-model label; if the extra is missing, the label is still
        // formatted, showing null.
        final String carName = getIntent().getStringExtra("carType");
        // Without a data extra this is null, and the lines that read matchedTire then throw.
        matchedTire = getIntent().getParcelableExtra("data");

        setContentView(R.layout.activity_tire_info);

        setupTitle();

        ((TextView) findViewById(R.id.carModelView)).setText(getString(R.string.adapted_car_model, carName));

        ((TextView) findViewById(R.id.titleView)).setText(matchedTire.getDisPlayName());
        ((TextView) findViewById(R.id.priceView)).setText("￥" + matchedTire.getCy_list_price());
        ((TextView) findViewById(R.id.soldView)).setText(getString(R.string.sold_how_many, matchedTire.getCP_RateNumber()));
        ((TextView) findViewById(R.id.evaluateView)).setText(getString(R.string.evaluate_how_many, matchedTire.getCommentCount()));
        ((TextView) findViewById(R.id.evaluateAmountView)).setText(getString(R.string.product_evaluate_, matchedTire.getCommentCount()));

        ((WebView) findViewById(R.id.webView)).loadUrl("http://item.tuhu.cn/MobileClient/comment/" + matchedTire.getProductID() + "/" + matchedTire.getVariantID() + ".html");

        // Both views are looked up before the detail request starts, so they are set by the time
        // showTireInfo uses them.
        imagePager = (ViewPager) findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) findViewById(R.id.linearLayout);

        // The request carries the product id, variant id and display name, and its response goes
        // to TireInfoDataCallback.
        TireApi.getTiresDetail(this, matchedTire.getProductID(), matchedTire.getVariantID(), matchedTire.getDisPlayName(), new TireInfoDataCallback(this));

    }

    // 显示轮胎详情
    void showTireInfo(Tire tire) {
        // 普通发票
        findViewById(R.id.serviceView3).setVisibility(tire.getInvoice().equalsIgnoreCase("yes") ? View.VISIBLE : View.GONE);

        ((TextView) findViewById(R.id.promotionView)).setText(!TextUtils.isEmpty(tire.getCXstring()) && tire.getCXstring().length() >= 3 ? tire.getCXstring().substring(3) : "");

        ((TextView) findViewById(R.id.textView1)).setText(getString(R.string.tire_params1, TextUtil.nullToEmpty(tire.getCP_Brand())));
        ((TextView) findViewById(R.id.textView2)).setText(getString(R.string.tire_params2, TextUtil.nullToEmpty(tire.getCP_Tire_LoadIndex())));
        ((TextView) findViewById(R.id.textView3)).setText(getString(R.string.tire_params3, TextUtil.nullToEmpty(tire.getCP_Tire_Width()) + "/" + TextUtil.nullToEmpty(tire.getCP_Tire_AspectRatio()) + "R" + TextUtil.nullToEmpty(tire.getCP_Tire_Rim())));
        ((TextView) findViewById(R.id.textView4)).setText(getString(R.string.tire_params4, TextUtil.nullToEmpty(tire.getCP_Tire_Type())));
        ((TextView) findViewById(R.id.textView5)).setText(getString(R.string.tire_params5, TextUtil.nullToEmpty(tire.getCP_Tire_SpeedRating())));
        ((TextView) findViewById(R.id.textView6)).setText(getString(R.string.tire_params6, TextUtil.nullToEmpty(tire.getCP_Tire_Pattern())));
        ((TextView) findViewById(R.id.textView7)).setText(getString(R.string.tire_params7, TextUtil.nullToEmpty(tire.getCP_Place())));
        ((TextView) findViewById(R.id.textView8)).setText(getString(R.string.tire_params8, TextUtil.nullToEmpty(tire.getCP_Tire_ROF())));

        // 显示轮胎图片
        ArrayList<String> imageNames = new ArrayList<String>(5);
        // Each of the five image names is added only when non-empty, and in order, so gaps never
        // become blank pages. For example, names 1 and 3 give a two-page pager.
        if (!TextUtils.isEmpty(tire.getImage_filename())) {
            imageNames.add(tire.getImage_filename());
        }
        if (!TextUtils.isEmpty(tire.getImage_filename_2())) {
            imageNames.add(tire.getImage_filename_2());
        }
        if (!TextUtils.isEmpty(tire.getImage_filename_3())) {
            imageNames.add(tire.getImage_filename_3());
        }
        if (!TextUtils.isEmpty(tire.getImage_filename_4())) {
            imageNames.add(tire.getImage_filename_4());
        }
        if (!TextUtils.isEmpty(tire.getImage_filename_5())) {
            imageNames.add(tire.getImage_filename_5());
        }

        // Each call installs a new adapter and page listener, replacing any earlier ones.
        imagePager.setAdapter(new TireImagePagerAdapter(this, imageNames));
        imagePager.setOnPageChangeListener(new TireInfoPageChangeListener(this));
        // The indicators follow the number of images that were kept, not the five slots.
        showIndicators(imageNames.size());
    }

    // 标题栏
    private void setupTitle() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);

        titleLayout.getTitleView().setText(R.string.title_tire_info);
        // Adds the back-icon button, with TireInfoCloseListener as its click handler.
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new TireInfoCloseListener(this));
    }

    // 显示指示器
    private void showIndicators(int count) {
        // Zero or one image gets no indicators. Returning here also skips removeAllViews, so
        // indicators from an earlier call stay.
        if (count <= 1)
            return;

        // Old indicators are removed so that a repeat call does not stack a second set.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(this);
            indicator.setImageResource(R.drawable.icon_indicator);
            indicatorLayout.addView(indicator);
        }
        // Here count is at least 2, so child 0 exists; it starts selected to match page 0.
        indicatorLayout.getChildAt(0).setSelected(true);
    }

    /**
     * Public with a single View parameter, the form a layout onClick attribute needs. The order
     * screen receives the same tire under "data".
     */
    public void buyNow(View v) {
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        startActivity(intent.putExtra("data", matchedTire));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    public void callTuHu(View v) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-111-8868")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK moves the pager; a missing index extra falls back to
        // the first page.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            imagePager.setCurrentItem(data.getIntExtra("index", 0));
        }
    }
}
