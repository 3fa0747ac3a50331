/*
 * Full-width popup for picking a car model: a sticky-header brand list grouped by spelling
 * initial, a grid of hot models merged with a promoted list, and a side drawer listing the chosen
 * brand's sub-models. Each list is read first from a time-limited cache and fetched over the
 * network when that cache is missing or expired. The separate callback classes write their results
 * back into the package-private fields here. The hot grid is finalised by refreshHotCars only once
 * both hotCarsLoaded and brandsLoaded are set, so whichever load ends last triggers it. A choice
 * is reported through SelectionListener, and every dismissal through onDismissed.
 */
package app.cartype.ui;

import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.branonex.dalribex.api.CarApi;
import cn.branonex.dalribex.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.dalribex.view.CarTypeAdapter;
import app.ui.DensityUtil;
import app.ui.DisplayOptionsFactory;

import cache.CacheResult;

import cn.branonex.dalribex.model.CarTypeModel;
import cn.branonex.dalribex.model.CarTypeSubModel;
import cn.branonex.dalribex.model.JsonAdHotCarModel;
import cn.branonex.dalribex.model.JsonCarTypeModel;
import cn.branonex.dalribex.model.JsonCarTypeSubModel;
import cn.branonex.dalribex.model.JsonYicheOrderListModel;
import cn.branonex.dalribex.widget.PageAlertView;
import cn.branonex.dalribex.widget.StickyListSideBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 报价车型选择popup
 */
public class CarTypePopup extends PopupWindow {


    private View rootView;
    private Context context;

    /**
     * These views are package-private because the listener and callback classes in this package
     * read and update them directly.
     */
    DrawerLayout drawerLayout;
    RelativeLayout rightDrawer;
    PageAlertView brandAlertView;
    PageAlertView subAlertView;
    View loadingView;

    private StickyListHeadersListView brandListView;
    BrandAdapter brandAdapter;

    private StickyListSideBar sideBar;

    /**
     * BrandAdapter.getView and BrandClickListener use this value to place the all-types row at
     * position 0 and the hot-grid slot at 1; in mode 1001 the hot slot is position 0.
     */
    int displayMode = 1000;//显示模式，1000:添加全部车型  1001：不显示全部车型

    /**
     * A single inflated grid row that BrandAdapter.getView returns in place of the hot-brand
     * placeholder row while it is visible.
     */
    View hotCarView;
    private GridView hotCarGrid;
    HotCarAdapter hotCarAdapter;
    /**
     * hotCarsLoaded is set once the hot grid data is in, from cache or from BrandListCallback;
     * brandsLoaded is set by HotCarCallback when the promoted-list request ends. refreshHotCars
     * needs both.
     */
    boolean hotCarsLoaded;
    boolean brandsLoaded;

    ListView subListView;
    CarTypeAdapter subTypeAdapter;

    private List<JsonYicheOrderListModel.YicheOrderModel> orderModels = new ArrayList<>();

    private int screenWidth;

    /**
     * Sub-model request still in flight. It is cancelled before a new one starts or when fresh
     * cache answers, so a late reply for an earlier brand can't overwrite the drawer.
     */
    private RequestHandle pendingRequest;

    SelectionListener selectionListener;

    /**
     * Promoted models filled in by HotCarCallback and merged into the grid by refreshHotCars.
     */
    List<JsonAdHotCarModel.AdHotCarModel> hotCarModels = new ArrayList<>();

    /**
     * Index of the last tapped brand row or grid cell; -1 before any tap.
     */
    int selectedPosition = -1;

    /**
     * onCarTypeSelected gets (null, "") when the all-types row is chosen, otherwise a sub-model's
     * serial ID as text and its alias name.
     */
    public interface SelectionListener {
        public void onDismissed();

        /**
         * 车型选择完成
         */
        public void onCarTypeSelected(String serialID, String carTypeTitle);
    }

    public CarTypePopup(Context context) {
        super(context);
        initPopup(context);
    }

    /**
     * context must be stored before initContent runs, because initContent reads it for metrics,
     * inflation and requests.
     */
    private void initPopup(Context context) {
        this.context = context;
        setFocusable(true);
        setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // An alpha of 0x55 over black gives a translucent dim behind the content.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setTouchable(true);
        setOnDismissListener(new DismissListener(this));


        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_cartype_list_view, null);
        initContent();
        setContentView(rootView);

