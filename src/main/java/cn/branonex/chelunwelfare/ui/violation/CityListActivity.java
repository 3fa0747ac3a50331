/*
 * Lets the user pick query cities from a two-section list: the cities already selected, then
 * top-level cities. The starting selection arrives as a City array in the "data" extra. nextStep
 * returns the selection the same way with RESULT_OK. Top-level cities come from the local
 * database, unless the stored timestamp is missing or older than 30 minutes or no top-level cities
 * are stored. In that case the city list is requested through WelfareApi3 with CityListRequest.
 * parseCities saves the parsed cities and fills the list, and applyConfig stores per-city settings
 * through CityConfig. CityListAdapter flattens its sections into one position range that every
 * lookup walks in order.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.WelfareApi3;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.CityConfig;
import cn.branonex.chelunwelfare.model.violation.City;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;
import cn.branonex.chelunwelfare.view.amazinglistview.AmazingAdapter;
import cn.branonex.chelunwelfare.view.amazinglistview.AmazingListView;
import app.common.SimpleListAdapter;
import app.database.CarCityViolationDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市列表
 */
public class CityListActivity extends BaseActivity {

    DrawerLayout drawerLayout;
    CityListAdapter cityAdapter;
    SimpleListAdapter<City> subCityAdapter;

    /**
     * The same list object becomes the first adapter section, so changes to it show on the next
     * notifyDataSetChanged.
     */
    List<City> selectedCities = new ArrayList<City>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Parcelable[] parcelableArrayExtra = getIntent().getParcelableArrayExtra("data");
        // A missing extra leaves the selection empty, and null array entries are skipped.
        if (parcelableArrayExtra != null) {
            for (Parcelable p : parcelableArrayExtra) {
                if (p != null) {
                    selectedCities.add((City) p);
                }
            }
        }

        // 初始化View
        setContentView(R.layout.activity_violation_city_list);
        initTitleBar();

