/*
 * Shows one car's violations as a pull-to-refresh list whose header shows the count, total fine
 * and total points. onActivityCreated turns the car's city ids into a CityBatchQueue. It then
 * shows the violations already stored for the plate, or starts a query if none are stored and this
 * page is MainActivity's current one. A query, started here or by a pull through RefreshListener,
 * sends the next batch of cities to CarViolationQuery and reports through QueryProgressCallback.
 * queryPlateRecords fetches by plate through ViolationQueryHandler. showViolations refreshes the
 * header and rows from the given list and from sums read back from the violation table.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api.WelfareApi3;
import api.base.BaseApi;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.violation.Car;
import cn.branonex.chelunwelfare.model.violation.City;
import cn.branonex.chelunwelfare.model.violation.Violation;
import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.PullRefreshListView;
import app.common.CarViolationQuery;
import app.common.CityBatchQueue;
import app.common.Logger;
import app.common.SimpleListAdapter;
import app.database.CarCityViolationDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆违章数据界面
 */
public class CarViolationFragment extends Fragment {

    PullRefreshListView listView;

    // 数据
    Car car;
    /**
     * Created in onActivityCreated, so startNationwideQuery must not run before that.
     */
    private CityBatchQueue citySelection;
    private SimpleListAdapter<Violation> violationAdapter;

    // 当前车辆的违章汇总数据
    private TextView violationView;
    private TextView fineView;
    private TextView scoreView;
    private View noDataTipView;

    private ImageView violationIcon;
    private ImageView fineIcon;
    private ImageView scoreIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set by CarPagerAdapter, which resets it when it reuses this page for another car, so it
        // is read each time the view is built. onCreateView and onActivityCreated use car without
        // a null check, so the "data" argument is required.
        car = getArguments().getParcelable("data");
        listView = (PullRefreshListView) inflater.inflate(R.layout.fragment_violation, container, false);

        View headerLayout = inflater.inflate(R.layout.layout_violation_main_header, listView, false);
        TextView cityNameView = (TextView) headerLayout.findViewById(R.id.areaView);
        cityNameView.setOnClickListener(new CityAreaClickListener(this));
        cityNameView.setText(formatCityNames(car.getCitiesName()));
        bindHeaderViews(headerLayout);

        listView.addHeaderView(headerLayout, null, false);
        // The adapter starts empty; rows appear only when showViolations fills it.
        listView.setAdapter(violationAdapter = new ViolationAdapter(this, container.getContext(), R.layout.row_discovery_tools_violation_list, new ArrayList<Violation>()));

        // A pull-down calls startNationwideQuery through RefreshListener.
        listView.setOnUpdateTask(new RefreshListener(this));

        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The page position written by CarPagerAdapter; -1 if missing, which never equals a valid
        // current index.
        final int index = getArguments().getInt("index", -1);
        // Each stored city id is resolved through the DAO, keeping the car's order. A car with no
        // cities gets an empty queue.
        if (car.getCities() != null) {
            List<City> cities = new ArrayList<City>(car.getCities().size());
            for (String cid : car.getCities()) {
                cities.add(CarCityViolationDao.findCityByCid(cid));
            }
            citySelection = new CityBatchQueue(cities);
        } else {
            citySelection = new CityBatchQueue(new ArrayList<City>());
        }

