/*
 * Shows a paged list of cars that match price, car-type and origin filters, fetched 20 rows per
 * request. The selection listeners overwrite the package-private filter fields and then post
 * resetList() followed by loadData(). PickCarResultCallback fills results and advances pageNumber.
 * The inflated view is kept, so the list and filters survive when the view is rebuilt.
 */
package cn.branonex.dalribex;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestHandle;
import cn.branonex.dalribex.api.CarApi;

import app.dalribex.view.PickCarAdapter;
import app.ui.CarFilterPopup;
import cn.branonex.dalribex.model.CarTypeSubModel;
import cn.branonex.dalribex.widget.LoadMoreFooter;
import cn.branonex.dalribex.widget.PageAlertView;
import cn.branonex.dalribex.widget.SelectMenuView;

import java.util.ArrayList;
import java.util.List;

public class PickCarResultFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    CarFilterPopup pickerManager;
    /**
     * loadData() cancels this before starting a new request.
     */
    private RequestHandle pendingRequest;
    PageAlertView alertView;
    ListView resultListView;
    PickCarAdapter resultAdapter;
    SelectMenuView filterMenu;
    LoadMoreFooter footerView;
    View loadingView;
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment;
     * filter listeners post their reloads to it.
     */
    Handler mainHandler = new Handler();
    boolean firstLoad = true;
    /**
     * The 1-based next page; resetList() sets it to 1 and the callback increments it after each
     * non-empty page.
     */
    int pageNumber = 1;
    /**
     * Sent as the price parameter. The default is the third entry, "8-12"; PriceSelectListener
     * gives the last entry a fixed label.
     */
    String[] priceRanges = new String[]{
            "0-5", "5-8", "8-12", "12-18",
            "18-25", "25-40", "40-80", "80-100000"
    };
    String selectedPriceRange = priceRanges[2];
    /**
     * The seat-count and body-type arrays pair codes with names by index; one of the two
     * selections is always -1. Defaults: seat code 2 and no body type.
     */
    int[] seatCountCodes = new int[]{1, 2};
    String[] seatCountNames = new String[]{"两厢", "三厢"};
    int selectedSeatCount = seatCountCodes[1];
    int[] bodyTypeCodes = new int[]{8, 7, 9, 11};
    String[] bodyTypeNames = new String[]{"SUV", "MPV", "跑车", "面包车"};
    int selectedBodyType = -1;
    int[] originCodes = new int[]{0, 2, 4, 1, 8, 12, 16, 10, 11};
    String[] originNames = new String[]{"不限", "合资", "进口", "自主", "德系", "日系", "韩系", "美系", "欧系"};
    int selectedOrigin = originCodes[0];
    private int[] levelCodes = new int[]{4, 3, 2};
    /**
     * Never reassigned, so every request sends levelCodes[0], which is 4.
     */
    private int selectedLevel = levelCodes[0];
    List<CarTypeSubModel> results = new ArrayList<>();

    public static Fragment newInstance() {
        return new PickCarResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once. On later calls the view is first detached from its old parent,
        // because Android rejects adding a view that already has a parent.
        if (rootView == null) {
            rootView = (LayoutInflater.from(getActivity())).inflate(R.layout.activity_pick_car_result_dalribex, null);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                attachView();
            }
        }
        return rootView;
    }

    private void initViews() {
        pickerManager = CarFilterPopup.getInstance(getActivity());
        attachView();
        findViews();
        bindFilterMenu();
        loadData();
    }

    private void attachView() {
    }

    final void loadData() {
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
        }
        pendingRequest = CarApi.getCarPickList(getActivity(), selectedPriceRange, selectedSeatCount, selectedBodyType,
                selectedOrigin, selectedLevel, pageNumber, 20, new PickCarResultCallback(this));
    }

    private void bindFilterMenu() {
        filterMenu.setOnMenuSelectListener(new FilterMenuListener(this));
    }

    /**
     * Hides the list, scrolls to the top while rows remain, restarts at page 1, and empties both
     * results and the adapter; callers follow it with loadData().
     */
    final void resetList() {
        resultListView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        if (resultAdapter.getCount() > 0) {
            resultListView.setSelection(0);
        }
        pageNumber = 1;
        alertView.hide();
        results.clear();
        resultAdapter.clear();
        resultAdapter.notifyDataSetChanged();
    }

    private void findViews() {
        alertView = (PageAlertView) rootView.findViewById(R.id.alert);
        resultListView = (ListView) rootView.findViewById(R.id.pick_car_result_listview);
        filterMenu = (SelectMenuView) rootView.findViewById(R.id.select_menu_view);
        // Initial labels follow the default selections by index.
        filterMenu.setItems(new String[]{selectedPriceRange, seatCountNames[1], originNames[0]});
        footerView = new LoadMoreFooter(getActivity(), R.drawable.selector_shape_list_item_white_bg_dalribex);
        footerView.setOnMoreListener(new LoadMoreListener(this));
        footerView.setListView(resultListView);
        // The footer is added before setAdapter(), as older Android versions require.
        resultListView.addFooterView(footerView, null, false);
        resultAdapter = new PickCarAdapter(getActivity());
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new ResultItemClickListener(this));
        loadingView = rootView.findViewById(R.id.loading_view);
    }

    @Override
    public void onDestroyView() {
        // Dismisses the shared popup so it does not stay open after the view is destroyed.
        pickerManager.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
    }

}