        // 填充列表
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        AmazingListView cityListView = (AmazingListView) findViewById(R.id.cityListView);
        ListView subCityListView = (ListView) findViewById(R.id.subCityListView);
        cityListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.bar_list_title,
                cityListView, false));
        cityListView.setAdapter(cityAdapter = new CityListAdapter());
        // This is the package-level CityListAdapter, not the inner class of the same name, and it
        // starts empty.
        subCityListView.setAdapter(subCityAdapter = new cn.branonex.chelunwelfare.ui.violation.CityListAdapter(this, this, R.layout.row_city_list, new ArrayList<City>()));

        // 获取数据
        SharedPreferences def = PreferenceManager.getDefaultSharedPreferences(this);
        loadCities(def);
    }

    // 初始化标题栏
    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(getString(R.string.select_city));
        titleLayout.addImageButton(9, R.drawable.icon_title_back, new CloseCityListClickListener(this));
        titleLayout.addTextButton(11, R.string.next_step, new NextStepClickListener(this));
    }

    // 下一步
    final void nextStep() {
        Intent intent = new Intent();
        // Copies the selection into a typed array so it can travel as a Parcelable array extra
        // under "data".
        City[] cityArr = new City[selectedCities.size()];
        selectedCities.toArray(cityArr);
        intent.putExtra("data", cityArr);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 加载城市列表
    private void loadCities(SharedPreferences sp) {
        // 读取上次更新时间，控制更新频率
        final long updateTime = sp.getLong("update_time_cities", -1);
        final long now = System.currentTimeMillis();
        final List<City> localCities = CarCityViolationDao.queryCitiesByParent("0");
        if ((updateTime == -1 || now - updateTime > 1000 * 60 * 30)
                || localCities.isEmpty()) {
            // 获取城市列表
            fetchCities(sp.getString("update_time", "0"));
        } else {
            // 读取数据库的数据
            fillAdapters();
        }
    }

    // 获取查询列表
    private void fetchCities(String lastUpdate) {
        // The response goes to CityListRequest, which holds this activity.
        WelfareApi3.getCityList(lastUpdate, new CityListRequest(this));
    }

    // 保存城市查询参数
    void applyConfig(JSONObject data) throws JSONException {
        // Each key of the object is a city id, and its value is stored as a string. A null object
        // saves nothing.
        if (data != null) {
            Map<String, String> cityConf = new HashMap<String, String>();
            for (Iterator<String> i = data.keys(); i.hasNext(); ) {
                String cid = i.next();
                cityConf.put(cid, data.getString(cid));
            }
            CityConfig.saveCityConfig(this, cityConf);
        }
    }

    // 保存城市列表
    void parseCities(JSONArray citiesData) throws JSONException {
        if (citiesData != null && citiesData.length() >= 0) {
            // Every element must be a JSON object. getJSONObject throws on the first that isn't,
            // and nothing is saved.
            List<City> cities = new ArrayList<City>(citiesData.length());
            for (int i = 0; i < citiesData.length(); i++) {
                JSONObject cityData = citiesData.getJSONObject(i);
                City city = new City(cityData);
                cities.add(city);
            }
            // Cities are saved before fillAdapters, which reads the top-level ones back from the
            // database rather than using this list.
            CarCityViolationDao.saveCities(cities);
            fillAdapters();
        }
    }

    // 填充列表
    private void fillAdapters() {
        // Appends two sections, "已选择地区" holding selectedCities and "按省级行政区选择地区" holding top-level
        // cities, then redraws.
        List<City> localCities = CarCityViolationDao.queryCitiesByParent("0");
        cityAdapter.sections.add(new Pair<String, List<City>>("已选择地区", selectedCities));
        cityAdapter.sections.add(new Pair<String, List<City>>("按省级行政区选择地区", localCities));
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 城市列表数据项的ViewHolder
     */
    static class CityRowHolder {
        /**
         * Cached views of one row, stored as the row view's tag by createRowView and read back by
         * bindCityRow.
         */
        View rowView;
        TextView nameView = null;
        ImageView iconView = null;
    }

    /**
     * 城市列表的适配器
     */
    class CityListAdapter extends AmazingAdapter {

        /**
         * Ordered sections of title and cities. Flat positions run through them in order; with 2
         * selected and 34 top-level cities, positions 0–1 are section 0 and 2–35 are section 1.
         */
        List<Pair<String, List<City>>> sections = new ArrayList<Pair<String, List<City>>>();

        final CityListActivity activity = CityListActivity.this;

        private CityListAdapter() {
        }

        @Override
        public Object getItem(int position) {
            return getCity(position);
        }

        @Override
        public Object[] getSections() {
            return getSectionTitles();
        }

        /**
         * Paging is unused; all rows come from the two sections.
         */
        @Override
        protected void loadPage(int pageIndex) {

        }

        @Override
        protected void bindItemView(View convertView, int pos, boolean isLast) {
            // When isLast is true, the row's own header view is shown with the title of the
            // section containing pos; otherwise it is hidden.
            if (isLast) {
                convertView.findViewById(R.id.header).setVisibility(View.VISIBLE);
                String title = getSectionTitles()[getSectionForPosition(pos)];
                ((TextView) convertView.findViewById(R.id.header))
                        .setText(title);
            } else {
                convertView.findViewById(R.id.header).setVisibility(View.GONE);
            }
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View buildView(int position, View convertView, ViewGroup parent) {
            // Reused rows already carry a CityRowHolder tag from createRowView.
            if (convertView == null) {
                convertView = createRowView(parent);
            }
            City item = getCity(position);
            bindCityRow(position, convertView, item);

            return convertView;
        }

        // 绑定查询列表数据项
        private void bindCityRow(int position, View convertView, City item) {
            CityRowHolder holder = (CityRowHolder) convertView.getTag();
            holder.nameView.setText(item.getName());
            int resId;
            // Rows inside the selected section get a delete icon. In the other section the icon is
            // a green tick if the city is already selected, a gray arrow if it has sub-cities,
            // else blank; with 2 selected, position 1 is deletable and position 2 is the first
            // top-level city.
            if (position <= selectedCities.size() - 1) {
                resId = R.drawable.icon_delete_red;
            } else {
                resId = selectedCities.contains(item) ? R.drawable.icon_selected_green : item.hasSubCities() ? R.drawable.icon_arrow_right_gray : R.drawable.transparent;
            }

            holder.iconView.setImageResource(resId);
            // A fresh listener per bind, so it carries the current position and city of a recycled
            // row.
            holder.rowView.setOnClickListener(new CityItemClickListener(this, position, item));
        }

        // 创建城市列表数据项
        private View createRowView(ViewGroup parent) {
            View view = CityListActivity.this.getLayoutInflater().inflate(R.layout.row_province_list, parent, false);
            CityRowHolder holder = new CityRowHolder();
            holder.rowView = view.findViewById(R.id.row);
            holder.nameView = (TextView) view.findViewById(R.id.nameView);
            holder.iconView = (ImageView) view.findViewById(R.id.iconView);
            view.setTag(holder);

            return view;
        }

        @Override
        public void bindSectionView(View sectionView, int section,
                                    int sectionPosition) {
            String title = getSectionTitles()[getSectionForPosition(section)];
            ((TextView) sectionView).setText(title);
        }

        @Override
        public int getPositionForSection(int section) {
            // Clamps the index into range; for sizes 2 and 34, section 1 gives 2 and section 5 is
            // clamped to 1 and also gives 2. With no sections the loop does not run and 0 is
            // returned.
            if (section < 0) {
                section = 0;
            }
            if (section >= sections.size()) {
                section = sections.size() - 1;
            }
            int c = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (section == i) {
                    return (c);
                }
                c += sections.get(i).second.size();
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns -1 when the position lies past every section, e.g. position 36 with sizes 2
            // and 34.
            int section = -1;
            int c = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= c && (position < c + sections.get(i).second.size())) {
                    return i;
                }
                c += sections.get(i).second.size();
            }
            return section;
        }

        public String[] getSectionTitles() {
            String[] titles = new String[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                titles[i] = sections.get(i).first;
            }
            return titles;
        }

        @Override
        public int getCount() {
            // Total rows across all sections, matching the flat position range used by getCity.
            int size = 0;
            for (int i = 0; i < sections.size(); i++) {
                size += sections.get(i).second.size();
            }
            return size;
        }

        public City getCity(int position) {
            // Finds the section holding the position and indexes into it by the offset;
            // out-of-range positions give null.
            int c = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= c
                        && position < c + sections.get(i).second.size()) {
                    return sections.get(i).second.get(position - c);
                }
                c += sections.get(i).second.size();
            }
            return null;
        }
    }
}