        final List<Violation> violations = CarCityViolationDao.listViolationsByPlate(car.getPlate());
        // Only the page MainActivity has current queries automatically, so adjacent pages built in
        // advance by the pager only show stored data, even if it is empty.
        if (violations.isEmpty() && ((MainActivity) getActivity()).getCurrentIndex() == index) {
            Logger.log("WelfareLog", "进行全国违章查询，查询车牌" + car.getPlate());
            startNationwideQuery();
        } else {
            showViolations(violations);
        }
    }

    @Override
    public void onDetach() {
        BaseApi.enableHttpCache(getActivity());
        super.onDetach();
    }

    // 绑定Header View
    private void bindHeaderViews(View headerLayout) {
        violationIcon = (ImageView) headerLayout.findViewById(R.id.imageView1);
        fineIcon = (ImageView) headerLayout.findViewById(R.id.imageView2);
        scoreIcon = (ImageView) headerLayout.findViewById(R.id.imageView3);
        violationView = (TextView) headerLayout.findViewById(R.id.violationView);
        fineView = (TextView) headerLayout.findViewById(R.id.fineView);
        scoreView = (TextView) headerLayout.findViewById(R.id.scoreView);
        noDataTipView = headerLayout.findViewById(R.id.noDataTipView);
    }

    // 进行全国违章查询
    final void startNationwideQuery() {
        // restore() is called first when the queue is empty, before nextBatch() takes the cities
        // for this query.
        if (citySelection.isEmpty()) {
            citySelection.restore();
        }

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("请稍候...");

        final List<City> batch = citySelection.nextBatch();
        final CarViolationQuery provinceQuery = new CarViolationQuery(getActivity(), car, batch);
        // The callback receives the dialog so the result handling can dismiss it; the dialog is
        // shown only after queryAll has been started.
        provinceQuery.setResultListener(new QueryProgressCallback(this, progressDialog));
        provinceQuery.queryAll();
        progressDialog.show();
    }

    // 查询车牌上所有的违章数据
    final void queryPlateRecords(String plate, ProgressDialog progressDialog) {
        // The request always uses the current car's plate; the plate argument only goes to the
        // handler.
        WelfareApi3.getCarViolations(car.getPlate(), new ViolationQueryHandler(this, progressDialog, plate));
    }

    // 显示车牌包含的所有违章数据摘要
    void showViolations(List<Violation> violations) {
        // 更新 header 数据
        noDataTipView.setVisibility(violations.isEmpty() ? View.VISIBLE : View.GONE);
        violationIcon.setImageResource(violations.isEmpty() ? R.drawable.bg_violation_none : R.drawable.bg_violation_some);
        violationView.setText("" + violations.size());
        // 转义单引号，防止车牌中的引号破坏查询条件
        String escapedPlate = String.valueOf(car.getPlate()).replace("'", "''");
        // One aggregate row sums fine and points over every stored violation of this plate; for
        // example rows with money 200 and 100 and points 3 and 0 give 300 and 3. When no rows
        // match, SQLite returns NULL sums, which getInt reads as 0.
        Cursor cursor = CarCityViolationDao.query2("violation", new String[]{"sum(money)", "sum(point)"}, "plate='" + escapedPlate + "'");
        int money = 0;
        int point = 0;
        if (cursor.moveToNext()) {
            money = cursor.getInt(0);
            point = cursor.getInt(1);
        }

        fineIcon.setImageResource(money == 0 ? R.drawable.bg_violation_none : R.drawable.bg_violation_some);
        scoreIcon.setImageResource(point == 0 ? R.drawable.bg_violation_none : R.drawable.bg_violation_some);

        fineView.setText("" + money);
        scoreView.setText("" + point);
        cursor.close();

        // Replaces the rows rather than appending, so repeated queries don't duplicate entries.
        violationAdapter.clear();
        violationAdapter.addAll(violations);
        violationAdapter.notifyDataSetChanged();
    }

    // 将城市名拼接起来
    private String formatCityNames(List<String> citiesName) {
        // Examples: ["A","B","C"] gives "A B等地区", ["A","B"] gives "A B", ["A"] gives "A", and
        // null, empty or [null] give "".
        String cityNames = "";

        if (citiesName != null && !citiesName.isEmpty()) {
            if (citiesName.size() > 2) {
                String first = citiesName.get(0);
                String second = citiesName.get(1);
                cityNames = first + " " + second + "等地区";
            } else if (citiesName.size() == 1 && citiesName.get(0) != null) {
                cityNames = citiesName.get(0);
            } else if (citiesName.size() == 2) {
                String first = citiesName.get(0);
                String second = citiesName.get(1);
                cityNames = first + " " + second;
            }
        }
        return cityNames;
    }

    /**
     * Inner (non-static) row holder that ViolationAdapter creates per row view and stores as the
     * view tag.
     */
    class ViolationRowHolder {

        TextView timeView;
        TextView addressView;
        TextView detailView;
        TextView moneyView;
        TextView pointView;
    }

}
