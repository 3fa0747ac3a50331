/*
 * Shows the user's reply notifications in a paged list that has no pull-to-refresh. On the first
 * load it binds any valid cached response, then requests 20 items starting at cursor;
 * DorroTorCallback passes each success back to handleResponse. handleResponse appends each page to
 * replyList, moves cursor to the server's pos, and resets the adapter to the whole list. A null
 * cursor marks the first page: it clears the list and allows the empty-state alert.
 */
package dorrotor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import api.ForumApi;

import com.loopj.android.http.RequestHandle;
import cache.CacheResult;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ForumModel;
import cn.branonex.chelunwelfare.model.chelun.JsonDorroTorMsgModel;
import cn.branonex.chelunwelfare.model.chelun.DorroTorMsgModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.PageAlertView;
import cn.branonex.chelunwelfare.view.chelun.pullToRefresh.ChelunbarPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DorroTorFragment extends Fragment {

    /**
     * These fields are package-visible because DorroTorCallback reads and writes them.
     */
    View loadingView;
    PageAlertView alertView;
    ChelunbarPullToRefreshListView listView;
    private View rootView;
    private DorroTorAdapter adapter;
    private RequestHandle request;
    
    List<DorroTorMsgModel> replyList = new ArrayList<DorroTorMsgModel>();
    Context context;

    /**
     * Null means the next request is for the first page; otherwise it holds the pos from the last
     * response.
     */
    String cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment, so it outlives view re-creation.
        adapter = new DorroTorAdapter(getActivity());
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        
        context = inflater.getContext();
        // Every new view triggers a load.
        rootView = inflater.inflate(R.layout.fragment_message_reply, null);

        initViews();

        loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelled when the view goes away, because the callback writes to this fragment's views.
        if (request != null) {
            request.cancel(true);
        }
        super.onDestroyView();
    }

    private void initViews() {
        alertView = (PageAlertView) rootView.findViewById(R.id.alert);
        loadingView = rootView.findViewById(R.id.loading);
        listView = (ChelunbarPullToRefreshListView)rootView.findViewById(R.id.reply_me_list);
        listView.setHeadPullEnabled(false);
        listView.setFootViewBackground(R.drawable.selector_list_item_white_gray);
        listView.setOnMoreListener(new DorroTorLoadMoreListener(this));
        listView.setAdapter(adapter);
    }

    final void loadData() {

        if (cursor == null) {

            final CacheResult res = ForumApi.newCache(JsonDorroTorMsgModel.class);

            // Binding the cache runs handleResponse with a null cursor, which clears the list and
            // then sets cursor to the cached pos.
            if (res.isValid()) {
                handleResponse((JsonDorroTorMsgModel)res.getData());
            }

            // Resetting cursor makes the network request fetch the first page again, so the live
            // response replaces the cached list instead of being appended to it.
            cursor = null;
        }

        request = ForumApi.getReplyNotifications(20, cursor, new DorroTorCallback(this));
    }

    final void handleResponse(JsonDorroTorMsgModel jsonDorroTorMsgModel) {

        // Any code other than 1 is ignored, leaving the list as it was.
        if (jsonDorroTorMsgModel.getCode() == 1) {
            JsonDorroTorMsgModel.BisDorroTorMsgModel data = jsonDorroTorMsgModel.getData();
            if (data == null) {
                data = new JsonDorroTorMsgModel.BisDorroTorMsgModel();
            }

            List<DorroTorMsgModel> reminds = data.getRemind();

            // Read before cursor is reassigned below, so these checks still see whether this was a
            // first-page response.
            if (cursor == null) {
                replyList.clear();
            }

            if (cursor == null && (reminds == null || reminds.size() == 0)) {
                alertView.showAlert("还没有人回复你", R.drawable.alert_reply);
            } else {
                alertView.hide();
            }

            cursor = data.getPos();

            // A full page of 20 or more implies more may follow and shows the footer button; a
            // shorter page hides the footer.
            if (reminds != null && reminds.size() >= 20) {
                listView.showFootButton(false);
            } else {
                listView.hideFoot();
            }

            // The adapter is cleared and handed the whole accumulated list again, not only the new
            // page.
            adapter.clear();

            if (reminds != null) {
                replyList.addAll(reminds);
            }

            HashMap<String, UserInfo> users = data.getUsers();
            if (users != null) {
                adapter.addUsers(users);
            }

            HashMap<String, ForumModel> forums = data.getForums();
            if (forums != null) {
                adapter.addForums(forums);
            }

            adapter.setItems(replyList);
            adapter.notifyDataSetChanged();
        }
    }
}
