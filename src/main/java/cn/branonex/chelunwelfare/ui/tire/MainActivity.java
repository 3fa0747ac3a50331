/*
 * Lets the user pick a car model and then a tire size to find matching tires, with a help image,
 * supplier Q&A and a coupon badge. The model comes back from CarBrandListActivity in
 * onActivityResult. It is saved under the tire_* keys in default shared preferences and restored
 * from them in onCreate, so the choice survives restarts. showCarModel renders the model and one
 * size view per tire size, each with a MainClickListener, and openMatchedTires takes a tapped
 * view's text as the size.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.TireApi;
import api.WelfareApi2;
import app.common.ImageUtil;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.base.BaseCarModel;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.common.CarBrandListActivity;
import cn.branonex.chelunwelfare.view.QuestionAnswerView;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Read from the "data" extra. loadCouponCount and loadQuestions call getSupplier on it without
     * a null check, so the page expects this extra to be present.
     */
    SupplierEntry supplierEntry;

    private ImageView tireImage;
    /**
     * Overlay holding the help image. showHelp makes it visible, and MainCloseBannerListener
     * handles taps on it.
     */
    LinearLayout popupLayout;

    private TextView carBrandView;
    private TextView carModelView;
    private LinearLayout normLayout;
    private TextView otherView;

    TextView couponCountView;
    private LinearLayout questionLayout;

    /**
     * Null until a model is restored from preferences or returned by the brand list. toOtherNorm
     * checks it, and size views only exist after it has been set.
     */
    private BaseCarModel carModel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        supplierEntry = getIntent().getParcelableExtra("data");

        setContentView(R.layout.activity_tire_select_model);
        initTitle();

        tireImage = (ImageView) findViewById(R.id.iv_tire);
        popupLayout = (LinearLayout) findViewById(R.id.popupLayout);
        carBrandView = (TextView) findViewById(R.id.carBrandView);
        carModelView = (TextView) findViewById(R.id.carModelView);
        normLayout = (LinearLayout) findViewById(R.id.normLayout);
        otherView = (TextView) findViewById(R.id.otherView);
        questionLayout = (LinearLayout) findViewById(R.id.questionLayout);

        popupLayout.setOnClickListener(new MainCloseBannerListener(this));

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // The key is tied to the logged-in phone number. While nothing non-empty is stored under
        // it, every start of this page asks the tire service for that user again.
        String key = "tuhu_user_" + UserSession.getUser(this).getPhoneNumber();
        if (TextUtils.isEmpty(pref.getString(key, ""))) {
            loadUserTires();
        }

        loadCouponCount();

        loadQuestions();

        String groupName = pref.getString("tire_group_name", "");
        String modelName = pref.getString("tire_model_name", "");
        String brandName = pref.getString("tire_brand_name", "");
        String tireNorm = pref.getString("tire_tire_norm", "");
        String serialId = pref.getString("tire_serial_id", "");
        // The serial id alone decides whether a saved model exists. The other fields default to
        // empty strings, so a saved id with missing fields still builds a model.
        if (!TextUtils.isEmpty(serialId)) {
            carModel = new BaseCarModel(serialId, modelName, groupName, brandName, tireNorm);
            showCarModel();
        }
    }

    private void initTitle() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.title_select_tire_model);

        View imageView = titleLayout.addImageItem(
                true, R.drawable.icon_title_back);
        imageView.setOnClickListener(new MainBackListener(this));

        View item = LayoutInflater.from(this).inflate(R.layout.layout_title_coupon, titleLayout, false);
        couponCountView = (TextView) item.findViewById(R.id.redPointView);
        couponCountView.setVisibility(View.GONE);

        titleLayout.addItemView(false, item).setOnClickListener(new MainCouponClickListener(this));
    }

    private void loadUserTires() {
        // Looks the user up by the logged-in phone number and passes the reply to
        // MainUserIdCallback.
        TireApi.getUserByPhone(this, UserSession.getUser(this).getPhoneNumber(), new MainUserIdCallback(this));
    }

    private void loadCouponCount() {
        // This is the same per-supplier coupon request as on the sell-car page, but the reply goes
        // to MainCountCallback.
        Supplier supplier = supplierEntry.getSupplier();
        if (supplier != null) {
            String message = "获取" + supplier.getName() + "优惠券数量";
            WelfareApi2.getInstance().getUsableWelfareCount(String.valueOf(supplier.getId()), new MainCountCallback(this, this, message));
        }
    }

    private void loadQuestions() {
        Supplier supplier = supplierEntry.getSupplier();
        if (supplier != null) {
            String message = "获取" + supplier.getName() + "QA列表";
            WelfareApi2.getInstance().getQuestionAnswers(1, supplier.getId(), new MainQuestionCallback(this, this, message));
        }
    }

    void showQuestions(List<Pair<String, String>> qas) {
        questionLayout.removeAllViews();
        for (Pair<String, String> qa : qas) {
            QuestionAnswerView qaView = new QuestionAnswerView(this);
            qaView.setQuestionAnswer(qa.first, qa.second);
            questionLayout.addView(qaView);
        }
        // After building the list, toggle is called on the first entry. An empty reply adds no
        // views, so nothing is toggled.
        if (questionLayout.getChildCount() > 0) {
            QuestionAnswerView qa = (QuestionAnswerView) questionLayout.getChildAt(0);
            qa.toggle();
        }
    }

    public void showHelp(View v) {
        // The help bitmap is decoded from the resource again each time help is opened.
        tireImage.setImageBitmap(ImageUtil.decodeRawResource(this, R.drawable.pic_tire_help));
        popupLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one toFilterBrand uses. A canceled pick leaves both the current
        // model and the saved values unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            carModel = data.getParcelableExtra("data");

            // The five keys written here are the same ones onCreate reads back. apply saves them
            // in the background without blocking this call.
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            edit.putString("tire_group_name", carModel.getGroupName())
                    .putString("tire_model_name", carModel.getModelName())
                    .putString("tire_brand_name", carModel.getBrandName())
                    .putString("tire_tire_norm", carModel.getTireNorm())
                    .putString("tire_serial_id", carModel.getSerialId()).apply();

            showCarModel();
        }
    }

    private void showCarModel() {
        // Shows the second '-'-separated segment as the brand (or the whole name when there is no
        // second segment), followed directly by the model name. For example, "A-Audi" with model
        // "A4" shows "AudiA4".
        String[] brands = carModel.getBrandName().trim().split("-");
        String brand = brands.length > 1 ? brands[1] : brands[0];
        carBrandView.setText(brand + carModel.getModelName());
        carModelView.setText(carModel.getGroupName());
        carModelView.setVisibility(View.VISIBLE);
        otherView.setText(R.string.other_norm);

        // Clears earlier size views so a newly picked model replaces them instead of adding to
        // them.
        normLayout.removeAllViews();
        // Sizes are separated by ';'. For "205/55R16;225/45R17" two views are added. An empty norm
        // still adds one view with empty text, because split returns a single empty element.
        String[] norms = carModel.getTireNorm().split(";");
        for (String norm : norms) {
            TextView normView = (TextView) getLayoutInflater().inflate(R.layout.layout_tire_norm, normLayout, false);
            normView.setText(norm);
            normView.setOnClickListener(new MainClickListener(this));
            normLayout.addView(normView);
        }
    }

    /**
     * Takes the tapped size view, which must be a TextView. Its text is sent as the "norm" extra
     * together with the car model.
     */
    void openMatchedTires(View v) {
        startActivity(new Intent(v.getContext(), MatchedTiresActivity.class).putExtra("data", carModel)
                .putExtra("norm", ((TextView) v).getText().toString()));
    }

    public void toFilterBrand(View v) {
        // Started for a result with request code 1, so onActivityResult can receive the picked
        // model.
        startActivityForResult(new Intent(this, CarBrandListActivity.class)
                .putExtra("data", "sup_tuhu.srv_tires"), 1);
    }

    public void toOtherNorm(View v) {
        // OtherNormActivity receives carModel as its data, so without a model the user only gets a
        // toast asking them to pick one first.
        if (carModel == null) {
            showToast("请先选择车型");
        } else {
            startActivity(new Intent(v.getContext(), OtherNormActivity.class).putExtra("data", carModel));
        }
    }
}
