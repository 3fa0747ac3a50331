/*
 * Shows the saved cars from the collection DAO in a list whose footer holds a push-notification
 * toggle, and keeps that list current from the match service. The view tree is built once in
 * onCreateView, which loads the collection and registers a MatchStatusHandler with the service,
 * binding the service first when the fragment was opened from a push. onResume reloads the list on
 * the first resume or whenever DalribexManager's dataLoaded flag is set. Changing the toggle sends
 * a push-enable request, and onDestroy removes the service listener and unbinds the service when
 * this fragment bound it.
 */
package cn.branonex.dalribex;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.loopj.android.http.RequestHandle;
import app.ui.DensityUtil;
import cn.branonex.dalribex.api.CarApi;

import cn.branonex.dalribex.model.CollectCarModel;
import cn.branonex.dalribex.widget.PageAlertView;

import app.dalribex.view.CollectCarAdapter;
import app.collection.CollectionDao;
import app.ui.PreferenceUtils;


import java.util.List;

public class CollectionFragment extends Fragment{
    private Context context;
    private LayoutInflater inflater;

    /**
     * These package-private views and the adapter are read by the listener classes, which map list
     * positions to adapter items.
     */
    ListView collectionList;
    PageAlertView alertView;
    private View loadingView;
    View footerView;
    CollectCarAdapter adapter;
    /**
     * Set in onCreate from DalribexManager's helper; showCollection reads every saved car through
     * it.
     */
    CollectionDao collectionManager;
    private ToggleButton pushToggle;
    /**
     * Decides whether this fragment binds, and later unbinds, the match service itself.
     */
    private boolean isPushEnter;
    /**
     * Latest push-enable request, kept so a newer toggle change can cancel it.
     */
    private RequestHandle requestTask;
    /**
     * Makes onResume load the list once even when dataLoaded is not set.
     */
    private boolean firstResume = true;

