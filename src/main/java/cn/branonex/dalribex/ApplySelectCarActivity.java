/*
 * Lists the car models of one series, grouped into model-year tabs, for the user to pick one.
 * onCreate reads the series id, computes the tab width and shows a loading view, then
 * CarApi.getCarList fetches the list with a SelectCarListHandler as callback. The list is sorted
 * with sortCars and grouped with buildYearTabs, which fills carsByYear and yearKeys and builds one
 * tab per year with a sliding indicator. updateCarList then shows the first year's cars. Tapping a
 * tab swaps the adapter's data and moves the indicator. Nothing is displayed until dataLoaded is
 * true.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.NetworkInfo;
import app.dalribex.view.CarInfoAdapter;

import cn.branonex.dalribex.model.JsonCarInfoList;
import cn.branonex.dalribex.widget.PageAlertView;
import cn.branonex.dalribex.api.CarApi;
import app.ui.DensityUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 车款选择
 */
public class ApplySelectCarActivity extends BaseActivity {

    /**
     * Series id from the "serialid" extra, 0 if absent; it is sent as a string to CarApi and to
     * the adapter.
     */
    long serialId;
    private View loadingView;
    private ListView carListView;
    CarInfoAdapter carAdapter;
    private PageAlertView alertView;
    private HorizontalScrollView yearScrollView;
    private int columnWidth;
    private View indicatorView;
    /**
     * Starts as 1 dp; onCreate converts it to pixels and tabs use ten of it as padding.
     */
    private int paddingUnit = 1;

    /**
     * Gate checked by updateCarList and by tab clicks; until it is true they change nothing on
     * screen.
     */
    boolean dataLoaded;

    List<TextView> yearTextViews = new ArrayList<TextView>();

    /**
     * Year string to that year's cars, in the order they were added; yearKeys holds the sorted
     * keys, and position i in yearKeys matches tab i in yearTextViews.
     */
    Map<String, List<JsonCarInfoList.CarInfoSubModel>> carsByYear = new HashMap<String, List<JsonCarInfoList.CarInfoSubModel>>();
    List<String> yearKeys = new ArrayList<String>();
    int selectedYearIndex = 0;
    int currentIndex;

    String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serialId = getIntent().getLongExtra("serialid", 0);
        setContentView(R.layout.activity_carinfo_dalribex);

        Toolbar toolbar = (Toolbar)findViewById(R.id.bj_abs_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);
        setTitle(null);

        MobclickAgent.onEvent(this, "YicheCarDetail");
        paddingUnit = DensityUtil.dp2px(this, paddingUnit);

        initViews();

        // Fits four tabs across the screen, e.g. a 1080 px width gives (1080 - 3) / 4 = 269 px per
        // tab; it must be set before buildYearTabs, which sizes tabs and indicator from it.
        columnWidth = (getWindowManager().getDefaultDisplay().getWidth() - 3) / 4;

        loadingView.setVisibility(View.VISIBLE);

