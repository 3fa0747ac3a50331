/*
 * Fragment that shows one tab of the user's orders in a pull-to-refresh list. Its tab type comes
 * from the "data" argument plus one and is sent with a page token to the order list API.
 * OrderListCallback receives each response together with the refresh flag. Item clicks, scrolling
 * and pull-down are handled by helper listeners that hold this fragment. The first load starts in
 * onActivityCreated, after the views exist.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.Order;
import ui.base.BaseFragment;
import app.common.RecyclingListAdapter;
import api.base.BaseApi;
import in.srain.cube.views.ptr.header.MaterialHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrderListFragment extends BaseFragment {


	PtrFrameLayout refreshLayout;
	TextView noDataView;
	RecyclingListAdapter<Order> adapter;

	/**
	 * 1 or 2, taken from the pager position: it selects the list requested and the loading message
	 * shown.
	 */
	int tabType;

	/**
	 * Paging token sent with each request; a refresh resets it to an empty string.
	 */
	String pageToken;
	/**
	 * Set to true each time a load request is started.
	 */
	boolean loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set; pager position 0 becomes tabType 1 and position 1 becomes tabType
		// 2.
		tabType = getArguments().getInt("data") + 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_my_order_list, container, false);
		ListView listMatch = (ListView) root.findViewById(R.id.listView);
		noDataView = (TextView) root.findViewById(R.id.noDataTipView);
		noDataView.setText(getString(R.string.no_order));
		// The adapter is created with null data and a row_my_order row layout.
		adapter = new OrderListAdapter(this, container.getContext(), R.layout.row_my_order, null);
		listMatch.setAdapter(adapter);
		listMatch.setOnItemClickListener(new OrderItemClickListener(this));
		listMatch.setOnScrollListener(new OrderScrollListener(this));
		//add ptr
		refreshLayout = (PtrFrameLayout) root.findViewById(R.id.store_house_ptr_frame);
		setupRefresh();
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads from the first page, because refresh is true.
		loadOrders(true);
	}


	/**
	 * 添加下拉刷新
	 */
	private void setupRefresh() {
		refreshLayout.setPtrHandler(new OrderRefreshHandler(this));

		// header
		final MaterialHeader header = new MaterialHeader(getActivity());
		header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		// Padding values are in pixels: 30 on top and 20 at the bottom.
		header.setPadding(0, 30, 0, 20);
		header.setPtrFrameLayout(refreshLayout);

		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		// Pinned content keeps the list in place while only the header moves during a pull.
		refreshLayout.setPinContent(true);
	}

	/**
	 * @param refresh 是否是重新加载订单 数据
	 */
	void loadOrders(boolean refresh) {
		// Tab type 1 gets the in-progress loading message; any other value gets the completed one.
		String message = tabType == 1 ? "获取进行中的订单列表" : "获取已完成的订单列表";
		if (refresh) {
			// A refresh starts paging again from an empty token; otherwise the stored token is
			// sent unchanged.
			pageToken = "";
		}
		loading = true;
		WelfareApi2.getInstance().getOrderList(new OrderListCallback(this, getActivity(), message, refresh), tabType, pageToken);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Turns the HTTP cache back on through BaseApi when the fragment is destroyed.
		BaseApi.enableHttpCache(getActivity());
	}
}