    /**
     * Kept so onDestroy can remove the same listener it added.
     */
    private MatchCollectionService.CollectionListener matchListener;
    /**
     * The flag goes into the arguments so it survives the system recreating the fragment.
     */
    public static Fragment newInstance(boolean isPushEnter) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPushEnter", isPushEnter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            isPushEnter = bundle.getBoolean("isPushEnter");
        }
        collectionManager = DalribexManager.getInstance().getHelper();
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls; later calls reuse it and only detach it
        // from its old parent, since a view that still has a parent cannot be added to a new
        // container.
        if(rootView == null){
            context = inflater.getContext();
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.fragment_my_collection_dalribex, null);
            // loadCollection runs only on the first build, so views, listeners and the service
            // registration are set up once.
            loadCollection();
        } else if(rootView.getParent() != null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the refresh so one set flag causes one reload; after another
        // screen sets it, the next resume reloads and the following resumes do not.
        if (firstResume || DalribexManager.getInstance().dataLoaded) {
            showCollection();
            DalribexManager.getInstance().dataLoaded = false;
            firstResume = false;
        }
    }

    private void loadCollection() {
        initViews();

        // From a push the match service is bound here, and the listener is registered in
        // CollectionLoadCallback.onConnected once the connection is made.
        if (isPushEnter) {
            DalribexManager.getInstance().bindMatchService(true, new CollectionLoadCallback(this));
        } else {
            // service已经是链接的
            registerMatchListener();
        }
    }

    private void initViews() {
        alertView = (PageAlertView) rootView.findViewById(R.id.alert);
        loadingView = rootView.findViewById(R.id.loading_view);

        collectionList = (ListView) rootView.findViewById(R.id.car_listView);
        adapter = new CollectCarAdapter(getActivity());

        // createPushHeader must run before the toggle is configured below, because it is what
        // creates pushToggle.
        footerView = createPushHeader();
        footerView.setVisibility(View.GONE);
        // The footer is added before setAdapter, which older ListView versions require; it stays
        // hidden until showCollection finds saved cars.
        collectionList.addFooterView(footerView);
        collectionList.setAdapter(adapter);

        boolean pref_push_enable = PreferenceUtils.getBooleanPref(getActivity(), "yiche_price_desc_push_enable", true);
        // The stored state, true when no preference exists, is applied before the change listener
        // is attached, so restoring it sends no push request.
        pushToggle.setChecked(pref_push_enable);
        pushToggle.setOnCheckedChangeListener(new PushSwitchListener(CollectionFragment.this));
        collectionList.setOnItemClickListener(new CollectCarItemClickListener(CollectionFragment.this));
        collectionList.setOnItemLongClickListener(new CollectCarLongClickListener(CollectionFragment.this));
    }

    final void registerMatchListener() {
        // With no service the listener is not registered and matchListener stays null, so
        // onDestroy skips the removal.
        if (DalribexManager.getInstance().matchService != null) {
            matchListener = new MatchStatusHandler(this);
            DalribexManager.getInstance().matchService.addListener(matchListener);
        }
    }

    /**
     * 刷新收藏列表
     */
    final void showCollection() {
        List<CollectCarModel> manage = collectionManager.getCollectCars();
        // Clearing the adapter and hiding the footer first means a null or empty result leaves an
        // empty list with only the alert shown.
        adapter.clear();
        footerView.setVisibility(View.GONE);
        if (manage != null && manage.size() > 0) {
            adapter.setData(manage);
            alertView.hide();
            footerView.setVisibility(View.VISIBLE);
        } else {
            alertView.showAlert("\u8be2\u4ef7\u8f66\u6b3e\u4f1a\u81ea\u52a8\u6536\u5f55\u5230\u8f66\u5e93\uff0c\u6211\u4eec\u4f1a\n\u7b2c\u4e00\u65f6\u95f4\u901a\u77e5\u60a8\u6700\u65b0\u62a5\u4ef7", R.drawable.nocontent_image_sort_normal);
        }
        adapter.notifyDataSetChanged();
    }

    void requestCarsByPush(int enable) {
        // An unfinished earlier request is cancelled so only the latest toggle state is sent;
        // toggling off and quickly on sends 0 and then 1, and the 0 request is cancelled if it has
        // not finished.
        if (requestTask != null && !requestTask.isFinished()) {
            requestTask.cancel(true);
        }
        requestTask = CarApi.sendMsgPushEnable(getActivity(), enable, new PushSwitchCallback(CollectionFragment.this, enable));

    }

    @Override
    public void onDestroy() {
        // The listener is removed only when it was registered and the service still exists.
        if (DalribexManager.getInstance().matchService != null && matchListener != null) {
            DalribexManager.getInstance().matchService.removeListener(matchListener);
        }

        if (isPushEnter) {
            // 如果是从push进入，则需要自己unbind
            DalribexManager.getInstance().unbindMatchService();
        }
        super.onDestroy();
    }

    /**
     * 消息提醒
     */
    private View createPushHeader() {
        // Paddings are multiples of 5dp: 15dp above and below the row, and inside the cell 10dp on
        // the left with 5dp top and bottom.
        int _5dp = DensityUtil.dp2px(getActivity(), 5.0F);
        LinearLayout all = new LinearLayout(getActivity());
        all.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
        // #f2f2f2
        all.setBackgroundColor(0xFFF2F2F2);
        all.setPadding(0, _5dp * 3, 0, _5dp * 3);
        // :cell
        RelativeLayout cell = new RelativeLayout(getActivity());
        cell.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
        cell.setPadding(_5dp * 2, _5dp, 0, _5dp);
        cell.setBackgroundResource(R.drawable.selector_dalribex_shape_white_gray);
        // cell : text
        TextView push = new TextView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ListView.LayoutParams.WRAP_CONTENT, ListView.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        push.setLayoutParams(params);
        push.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        push.setText("\u8f66\u578b\u964d\u4ef7\u63d0\u9192");
        //#ff333333
        push.setTextColor(0xFF333333);
        push.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        // Created here and held in a field because initViews sets its state and listener after
        // this method returns.
        pushToggle = new ToggleButton(getActivity());
        // cell : toggle
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        pushToggle.setLayoutParams(params);
        // Empty on and off texts leave only the button drawable visible.
        pushToggle.setTextOn("");
        pushToggle.setTextOff("");
        pushToggle.setButtonDrawable(R.drawable.selector_generic_checkbox_dalribex);
        pushToggle.setBackgroundResource(Color.TRANSPARENT);

        cell.addView(push);
        cell.addView(pushToggle);

        all.addView(cell, LinearLayout.LayoutParams.MATCH_PARENT);
        return all;
    }
}
