/*
 * Shows a pull-to-refresh list of one supplier's coupons, taking the supplier id as a String extra
 * named "data". onCreate builds the views, wires the refresh header and the scroll and back
 * handlers, then starts the first load. loadCoupons sends a paged request whose callback also
 * receives the refresh flag. The adapter, empty-tip view, cursor and loading fields are
 * package-visible, and every helper object created here is given this activity.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.WelfareApi2;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

import in.srain.cube.views.ptr.header.MaterialHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CouponListActivity extends BaseActivity {
    WelfareListAdapter adapter;
    TextView emptyTipView;
    PtrFrameLayout refreshLayout;
    private String supplierId;
    String cursor;
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        supplierId = intent.getStringExtra("data");
        setContentView(R.layout.activity_coupon_list);
        initTitle();
        ListView listView = (ListView) findViewById(R.id.listView);
        emptyTipView = (TextView) findViewById(R.id.noDataTipView);
        adapter = new WelfareListAdapter(this, 1, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter.getItemClickListener());
        listView.setOnScrollListener(new CouponScrollListener(this));
        refreshLayout = (PtrFrameLayout) findViewById(R.id.store_house_ptr_frame);
        initRefresh();
        loadCoupons(true);
    }

    private void initRefresh() {
        refreshLayout.setPtrHandler(new CouponRefreshHandler(this));
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // The header padding is in raw pixels, 30 above and 20 below, and is not scaled for screen
        // density.
        header.setPadding(0, 30, 0, 20);
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPinContent(true);
    }

    public void initTitle() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(getString(R.string.welfare_coupon));
        View backView = titleLayout.addImageItem(true, R.drawable.icon_title_back);
        backView.setOnClickListener(new CouponBackListener(this));
    }

    void loadCoupons(boolean refresh) {
        String tag = "获取" + supplierId + "优惠券列表";
        if (refresh) {
            // A refresh restarts paging from an empty cursor; a non-refresh call sends whatever
            // cursor is stored at the time, so a later page continues from it.
            cursor = "";
        }
        int type = 1;
        int pageSize = 20;
        // The flag is set before the request goes out, so it is already true while the request is
        // in flight.
        loading = true;
        WelfareApi2.getInstance().getWelfareHistories(supplierId, type, cursor, pageSize, new CouponHistoryLoader(this, this, tag,
                refresh));
    }
}
