/*
 * Shows the paged list of admire notifications. onCreateView resets the list and cursor. loadData
 * then replays any valid cached response and asks ForumApi for 20 items through an
 * AdmireMeResponseHandler. Later pages come from the footer through AdmireLoadMoreListener, using
 * the cursor pos from the last response. onDataLoaded is reached from the cache or from the
 * handler. It adds messages to admireList, merges the user and topic maps into the adapter, and
 * refills the adapter from the whole list.
 */
package dorrotor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import api.ForumApi;

import cache.CacheResult;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.AdmireMeMsgModel;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.JsonAdmireMeMsgModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.PageAlertView;
import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.ChelunbarPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdmireMeFragment extends Fragment {
    /**
     * Every message received since the last first-page load; the adapter is refilled from this
     * list instead of being appended to.
     */
    List<AdmireMeMsgModel> admireList = new ArrayList<>();
    private View rootView;
    ChelunbarPullToRefreshListView listView;
    private AdmireMeAdapter adapter;
    /**
     * Paging cursor. A null value means the next request is for the first page; otherwise it holds
     * the value the server returned with the last page.
     */
    String pos;
    View loadingView;
    PageAlertView alertView;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, while onCreateView may run again and attach this same
        // adapter and its merged maps to a new list.
        adapter = new AdmireMeAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.fragment_message_admire, null);
        initViews();
        // Clearing the list and cursor here makes each new view start over from the first page.
        admireList.clear();
        pos = null;
        loadData();

        return rootView;
    }

    private void initViews() {
        alertView = (PageAlertView)rootView.findViewById(R.id.alert);
        loadingView = rootView.findViewById(R.id.loading);
        listView = (ChelunbarPullToRefreshListView) rootView.findViewById(R.id.admire_me_list);
        // Only pull-up loading is used; pull-down refresh is turned off.
        listView.setHeadPullEnabled(false);
        listView.setFootViewBackground(R.drawable.selector_list_item_white_gray);
        listView.setOnMoreListener(new AdmireLoadMoreListener(this));

        listView.setAdapter(adapter);
    }

    final void loadData() {
        if (pos == null) {
            CacheResult result = ForumApi.newCache(JsonAdmireMeMsgModel.class);
            if (result.isValid()) {
                onDataLoaded((JsonAdmireMeMsgModel) result.getData());
            }
            // onDataLoaded has just stored the cached page's cursor. Resetting it makes the
            // request below still fetch the first page, and that response then clears and replaces
            // the cached rows.
            pos = null;
        }
        ForumApi.getAdmireNotifications(20, pos, new AdmireMeResponseHandler(this));
    }

    final void onDataLoaded(JsonAdmireMeMsgModel json) {
        // A response whose code is not 1 is ignored and leaves the list as it was.
        if (json.getCode() == 1) {
            JsonAdmireMeMsgModel.BisAdmireMeMsgModel data = json.getData();
            // A missing data block counts as an empty page, so an empty first page still shows the
            // empty alert.
            if (data == null) data = new JsonAdmireMeMsgModel.BisAdmireMeMsgModel();
            List<AdmireMeMsgModel> flist = data.getAdmire_list();
            if (pos == null) {
                admireList.clear();
            }

            // The empty alert appears only for an empty first page; an empty later page only hides
            // the footer.
            if (pos == null && (flist == null || flist.size() == 0)) {
                alertView.showAlert("还没有人赞你的话题", R.drawable.alert_admire);
            }
            else {
                alertView.hide();
            }
            pos = data.getPos();

            // A full page of 20 shows the footer button because more may follow; for example, 13
            // items hides the footer and ends paging.
            if (flist != null && flist.size() >= 20) {
                listView.showFootButton(false);
            }
            else {
                listView.hideFoot();
            }

            // The adapter is cleared and refilled with the whole list, so after page two it holds
            // all 40 rows, not only the new 20.
            adapter.clearItems();

            if (flist != null) {
                admireList.addAll(flist);
            }
            HashMap<String, UserInfo> users = data.getUsers();
            if (users != null) {
                adapter.putUserInfos(users);
            }
            HashMap<String, ForumTopicModel> topics = data.getTopics();
            if (topics != null) {
                adapter.putTopics(topics);
            }
            adapter.addItems(admireList);
            adapter.notifyDataSetChanged();
        }
    }
}
