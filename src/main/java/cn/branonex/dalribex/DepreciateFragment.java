/*
 * Shows a paged list of price-drop cars filtered by sort order, city and car type, with a menu
 * whose items 0, 1 and 2 pick those filters. The view is built once: initViews takes the city from
 * DalribexManager and the car type from the arguments or stored preferences, labels the menu and
 * starts the car-list and order-list loads. Filter handlers change sortType, cityId or serialId,
 * then call resetList followed by loadCarList, which requests page pageNo of 20 through CarApi.
 * When the online config flag is "1", the order list drives a ticker thread that onDestroy
 * interrupts.
 */
package cn.branonex.dalribex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextSwitcher;

import com.loopj.android.http.RequestHandle;
import cn.branonex.dalribex.api.CarApi;

import cn.branonex.dalribex.model.CarModel;
import cn.branonex.chelunwelfare.model.base.BaseCity;
import cn.branonex.dalribex.model.JsonYicheOrderListModel;
import cn.branonex.dalribex.widget.LoadMoreFooter;
import cn.branonex.dalribex.widget.PageAlertView;
import cn.branonex.dalribex.widget.SelectMenuView;

import app.dalribex.view.DepreciateAdapter;
import app.cartype.ui.CarTypePopup;
import app.cartype.ui.CityPickerPopup;
import app.ui.CarFilterPopup;
import app.ui.PreferenceUtils;


