/*
 * Shows the stored cars as pages of a ViewPager, one CarViolationFragment per car, with the title,
 * radio indicators and a manage list of plates kept in step with the selected page. When no car is
 * stored, it opens AddCarActivity with request code 1. onActivityResult reloads the cars from the
 * database and closes the screen if none remain. After a successful request-code-1 result it
 * rebuilds the pager and lists and jumps to the last car. currentIndex is the shared position:
 * pages compare it to decide whether to query automatically, onPause saves it and onResume
 * reapplies it.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.violation.Car;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;
import app.common.Logger;
import app.database.CarCityViolationDao;

import java.util.List;

/**
 * 车辆列表界面
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private TextView titleView;
    private RadioGroup indicatorGroup;
    ViewPager viewPager;
    private LinearLayout carListLayout;
    View manageLayout;

    /**
     * Read by CarViolationFragment.onActivityCreated through getCurrentIndex to decide whether a
     * page queries automatically.
     */
    private int currentIndex = 0;
    CarPagerAdapter<Car> pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_main);

        initTitleBar();
        manageLayout = findViewById(R.id.manageLayout);
        findViewById(R.id.spaceView).setOnClickListener(new HideMainPanelClickListener(this));
        carListLayout = (LinearLayout) findViewById(R.id.listLayout);
        indicatorGroup = (RadioGroup) findViewById(R.id.radioGroup);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(this);

        final List<Car> allCars = CarCityViolationDao.listCars();
        if (allCars == null || allCars.isEmpty()) {
            // 还没有录入车牌号码，跳转到添加车牌号界面
            startActivityForResult(new Intent(MainActivity.this, AddCarActivity.class), 1);
        } else {
            // 显示录入的车牌和违章查询数据
            currentIndex = currentIndex == -1 ? allCars.size() - 1 : currentIndex;
            // The index is applied after setting the adapter so the pager has pages to select.
            viewPager.setAdapter(pagerAdapter = new CarPagerAdapter<Car>(this, getSupportFragmentManager(), allCars));
            viewPager.setCurrentItem(currentIndex);
            showIndicators(allCars.size());
            showCarList(allCars);

            if (pagerAdapter.cars.size() > 0) {
                titleView.setText(pagerAdapter.cars.get(currentIndex).getPlate());
            }
        }
    }

    // 初始化标题栏
    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleView = titleLayout.setTitleView((TextView) getLayoutInflater().inflate(R.layout.view_title_dropable, titleLayout, false));
        titleView.setText(getString(R.string.title_violation));
        titleView.setOnClickListener(new TogglePanelClickListener(this));
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new BackToHomeClickListener(this));
        titleLayout.addTextButton(11, R.string.add, new AddCarClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the index saved in onPause.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        currentIndex = viewPager.getCurrentItem();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    // 显示车辆位置指示器
    private void showIndicators(int count) {
        // Indicators appear only for two or more cars, one radio per car; the one at currentIndex
        // is checked, so currentIndex must be below count.
        if (count > 1) {
            indicatorGroup.setVisibility(View.VISIBLE);
            indicatorGroup.removeAllViews();
            for (int i = 0; i < count; i++) {
                RadioButton button = new RadioButton(this);
                button.setButtonDrawable(R.drawable.icon_indicator);
                indicatorGroup.addView(button);
            }
            ((RadioButton) indicatorGroup.getChildAt(currentIndex)).setChecked(true);
        } else {
            indicatorGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result reloads cars from the database, so an empty table after adding or editing
        // closes the screen.
        final List<Car> allCars = CarCityViolationDao.listCars();
        if (allCars == null || allCars.isEmpty()) {
            finish();
        } else {
            if (resultCode == RESULT_OK && requestCode == 1) {
                // Set before showIndicators and showCarList because both check the row at
                // currentIndex. Edits also use request code 1, so a successful edit moves to the
                // last car too.
                currentIndex = allCars.size() - 1;
                // 显示车辆位置指示器
                showIndicators(allCars.size());
                // 显示车辆列表
                showCarList(allCars);
                // 重新加载车辆页面
                viewPager.setAdapter(pagerAdapter = new CarPagerAdapter<Car>(this, getSupportFragmentManager(), allCars));
                viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                titleView.setText(pagerAdapter.cars.get(pagerAdapter.getCount() - 1).getPlate());
            }
        }
    }

    // 显示车辆列表
    private void showCarList(List<Car> allCars) {
        // Rows are rebuilt from scratch; each gets a select listener with the full list and an
        // edit listener for its car. currentIndex must be a valid row.
        if (allCars.size() > 0) {
            carListLayout.removeAllViews();
            for (Car car : allCars) {
                View view = getLayoutInflater().inflate(R.layout.row_manage_car, carListLayout, false);
                ((TextView) view.findViewById(R.id.nameView)).setText(car.getPlate());
                carListLayout.addView(view);
                view.setOnClickListener(new CarSelectClickListener(this, allCars, car));
                view.findViewById(R.id.editButton).setOnClickListener(new CarEditClickListener(this, car));
            }
            ((CheckBox) carListLayout.getChildAt(currentIndex).findViewById(R.id.checkBox)).setChecked(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        Logger.log("WelfareLog", "ViewPager onPageSelected >>> " + i);
        currentIndex = i;
        // The title, indicator and manage-list checkboxes follow the selected page; only the
        // checkbox at the new index stays checked.
        titleView.setText(pagerAdapter.cars.get(i).getPlate());
        ((RadioButton) indicatorGroup.getChildAt(i)).setChecked(true);
        for (int k = 0; k < carListLayout.getChildCount(); k++) {
            ((CheckBox) carListLayout.getChildAt(k).findViewById(R.id.checkBox)).setChecked(k == currentIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Pager adapter that builds a CarViolationFragment per car, with the car under "data" and the
     * position under "index" in its arguments.
     */
    class CarPagerAdapter<T extends Parcelable> extends android.support.v4.app.FragmentPagerAdapter {

        private Context context;
        private List<T> cars;

        public CarPagerAdapter(Context context, FragmentManager fm, List<T> cars) {
            super(fm);
            this.context = context;
            this.cars = cars;
        }

        @Override
        public Fragment getItem(int i) {
            // Called only when the FragmentManager has no fragment for this position yet.
            T car = cars.get(i);
            Bundle arguments = new Bundle();
            arguments.putParcelable("data", car);
            arguments.putInt("index", i);
            return Fragment.instantiate(context, CarViolationFragment.class.getName(), arguments);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            T car = cars.get(position);
            // A fragment reused from the FragmentManager keeps its old arguments, so they are
            // overwritten with the car now at this position; the fragment reads "data" again in
            // onCreateView.
            fragment.getArguments().putParcelable("data", car);
            fragment.getArguments().putInt("index", position);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return cars == null ? 0 : cars.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing page is treated as changed whenever the pager checks, so each one is
            // rebuilt with current data.
            return POSITION_NONE;
        }

    }
}
