/*
 * Shows the car models of one series, grouped by model year. loadCars sends the series id to
 * CarApi with SubCarListHandler. showCarsByYear groups a list of cars into carsByYear, sorts the
 * year keys into years, builds one clickable tab per year in a horizontal strip, and shows the
 * first year's cars. Tabs are a quarter of the screen wide and padded in dp-scaled pixels.
 */
package cn.branonex.dalribex;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import cn.branonex.dalribex.api.CarApi;

import app.dalribex.view.CarSubModelAdapter;
import app.ui.DensityUtil;
import app.ui.DisplayOptionsFactory;


import cn.branonex.dalribex.model.JsonCarInfoList;
import cn.branonex.dalribex.widget.PageAlertView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubCarListActivity extends BaseActivity {

    PageAlertView alertView;
    View loadingView;

    ListView carListView;
    CarSubModelAdapter carAdapter;
    private String serialId;
    private String serialName;

    private DisplayImageOptions displayOptions;

    private HorizontalScrollView yearScrollView;
    List<TextView> yearTabViews=new ArrayList<TextView>();
    int selectedIndex;
    /**
     * Keyed by the year string from getCar_YearType; years holds the same keys in display order,
     * and tab positions follow years.
     */
    Map<String, List<JsonCarInfoList.CarInfoSubModel>> carsByYear = new HashMap<String, List<JsonCarInfoList.CarInfoSubModel>>();
    List<String> years = new ArrayList<String>();
    /**
     * (screen width - 3) / 4; for example, a 1080 px screen gives 1077 / 4 = 269 px per tab.
     */
    private int itemWidth;
    /**
     * Starts at 1 and becomes the pixel size of 1 dp as returned by DensityUtil; tab padding is 10
     * times this value.
     */
    private int scale = 1;
    int currentYearPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carinfo_dalribex);

        serialId = getIntent().getStringExtra("serialid");
        serialName = getIntent().getStringExtra("serialname");
        displayOptions = DisplayOptionsFactory.createDisplayOptions();
        scale = DensityUtil.dpToPx(this, scale);

        initToolbar();
        initViews();

        // Must be set before showCarsByYear builds the tabs.
        itemWidth= (getWindowManager().getDefaultDisplay().getWidth() - 3)/4;

        loadingView.setVisibility(View.VISIBLE);
        loadCars();
    }

    private void initViews() {
        alertView = (PageAlertView) findViewById(R.id.alert);
        loadingView = findViewById(R.id.loading_view);

        carListView = (ListView) findViewById(R.id.car_listView);

        carAdapter = new CarSubModelAdapter(this);
        carListView.setAdapter(carAdapter);

        carListView.setOnItemClickListener(new SubCarClickListener(this));
        yearScrollView = (HorizontalScrollView) findViewById(R.id.carinfo_year_scrollView);
    }

    private void initToolbar() {
        Toolbar toolBar= (Toolbar) findViewById(R.id.bj_abs_toolbar);
        setSupportActionBar(toolBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationbar_btn_back);

        setTitle(serialName);
    }

    private void loadCars() {
        CarApi.getCarList(this, serialId, new SubCarListHandler(this));
    }


    /**
     * Merges into the existing carsByYear and appends its keys to years on every call.
     */
    void showCarsByYear(List<JsonCarInfoList.CarInfoSubModel> cars) {
        // Cars with the same year string share one list in input order; for example, years "2015",
        // "2016", "2015" give two keys, with two cars under "2015".
        for(int i=0;i<cars.size();i++){
            if(carsByYear.containsKey(cars.get(i).getCar_YearType())){
                carsByYear.get(cars.get(i).getCar_YearType()).add(cars.get(i));
            }else{
                List<JsonCarInfoList.CarInfoSubModel> dataitem=new ArrayList<JsonCarInfoList.CarInfoSubModel>();
                dataitem.add(cars.get(i));
                carsByYear.put(cars.get(i).getCar_YearType(),dataitem);
            }
        }
        Set<String> yearsSet=carsByYear.keySet();
        if(yearsSet != null){
            years.addAll(yearsSet);
        }
        // Tab order, and which year is shown first, follow this comparator's order.
        Collections.sort(years, new DescendingStringComparator(this));

        RelativeLayout ryear=new RelativeLayout(this);
        ryear.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout tabsLayout=new LinearLayout(this);
        tabsLayout.setLayoutParams(new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT));
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabsLayout.setId(R.id.topTitleLayout);
        ryear.addView(tabsLayout);

        //拼接出年份列表
        for(int w=0;w<years.size();w++){
            TextView tv=new TextView(this);
            // Each tab is itemWidth wide and labelled with the year plus "款" (model year), for
            // example "2016款".
            LinearLayout.LayoutParams tabParams=new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(tabParams);
            tv.setClickable(true);
            tv.setBackgroundColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(10*scale, 10*scale, 10*scale, 10*scale);
            tv.setText(years.get(w)+"款");
            tv.setTextAppearance(this, R.style.DalribexText_Small);
            tabsLayout.addView(tv);
            yearTabViews.add(tv);

            View splitLine=new View(this);
            // A 1 px divider with 5 dp top and bottom margins follows every tab, including the
            // last.
            LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            lineParams.bottomMargin=DensityUtil.dpToPx(this, 5.0F);
            lineParams.topMargin=DensityUtil.dpToPx(this, 5.0F);
            splitLine.setLayoutParams(lineParams);
            splitLine.setBackgroundColor(getResources().getColor(R.color.bj_divider));
            tabsLayout.addView(splitLine);

            // Overwritten on each pass, so it ends at years.size() - 1.
            selectedIndex = w;
            // Each listener receives its own tab view, so a click can tell which tab was pressed.
            tv.setOnClickListener(new TabClickListener(this, tv));
        }

        // A HorizontalScrollView can hold only one direct child, so all tabs go in through ryear;
        // a second addView on it throws.
        yearScrollView.addView(ryear);
        // years must hold at least one entry here; with no cars, get(0) throws
        // IndexOutOfBoundsException.
        yearTabViews.get(0).setSelected(true);

        //设置年款车型列表车型列表
        carAdapter.setItems(carsByYear.get(years.get(0)));
        carAdapter.notifyDataSetChanged();
        carListView.setVisibility(View.VISIBLE);
    }
}