import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DepreciateFragment extends Fragment {
    TextSwitcher tipsSwitcher;
    // view
    View loadingView;
    LoadMoreFooter loadMoreFooter;
    PageAlertView alertView;
    ListView carListView;
    DepreciateAdapter adapter;
    SelectMenuView menuView;
    /**
     * CarItemClickListener reads car names from this list by list position.
     */
    List<CarModel> carList = new ArrayList<>();
    /**
     * Parallel to sortNames: choice i of the sort popup gives sortValues[i] as the request value
     * and sortNames[i] as the menu label, so both arrays must keep the same length and order.
     */
    int[] sortValues = new int[] { 1, 2, 3, 4 };
    String[] sortNames = new String[] { "\u964d\u5e45\u6700\u5927", "\u6700\u65b0\u53d1\u5e03", "\u6700\u8d35", "\u6700\u4fbf\u5b9c"};

    // params
    int sortType = sortValues[0];
    /**
     * Current filters read by loadCarList; the menu handlers change them and then reload.
     */
    String cityId;
    String cityName;
    String serialId;
    /**
     * Empty until onCreateView reads the online config; OrderListCallback starts the ticker only
     * when it is "1".
     */
    String configParam = "";
    /**
     * Starts at 1. DepreciateListCallback advances it only after a non-empty page, and resetList puts it
     * back to 1.
     */
    int pageNo = 1;
    private View rootView;
    private String carTypeName;
    Context context;
    private int screenWidth;
    private RequestHandle requestTask;
    /**
     * Shared instance from CarFilterPopup.getInstance, used for the sort menu.
     */
    CarFilterPopup pickerHelper;
    /**
     * The city and type popups are created lazily by SelectMenuListener and reused afterwards.
     */
    CityPickerPopup cityPopup;
    CarTypePopup brandPopup;
    boolean firstLoad = true;
    /**
     * Replaced by OrderListCallback with each successful order list.
     */
    List<JsonYicheOrderListModel.YicheOrderModel> orderList = new ArrayList<JsonYicheOrderListModel.YicheOrderModel>();
    /**
     * Runs the tips ticker; interrupted in onDestroy so the ticker ends with the fragment.
     */
    Thread tickerThread;

    public static Fragment newInstance(String serialId, String carTypeName) {
        DepreciateFragment fragment = new DepreciateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_serialid", serialId);
        bundle.putString("extra_cartypename", carTypeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickerHelper = CarFilterPopup.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            context = inflater.getContext();
            // 动态获取是否启用新版订单
            configParam = MobclickAgent.getConfigParams(context, "is_new_order_visible");
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_depreciate_dalribex, null);
            serialId = getArguments().getString("extra_serialid");
            carTypeName = getArguments().getString("extra_cartypename");
            initViews(inflater);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            inflateTitleRight();
            // Same labelling rule as initViews: each of the type and city labels needs both its id
            // and name non-empty, otherwise it falls back to a fixed label.
            if (!TextUtils.isEmpty(serialId) && !TextUtils.isEmpty(carTypeName)) {
                menuView.setItemText(2, carTypeName);
            } else {
                menuView.setItemText(2, "\u5168\u90e8\u8f66\u578b");
            }
            if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
                menuView.setItemText(1, cityName);
            } else {
                menuView.setItemText(1, "\u9009\u62e9\u57ce\u5e02");
            }
        }
        return rootView;
    }

    private void initViews(LayoutInflater inflater) {
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        pickerHelper.initBestConditionPanel();

        menuView = (SelectMenuView) rootView.findViewById(R.id.select_menu_view);
        menuView.setItems(new String[] {"\u964d\u5e45\u6700\u5927", "\u57ce\u5e02", "\u5168\u90e8\u8f66\u578b"});
        menuView.setOnMenuSelectListener(new SelectMenuListener(this));

        inflateTitleRight();
        findViews();

        bindListeners();
        // 恢复必要的状态
        BaseCity city = DalribexManager.getInstance().city;
        // The city always comes from DalribexManager, never from the arguments.
        cityId = city.getCityId();
        cityName = city.getCityName();

        // If either argument is missing, both are replaced from the preferences that
        // BrandPickHandler and CarTypeClickListener write, so a stored pair wins over a
        // half-filled argument pair.
        if (TextUtils.isEmpty(serialId) || TextUtils.isEmpty(carTypeName)) {
            serialId = PreferenceUtils.getStringPref(context, "car_brand_id", null);
            carTypeName = PreferenceUtils.getStringPref(context, "car_brand_name", "");
        }

        if (!TextUtils.isEmpty(serialId) && !TextUtils.isEmpty(carTypeName)) {
            menuView.setItemText(2, carTypeName);
        } else {
            menuView.setItemText(2, "\u5168\u90e8\u8f66\u578b");
        }
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
            menuView.setItemText(1, cityName);
        } else {
            menuView.setItemText(1, "\u9009\u62e9\u57ce\u5e02");
        }

        // The adapter receives the city once, at creation.
        adapter = new DepreciateAdapter(context, cityId, cityName);
        carListView.setAdapter(adapter);

        // Both loads start only after the filters are set, because loadCarList reads serialId,
        // cityId and sortType.
        loadCarList();
        loadOrderList();
    }

    public void loadOrderList() {
        CarApi.getAskCarList(new OrderListCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Null when no order list arrived or the config flag was not "1".
        if (tickerThread != null) {
            tickerThread.interrupt();
        }
        super.onDestroy();
    }

    final void resetList() {
        // Scrolls to the top only when rows exist; the list is then cleared and hidden here.
        if (adapter.getCount() > 0) {
            carListView.setSelection(0);
        }
        // Back to page 1 so the next loadCarList starts the new filter from its first page.
        pageNo = 1;
        alertView.hide();
        carList.clear();
        adapter.clear();
        adapter.notifyDataSetChanged();
        carListView.setVisibility(View.GONE);
    }

    /**
     * 请求车辆列表
     */
    final void loadCarList() {
        // cancel(true) stops the earlier request, so only the newest filter and page is in flight.
        if (requestTask != null) {
            requestTask.cancel(true);
        }
        // The page size of 20 must match the 20 that DepreciateListCallback uses to detect the last
        // page.
        requestTask = CarApi.getPromoList(context, serialId, cityId, sortType, pageNo, 20, DalribexManager.getInstance().getCategoryId(),
                new DepreciateListCallback(DepreciateFragment.this));
    }

    private void bindListeners() {
        carListView.setOnItemClickListener(new CarItemClickListener(DepreciateFragment.this));
        // Load more repeats loadCarList with whatever pageNo currently holds.
        loadMoreFooter.setOnMoreListener(new LoadMoreHandler(this));
    }

    private void inflateTitleRight() {
        View view = LayoutInflater.from(context).inflate(R.layout.include_depreciate_title_right_dalribex, null);
    }

    private void findViews() {
        tipsSwitcher = (TextSwitcher) rootView.findViewById(R.id.tab_main_tips);

        carListView = (ListView) rootView.findViewById(R.id.car_listView);

        loadMoreFooter = new LoadMoreFooter(context, R.drawable.selector_shape_list_item_white_bg_dalribex);
        loadMoreFooter.setListView(carListView);
        // Added as not selectable, so taps on the footer produce no item click.
        carListView.addFooterView(loadMoreFooter, null, false);

        alertView = (PageAlertView) rootView.findViewById(R.id.alert);

        loadingView = rootView.findViewById(R.id.loading_view);
    }
}
