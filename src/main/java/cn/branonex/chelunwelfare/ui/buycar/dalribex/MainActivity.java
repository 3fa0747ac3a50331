/*
 * Shows a supplier's page, passed as a SupplierEntry under "data": a title, a Q&A list, a notice
 * switcher, a top banner and a horizontal car list. The car rows come from MainActivity.cars,
 * which CarListCallback refills and CarListAdapter reads. CarTabListener reloads that list with a
 * new (code, id) pair. The Q&A, notice and banner requests need the supplier or a fixed banner
 * key. The results come back through showQuestions and showAds.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import api.WelfareApi2;
import cn.branonex.dalribex.api.CarApi;
import app.ui.DisplayOptionsFactory;
import cn.branonex.dalribex.model.CarTypeSubModel;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.ClickableImage;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.AutoTextSwitcher;
import cn.branonex.chelunwelfare.view.QuestionAnswerView;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MainActivity extends BaseActivity {
    /**
     * Read from the "data" extra in onCreate. setupTitle reads its name right away, so the extra
     * must be present.
     */
    private SupplierEntry supplierEntry;

    private LinearLayout questionLayout;
    /**
     * These views are package-visible so the helper classes in this package can reach them.
     */
    AutoTextSwitcher noticeSwitcher;
    View switcherLayout;
    ImageView adImageView;

    /**
     * This is the list the car adapter reads and CarListCallback refills. It is never replaced,
     * only cleared and refilled.
     */
    List<CarTypeSubModel> cars = new ArrayList<>();
    RecyclerView.Adapter carAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supplierEntry = getIntent().getParcelableExtra("data");

        setContentView(R.layout.activity_bc_bj_main);
        setupTitle(supplierEntry.getName());

        adImageView = (ImageView) findViewById(R.id.adImageView);
        // The banner stays hidden until showAds receives at least one image.
        adImageView.setVisibility(View.GONE);

        questionLayout = (LinearLayout) findViewById(R.id.questionLayout);
        switcherLayout = findViewById(R.id.switcherLayout);
        switcherLayout.setVisibility(View.GONE);

        noticeSwitcher = (AutoTextSwitcher) findViewById(R.id.noticeView);
        // The factory must be set before the switcher is used; each view it makes is one styled
        // notice line.
        noticeSwitcher.setFactory(new NoticeViewFactory(this));

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        radioGroup.setOnCheckedChangeListener(new CarTabListener(this));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the car rows scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        carAdapter = new CarListAdapter(this);
        recyclerView.setAdapter(carAdapter);

        loadQaList();
        loadNotices();
        loadTopAd();
        // Uses the same (1, -1) pair that CarTabListener sends for radioButton1.
        loadCars(1, -1);
    }

    /**
     * An empty or null name falls back to the welfare_encyclopedia string.
     */
    public void setupTitle(String serverName) {
        if (TextUtils.isEmpty(serverName)) {
            serverName = getString(R.string.welfare_encyclopedia);
        }
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(serverName);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new MainBackListener(this));
    }

    /**
     * Only code and id vary between requests, and the other arguments are fixed. The result
     * replaces the whole list through CarListCallback.
     */
    final void loadCars(int code, int id) {
        CarApi.getCarPickList(this, "8-12", code, id, 0, 4, 1, 20,
                new CarListCallback(this));
    }

    private void loadQaList() {
        Supplier supplier = supplierEntry.getSupplier();
        // A supplier must be present for this request; without one it is skipped.
        if (supplier != null) {
            String tag = "获取" + supplier.getName() + "QA列表";
            WelfareApi2.getInstance().getQuestionAnswers(1, supplier.getId(), new QuestionAnswersLoader(this, this, tag));
        }
    }

    private void loadNotices() {
        Supplier supplier = supplierEntry.getSupplier();
        if (supplier != null) {
            String tag = "获取" + supplier.getName() + "公告信息";
            WelfareApi2.getInstance().getTips(new TipsLoader(this, this, tag), 1, supplier.getId());
        }
    }

    private void loadTopAd() {
        WelfareApi2.getInstance().getBannerImages("baojiadaquan_home_top", new BannerLoader(this, this, "获取服务顶部广告"));
    }

    /**
     * Rebuilds the Q&A list from scratch, one view per pair, and expands the first entry. An empty
     * list leaves the layout empty.
     */
    void showQuestions(List<Pair<String, String>> qaList) {
        questionLayout.removeAllViews();
        for (Pair<String, String> pair : qaList) {
            QuestionAnswerView itemView = new QuestionAnswerView(this);
            itemView.setQuestionAnswer(pair.first, pair.second);
            questionLayout.addView(itemView);
        }
        if (questionLayout.getChildCount() > 0) {
            ((QuestionAnswerView) questionLayout.getChildAt(0)).toggle();
        }
    }

    /**
     * Only the first image is used. A click listener is set only when that image has a link. The
     * bitmap loads in the background and is applied by AdImageLoadListener.
     */
    void showAds(List<ClickableImage> adList) {
        if (adList.isEmpty()) {
            adImageView.setVisibility(View.GONE);
        } else {
            ClickableImage image = adList.get(0);
            adImageView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(image.getLink())) {
                adImageView.setOnClickListener(new BannerClickListener(this, image));
            }
            ImageLoader.getInstance().loadImage(image.getUrl(), DisplayOptionsFactory.createDisplayOptions(), new AdImageLoadListener(this));
        }
    }

    /**
     * Takes the clicked View, the signature an android:onClick handler needs, and opens the car
     * search tabs.
     */
    public void searchCar(View v) {
        startActivity(new Intent(v.getContext(), HomeActivity.class));
    }
}