        loadCarInfo();
    }

    private void initViews(){

        alertView = (PageAlertView) findViewById(R.id.alert);
        loadingView = findViewById(R.id.loading_view);
        carListView = (ListView) findViewById(R.id.car_listView);
        carAdapter = new CarInfoAdapter(this);

        carAdapter.setShowAskButton(false);
        // The chosen car goes back to the loan screen that started this picker for a result.
        carAdapter.setListener(new CarSelectedListener(this));

        carListView.setAdapter(carAdapter);

        yearScrollView = (HorizontalScrollView) findViewById(R.id.carinfo_year_scrollView);
    }

    /**
     * Hides the loading view once data is in. An empty result with no network shows the network
     * alert. Otherwise the first key's cars are shown, matching the first tab that buildYearTabs
     * highlights, so yearKeys must already be filled. An empty result with a network shows neither
     * list nor alert.
     */
    final void updateCarList() {
        if (!dataLoaded) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        if (carsByYear.size() == 0 && !NetworkInfo.isNetworkAvailable(this)) {
            alertView.showAlert("网络异常", R.drawable.alert_wifi_dalribex);
        } else if (carsByYear.size() > 0) {
            carListView.setVisibility(View.VISIBLE);
            carAdapter.update(carsByYear.get(yearKeys.get(0)), "", String.valueOf(this.serialId), "", groupName, "");
            carAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asynchronous; the result is delivered to a SelectCarListHandler holding this activity.
     */
    private void loadCarInfo() {
        CarApi.getCarList(this, serialId + "", new SelectCarListHandler(this));
    }

    /**
     * Orders cars by getReference parsed as a long, largest first, e.g. "250000" before "180000".
     * A null or non-numeric reference throws NumberFormatException.
     */
    void sortCars(List<JsonCarInfoList.CarInfoSubModel> cars) {
        Collections.sort(cars, new Comparator<JsonCarInfoList.CarInfoSubModel>() {
            @Override
            public int compare(JsonCarInfoList.CarInfoSubModel lhs, JsonCarInfoList.CarInfoSubModel rhs) {
                long lhsDiff = Long.parseLong(lhs.getReference());
                long rhsDiff = Long.parseLong(rhs.getReference());
                if (lhsDiff > rhsDiff) {
                    return -1;
                } else if (lhsDiff < rhsDiff) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Grouping keeps input order within each year, so sorting first leaves every year's list in
     * descending order.
     */
    void buildYearTabs(List<JsonCarInfoList.CarInfoSubModel> cars){
        for(int i = 0 ; i < cars.size(); i++){
            if(carsByYear.containsKey(cars.get(i).getCar_YearType())){
                carsByYear.get(cars.get(i).getCar_YearType()).add(cars.get(i));
            }else{
                List<JsonCarInfoList.CarInfoSubModel> yearCars = new ArrayList<JsonCarInfoList.CarInfoSubModel>();
                yearCars.add(cars.get(i));
                carsByYear.put(cars.get(i).getCar_YearType(), yearCars);
            }
        }

        Set<String> entrySet= carsByYear.keySet();

        if(entrySet != null){
            yearKeys.addAll(entrySet);
        }
        //key值排序
        Collections.sort(yearKeys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                int rs = 0;
                if(TextUtils.isEmpty(lhs) && TextUtils.isEmpty(rhs)){
                    rs = 0;
                }else if(TextUtils.isEmpty(lhs)){
                    rs = 1;
                }else if(TextUtils.isEmpty(rhs)){
                    rs = -1;
                }else {
                    rs = lhs.compareTo(rhs);
                }
                return rs;
            }
        });

        // A white container holds the tab row and a 2 px indicator aligned to the row's bottom.
        // The indicator is columnWidth + 1 wide, one tab plus its 1 px divider, and its tag starts
        // at 0, the tab it sits under.
        RelativeLayout topLayout = new RelativeLayout(this);
        topLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        topLayout.setBackgroundColor(Color.WHITE);

        LinearLayout llTabs = new LinearLayout(this);
        llTabs.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        llTabs.setOrientation(LinearLayout.HORIZONTAL);
        // The id lets the indicator's ALIGN_BOTTOM rule refer to this row.
        llTabs.setId(R.id.topTitleLayout);
        llTabs.setBackgroundColor(Color.WHITE);
        topLayout.addView(llTabs);

        indicatorView = new View(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                columnWidth + 1, 2);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.topTitleLayout);
        indicatorView.setLayoutParams(layoutParams);
        indicatorView.setBackgroundColor(getResources().getColor(R.color.bj_blue));
        indicatorView.setTag(0);
        topLayout.addView(indicatorView);

        // Each tab is labelled with the year plus "款" and followed by a 1 px divider inset 5 dp
        // top and bottom.
        for(int i = 0; i < yearKeys.size(); i++){
            TextView year = new TextView(this);
            year.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            year.setClickable(true);
            year.setBackgroundColor(Color.WHITE);
            year.setGravity(Gravity.CENTER);
            year.setPadding(10*paddingUnit, 10*paddingUnit, 10*paddingUnit, 10*paddingUnit);
            year.setTextColor(getResources().getColor(R.color.bj_dark_light));
            year.setText(yearKeys.get(i)+"款");
            llTabs.addView(year);

            yearTextViews.add(year);

            View divider = new View(this);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            lParams.bottomMargin = DensityUtil.dip2px(this, 5.0F);
            lParams.topMargin = DensityUtil.dip2px(this, 5.0F);
            divider.setLayoutParams(lParams);
            divider.setBackgroundColor(getResources().getColor(R.color.bj_divider));
            llTabs.addView(divider);

            currentIndex = i;
            year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds the clicked tab by identity. selectedYearIndex is updated even before
                    // the data is loaded, but the display changes only after dataLoaded is true.
                    for(int i = 0; i < yearTextViews.size();i++){
                        if(yearTextViews.get(i) == v){
                            selectedYearIndex = i;
                            if(!dataLoaded){
                                return;
                            }
                            updateIndicator();
                            carAdapter.update(carsByYear.get(yearKeys.get(selectedYearIndex)), "", String.valueOf(serialId), "", groupName, "");
                            carAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            });
        }

        // HorizontalScrollView accepts one direct child and throws IllegalStateException on a
        // second, so tabs can be built only once per activity.
        yearScrollView.addView(topLayout);

        // Precondition: at least one year key exists, or get(0) throws IndexOutOfBoundsException.
        yearTextViews.get(0).setSelected(true);
        yearTextViews.get(0).setTextColor(getResources().getColor(R.color.bj_blue));
    }

    /**
     * Resets every tab to unselected grey and highlights the chosen one. The tag holds the
     * previously selected index. Both ends of the animation are offsets from tab 0, because
     * fillAfter only draws the view shifted and its layout stays at tab 0. For example, moving
     * from tab 0 to tab 2 with a 270 px indicator slides from 0 to 540 px over 300 ms.
     */
    final void updateIndicator() {
        Integer selectedIndex = (Integer) indicatorView.getTag();
        for (int i = 0; i < yearTextViews.size(); i++) {
            yearTextViews.get(i).setSelected(false);
            yearTextViews.get(i).setTextColor(getResources().getColor(R.color.bj_dark_light));
        }
        yearTextViews.get(selectedYearIndex).setSelected(true);
        yearTextViews.get(selectedYearIndex).setTextColor(getResources().getColor(R.color.bj_blue));
        // A missing tag skips the animation and only records the new index.
        if (selectedIndex == null) {
        } else if (selectedYearIndex == selectedIndex) {
            return;
        } else {
            int columnWidth = indicatorView.getWidth();
            TranslateAnimation animation = new TranslateAnimation(selectedIndex * columnWidth, selectedYearIndex * columnWidth,
                    0, 0);
            animation.setFillAfter(true);
            animation.setDuration(300);
            indicatorView.startAnimation(animation);
        }
        // Records the new position so the next move animates from here.
        indicatorView.setTag(selectedYearIndex);
    }


}