        // Taps that reach the root view itself, rather than a child, close the popup.
        rootView.setOnClickListener(new CloseClickListener(this));
    }


    /**
     * Order matters here: initBrandViews reads screenWidth for the drawer width, and the brand
     * adapter must exist before loadCarTypes can fill it from cache.
     */
    private void initContent() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;

        initBrandViews();

        loadCarTypes();

        // This cast requires the popup to be built with an Activity context; any other Context
        // throws ClassCastException.
        hotCarView = ((Activity) context).getLayoutInflater().inflate(R.layout.row_hot_car_list_dalribex, null);
        hotCarGrid = (GridView) hotCarView.findViewById(R.id.gridview);
        hotCarAdapter = new HotCarAdapter(context);
        hotCarGrid.setAdapter(hotCarAdapter);
        loadHotCars();

        loadBrands();
    }

    /**
     * Requests the promoted hot-model list; HotCarCallback stores it and sets brandsLoaded.
     */
    private void loadBrands() {
        CarApi.getHotCarList(context, new HotCarCallback(this));
    }

    /**
     * Does nothing until both loads have finished and the promoted list is non-empty. With 10 or
     * fewer adapter models, all of them are passed to the merge.
     */
    final void refreshHotCars() {
        if (hotCarsLoaded && brandsLoaded) {
            if (hotCarModels.size() > 0) {
                // Only the first 10 models take part, and they are copied into a new list so the
                // removals in mergeHotCars leave the adapter's own list intact.
                List<CarTypeModel> list = hotCarAdapter.getModels();

                List<CarTypeModel> data = new ArrayList<>();
                if (list.size() > 10) {
                    data.addAll(list.subList(0, 10));
                } else {
                    data.addAll(list);
                }
                data = this.mergeHotCars(data, hotCarModels);

                // Clearing first is harmless because data is a new list, not the adapter's.
                hotCarAdapter.clear();
                hotCarAdapter.setModels(data);
            }
        }
    }

    /**
     * Drops each regular model whose name equals a promoted one and turns each promoted entry into
     * a CarTypeModel. It then keeps the first (10 minus the promoted count) regulars and appends
     * the promoted ones. Example: with 10 regulars, 3 promoted and 1 shared name, 9 regulars
     * remain, the first 7 are kept and the 3 promoted follow, giving 10.
     */
    private List<CarTypeModel> mergeHotCars(List<CarTypeModel> cts, List<JsonAdHotCarModel.AdHotCarModel> hcs) {
        // Removal goes through the iterator, because List.remove inside this loop would throw
        // ConcurrentModificationException.
        for (Iterator<CarTypeModel> iterator = cts.iterator(); iterator.hasNext(); ) {
            CarTypeModel lv = iterator.next();
            for (int i = 0; i < hcs.size(); i++) {
                JsonAdHotCarModel.AdHotCarModel rt = hcs.get(i);
                if (rt.getName().equals(lv.getName())) {
                    iterator.remove();
                    break;
                }
            }
        }

        List<CarTypeModel> temp = new ArrayList<>();
        for (int i = 0; i < hcs.size(); i++) {
            JsonAdHotCarModel.AdHotCarModel rt = hcs.get(i);
            CarTypeModel ct = new CarTypeModel();
            // Long.parseLong throws NumberFormatException for an id that isn't a decimal number.
            ct.setMasterID(Long.parseLong(rt.getId()));
            ct.setName(rt.getName());
            ct.setCoverPhoto(rt.getLogo());
            ct.setSpelling(rt.getPy());
            temp.add(ct);
        }

        List<CarTypeModel> data = new ArrayList<>();
        if (cts.size() <= 10 - temp.size()) {
            data.addAll(cts);
        } else {
            data.addAll(cts.subList(0, 10 - temp.size()));
        }

        data.addAll(temp);
        return data;
    }

    private void loadHotCars() {
        hotCarGrid.setOnItemClickListener(new HotCarClickListener(this));

        // The hot list is cached for 10 minutes under a fixed key; the token supplies the generic
        // list type needed to deserialise it.
        CacheResult cacheResult = CarApi.fetchWithCache(new CarTypeListToken(this).getType(), "cache_key_cartype_hot_list", DateUtils.MINUTE_IN_MILLIS * 10);
        if (cacheResult.hasCache()) {
            List<CarTypeModel> data = (List<CarTypeModel>) cacheResult.getData();
            if (data != null && data.size() != 0) {
                // Only cache that is non-empty and unexpired skips the network. Expired or empty
                // cache falls through to BrandListCallback, which sets hotCarsLoaded when it
                // finishes.
                if (!cacheResult.isExpired()) {
                    hotCarAdapter.setModels(data);
                    hotCarAdapter.notifyDataSetChanged();
                    hotCarsLoaded = true;
                    refreshHotCars();
                    return;
                }
            }
        }

        CarApi.getHotCarBrandList(new BrandListCallback(this));
    }

    private void initBrandViews() {
        sideBar = (StickyListSideBar) rootView.findViewById(R.id.sidebar);
        rightDrawer = (RelativeLayout) rootView.findViewById(R.id.right_drawer_layout);

        ViewGroup.LayoutParams layoutParams = rightDrawer.getLayoutParams();
        // The drawer spans the screen width less the brand_sublist_margin dimension.
        layoutParams.width = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.brand_sublist_margin);
        rightDrawer.setLayoutParams(layoutParams);

        brandAlertView = (PageAlertView) rootView.findViewById(R.id.alert);
        subAlertView = (PageAlertView) rootView.findViewById(R.id.subAlert);
        loadingView = rootView.findViewById(R.id.loading_view);

        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);
        // A fully transparent scrim leaves the brand list undimmed while the drawer is open.
        drawerLayout.setScrimColor(0x00000000);
        // LOCK_MODE_UNLOCKED is 0, so the OR equals LOCK_MODE_LOCKED_CLOSED: the drawer can't be
        // swiped open until a click listener unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED | DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        brandListView = (StickyListHeadersListView) rootView.findViewById(R.id.car_listView);
        brandListView.setDrawingListUnderStickyHeader(true);
        brandListView.setAreHeadersSticky(true);


        brandAdapter = new BrandAdapter();
        brandListView.setAdapter(brandAdapter);


        sideBar.setListView(brandListView);

        subListView = (ListView) rootView.findViewById(R.id.car_sub_list);
        subTypeAdapter = new CarTypeAdapter(context, false);
        subListView.setAdapter(subTypeAdapter);
        subListView.setOnItemClickListener(new SubTypeClickListener(this));
    }

    /**
     * Keyed per masterID and kept for a day, a cached list with status 2 is shown at once. Fresh
     * cache ends the method here; missing, failed or expired cache goes on to a network request
     * through SubTypeCallback.
     */
    void loadSubTypes(long masterID, String carType) {
        CacheResult cacheResult = CarApi.fetchWithCache(JsonCarTypeSubModel.class, "cache_key_cartype_sub_list" + masterID, DateUtils.DAY_IN_MILLIS);
        if (cacheResult.hasCache()) {
            JsonCarTypeSubModel data = (JsonCarTypeSubModel) cacheResult.getData();
            if (data != null && data.getStatus() == 2) {
                List<CarTypeSubModel> models = data.getData();
                if (models != null) {
                    subTypeAdapter.clear();
                    subTypeAdapter.setData(models);
                    subTypeAdapter.notifyDataSetChanged();
                    if (subTypeAdapter.getCount() > 0) {
                        subListView.setSelection(0);
                    }
                }
                // Fresh cache skips the network, so the empty-list alert is decided here and any
                // request still running for a previous brand is cancelled.
                if (!cacheResult.isExpired()) {
                    if (subTypeAdapter.getCount() == 0) {
                        subAlertView.showAlert("暂无报价车型", R.drawable.alert_history_dalribex);
                    } else {
                        subAlertView.hide();
                    }
                    if (pendingRequest != null) {
                        pendingRequest.cancel(true);
                    }
                    return;
                }
            }
        }

        // Cancelling first leaves at most one sub-model request in flight.
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
        }
        pendingRequest = CarApi.getCarSerialList(context, masterID, new SubTypeCallback(this));
    }

    /**
     * Builds the brand list from a day-long cache when its status is 2, and returns early if that
     * cache hasn't expired; otherwise BrandCallback fetches the list. With expired cache the list
     * is built from cache and again from the network reply, and each build appends its own
     * sections.
     */
    private void loadCarTypes() {
        CacheResult cacheResult = CarApi.fetchWithCache(JsonCarTypeModel.class, "cache_key_cartype_list", DateUtils.DAY_IN_MILLIS);
        if (cacheResult.hasCache()) {
            JsonCarTypeModel m = (JsonCarTypeModel) cacheResult.getData();
            if (m != null && 2 == m.getStatus()) {
                buildBrandSections(m);
                if (!cacheResult.isExpired()) {
                    return;
                }
            }
        }
        CarApi.getCarBrandList(new BrandCallback(this));
    }

    /**
     * Groups models by the first character of their spelling in a TreeMap, so groups come out in
     * String order. It then appends to brandAdapter.sections an all-types section (mode 1000
     * only), a one-entry hot-brand placeholder section, and one section per initial. Example:
     * spellings "ax", "bx" and "by" in mode 1000 give 全部车型[1], 热销品牌[1], a[1], b[2].
     */
    void buildBrandSections(JsonCarTypeModel ct) {
        List<CarTypeModel> data = ct.getData();
        if (null != data && data.size() > 0) {
            Map<String, List<CarTypeModel>> sections = new TreeMap<>();
            for (int index = 0; index < data.size(); index++) {
                CarTypeModel carmodel = data.get(index);
                // Every spelling must be non-null and non-empty, or this line throws.
                String section = carmodel.getSpelling().substring(0, 1);
                if (!sections.containsKey(section)) {
                    sections.put(section, new ArrayList<CarTypeModel>());
                }
                sections.get(section).add(carmodel);
            }
            List<CarTypeModel> tmpList = new ArrayList<CarTypeModel>();
            //全部车型
            CarTypeModel allTypesModel = new CarTypeModel();
            if (displayMode == 1000) {
                allTypesModel.setName("全部车型");
                // The title doubles as the cover photo so BrandAdapter.getView can spot this row
                // and hide its logo.
                allTypesModel.setCoverPhoto("全部车型");
                tmpList.add(allTypesModel);
                brandAdapter.sections.add(new Pair<String, List<CarTypeModel>>("全部车型", tmpList));
            }
            //热销品牌
            List<CarTypeModel> hotBrandList = new ArrayList<>();
            CarTypeModel hotBrandModel = new CarTypeModel();
            // This model only reserves the row that getView swaps for hotCarView.
            hotBrandModel.setCoverPhoto("热销品牌");
            hotBrandList.add(hotBrandModel);
            brandAdapter.sections.add(new Pair<String, List<CarTypeModel>>("热销品牌", hotBrandList));
            for (String key : sections.keySet()) {
                List<CarTypeModel> sectionModels = sections.get(key);
                Pair<String, List<CarTypeModel>> sectionEntry = new Pair<String, List<CarTypeModel>>(key, sectionModels);
                brandAdapter.sections.add(sectionEntry);
            }
            brandAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 热销品牌
     */
    class HotCarAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        /**
         * Holds the full list, which may be longer than what getCount exposes.
         */
        private List<CarTypeModel> models = new ArrayList<CarTypeModel>();

        public HotCarAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void clear() {
            this.models.clear();
        }

        /**
         * Returns the live list, not a copy; refreshHotCars and HotCarClickListener index it
         * directly.
         */
        public List<CarTypeModel> getModels() {
            return models;
        }

        public void setModels(List<CarTypeModel> models) {
            // Copying the entries in keeps this list separate from the caller's list object.
            this.models.clear();
            this.models.addAll(models);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The grid shows at most 8 cells, however many models are held.
            return models.size() > 8 ? 8 : models.size();
        }

        @Override
        public Object getItem(int position) {
            return getModel(position);
        }


        /**
         * 获取车型model
         */
        public CarTypeModel getModel(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_grid_cartype_dalribex, null);
                holder = new GridViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.car_img);
                holder.nameView = (TextView) convertView.findViewById(R.id.car_name);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }
            final CarTypeModel carTypeModel = models.get(position);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
            // Icon width is the screen width less 105 dp, split five ways: if dipToPx returns 315
            // on a 1080-pixel screen, each icon is 153 pixels.
            layoutParams.width = (screenWidth - DensityUtil.dipToPx(context, 105.0F)) / 5;
            holder.icon.setLayoutParams(layoutParams);
            // The "{0}" placeholder in the cover URL is filled with "3" here and with "1" in the
            // brand list.
            ImageLoader.getInstance().displayImage(carTypeModel.getCoverPhoto().replace("{0}", "3"), holder.icon, DisplayOptionsFactory.createDisplayOptions());
            holder.nameView.setText(carTypeModel.getName());
            return convertView;
        }
    }


    /**
     * brand适配器
     */
    class BrandAdapter extends BaseAdapter implements SectionIndexer, StickyListSideBar.SectionPositionProvider, StickyListHeadersAdapter {

        // 外部popup，供行点击监听使用
        final CarTypePopup popup = CarTypePopup.this;

        /**
         * Each pair is a section title and its rows; flat list positions run through the sections
         * in order.
         */
        List<Pair<String, List<CarTypeModel>>> sections = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getModel(position);
        }

        @Override
        public Object[] getSections() {
            return getSectionTitles();
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderHolder holder;
            if (convertView == null) {
                holder = new HeaderHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.view_city_header_dalribex, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.header);
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            int section = getSectionForPosition(position);
            String title = sections.get(section).first;
            holder.titleView.setText(title);
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows in one section share an id taken from the first character of its title, e.g.
            // '全' for the all-types section, so sections whose titles start alike share an id.
            final char headerChar = sections.get(getSectionForPosition(position)).first.charAt(0);
            return headerChar;
        }

        /**
         * Counts the rows of every section; section titles take no positions of their own.
         */
        @Override
        public int getCount() {
            int count = 0;
            for (int index = 0; index < sections.size(); index++) {
                count += sections.get(index).second.size();
            }
            return count;
        }

        /**
         * 获取车型model
         */
        public CarTypeModel getModel(int position) {
            // Walks the cumulative section sizes: with sizes 1, 1 and 3, position 3 falls in
            // section 2 at offset 1. Out-of-range positions return null.
            CarTypeModel type = null;
            int total = 0;
            for (int index = 0; index < sections.size(); index++) {
                if (position >= total && position < total + sections.get(index).second.size()) {
                    type = sections.get(index).second.get(position - total);
                    break;
                }
                total += sections.get(index).second.size();
            }
            return type;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getPositionForSection(int section) {
            // The section is clamped into range; with no sections the loop never runs and 0 is
            // returned.
            if (section < 0) {
                section = 0;
            }
            if (section >= sections.size()) {
                section = sections.size() - 1;
            }
            int total = 0;
            for (int index = 0; index < sections.size(); index++) {
                if (section == index) {
                    return total;
                }
                total += sections.get(index).second.size();
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Uses the same cumulative walk as getModel and returns -1 for a position past the
            // last row.
            int total = 0;
            for (int index = 0; index < sections.size(); index++) {
                if (position >= total && position < total + sections.get(index).second.size()) {
                    return index;
                }
                total += sections.get(index).second.size();
            }
            return -1;
        }

        public String[] getSectionTitles() {
            String[] titles = new String[sections.size()];
            for (int index = 0; index < sections.size(); index++) {
                titles[index] = sections.get(index).first;
            }
            return titles;
        }

        @Override
        public int getPositionForSection2(char title) {
            int total = 0;
            for (int index = 0; index < sections.size(); index++) {
                // Compares the letter case-insensitively with each title's first character. It
                // adds the list's header views because these positions count them, and returns -1
                // when nothing matches.
                if (("" + title).equalsIgnoreCase("" + sections.get(index).first.charAt(0))) {
                    return total + brandListView.getHeaderViewsCount();
                }
                total += sections.get(index).second.size();
            }
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The hot slot is position 0 in mode 1001 and position 1 in mode 1000, after the
            // all-types row. Once hotCarView is hidden, this slot falls through to the normal row
            // code.
            if (((displayMode == 1001 && position == 0) || (displayMode == 1000 && position == 1)) && hotCarView.getVisibility() == View.VISIBLE) {
                convertView = hotCarView;
            } else {
                final BrandHolder holder;
                // The shared hotCarView can't be reused as a brand row, so a recycled hotCarView
                // is replaced by a fresh inflation.
                if (convertView == null || convertView == hotCarView) {
                    convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.row_brand_item, null);
                    holder = new BrandHolder().bind(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (BrandHolder) convertView.getTag();
                }

                final CarTypeModel model = getModel(position);
                // A new listener on each bind keeps the position and model current for recycled
                // rows.
                holder.row.setOnClickListener(new BrandClickListener(this, position, model));
                holder.nameView.setText(model.getName());

                // The all-types marker row has no logo; a null cover leaves the logo as it was.
                if ("全部车型".equals(model.getCoverPhoto())) {
                    holder.logo.setVisibility(View.GONE);
                } else {
                    if (model.getCoverPhoto() != null) {
                        holder.logo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(model.getCoverPhoto().replace("{0}", "1"), holder.logo, DisplayOptionsFactory.createDisplayOptions());
                    }
                }
            }

            return convertView;
        }

        private class HeaderHolder {
            TextView titleView;
        }

        private class BrandHolder {
            View row;
            ImageView logo;
            TextView nameView = null;

            protected BrandHolder bind(View view) {
                row = view.findViewById(R.id.row);
                logo = (ImageView) view.findViewById(R.id.brand_img);
                nameView = (TextView) view.findViewById(R.id.brand_name);
                return this;
            }
        }
    }

    public static class GridViewHolder {
        ImageView icon;
        TextView nameView;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
