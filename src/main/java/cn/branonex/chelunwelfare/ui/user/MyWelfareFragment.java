/*
 * Fragment listing the user's welfare items of one kind, with pull-to-refresh and paging. The data
 * argument picks the list type. onCreateView wires the list, the adapter, LoadMoreScrollListener
 * and the refresh header, and onActivityCreated starts the first load. loadData sends the request,
 * and WelfareListCallback fills adapter, nextPos and loading, which the scroll and refresh
 * handlers read to decide on further loads.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import api.WelfareApi2;
import api.base.BaseApi;
import cn.branonex.chelunwelfare.ui.common.WelfareListAdapter;
import in.srain.cube.views.ptr.header.MaterialHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyWelfareFragment
        extends Fragment {

    TextView emptyView;
    private int listType;
    PtrFrameLayout refreshLayout;
    /**
     * Paging cursor: a refresh sets it empty so the request starts from the first page, and an
     * empty value left by a reply stops further scroll paging.
     */
    String nextPos;
    /**
     * Set by loadData and cleared by WelfareListCallback on success or error, so scrolling does
     * not start a page request while one is pending.
     */
    boolean loading;

    WelfareListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Argument data 1 maps to list type 3 and any other value to 1; without an arguments
        // Bundle, getArguments() returns null and this line throws.
        listType = getArguments().getInt("data") == 1 ? 3 : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_welfare_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // The empty-state view is only ever made visible by WelfareListCallback.
        emptyView = (TextView) view.findViewById(R.id.noDataTipView);
        emptyView.setText(getString(R.string.no_welfare));

        adapter = new WelfareListAdapter(view.getContext(), listType, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter.getItemClickListener());
        listView.setOnScrollListener(new LoadMoreScrollListener(this));

        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
        // initRefresh has to run after refreshLayout is found, because it uses that field at once.
        initRefresh();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is a refresh, which resets nextPos and makes the callback replace the
        // adapter contents.
        loadData(true);
    }

    private void initRefresh() {
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // These padding values are raw pixels, not density-independent units.
        header.setPadding(0, 30, 0, 20);
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.setHeaderView(header);
        // The header is both the drawn header view and a UI handler, so it gets the pull progress
        // it animates.
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPinContent(true);
    }
    
    final void loadData(boolean refresh) {
        // The tip depends only on listType, so type 3 and type 1 each show their own fixed
        // message.
        String tip = listType == 1 ? "获取可使用的福袋列表" : "获取已过期的福袋列表";
        if(refresh){
            // Only a refresh resets the cursor; a page load reuses the cursor from the previous
            // reply.
            nextPos = "";
        }
        // The flag is raised before the request goes out, so a scroll that settles meanwhile does
        // not send a second one.
        loading = true;
        WelfareApi2.getInstance().getWelfareHistoriesByType(
                new WelfareListCallback(this, getActivity(), tip, refresh),
                listType, nextPos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Turns HTTP caching back on through BaseApi when the fragment is destroyed.
        BaseApi.enableHttpCache(getActivity());
    }
}
