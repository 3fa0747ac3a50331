/*
 * Shows the user's message list with pull-to-refresh and paged loading. onCreateView builds the
 * list, adapter and listeners, and onActivityCreated starts the first refresh. loadMessages sends
 * a request with the current cursor, and MessageListCallback fills the adapter, stores the next
 * cursor and clears loading. LoadMoreScrollListener reads cursor and loading to decide when to
 * fetch the next page. The adapter puts a red dot on messages newer than the last read id.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.WelfareApi2;
import app.common.SimpleListAdapter;
import app.common.TextUtil;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.PushRouter;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.Message;

import in.srain.cube.views.ptr.header.MaterialHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 消息列表
 *
 */
public class MessageListFragment extends Fragment {

    TextView emptyView;
    PtrFrameLayout ptrFrame;

    MessageListAdapter adapter;
    /**
     * The paging position sent with each request. Empty means start from the top, and an empty
     * value left by a reply stops further page loads until the next refresh.
     */
    String cursor = "";
    /**
     * True from the start of a request until its callback runs; the scroll listener starts no
     * other load while it is set.
     */
    boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        emptyView = (TextView) view.findViewById(R.id.noDataTipView);
        emptyView.setText(getString(R.string.no_welfare));

        // The adapter starts with no initial list; rows are added only by MessageListCallback.
        adapter = new MessageListAdapter(view.getContext(), R.layout.row_message, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MessageItemClickListener());
        listView.setOnScrollListener(new LoadMoreScrollListener(this));

        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
        initRefresh();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each time the activity is created, the list is reloaded from the top.
        loadMessages(true);
    }

    private void initRefresh() {
        ptrFrame.setPtrHandler(new MessageListRefreshHandler(this));
        final MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, 30, 0, 20);
        header.setPtrFrameLayout(ptrFrame);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        // Keeps the list in place while the header is pulled down.
        ptrFrame.setPinContent(true);
    }

    /**
     * A refresh resets the cursor to empty so the newest page comes back; otherwise the stored
     * cursor asks for the page after the last one. Loading is set before the request so that
     * scroll events in the meantime do not start a second one.
     */
    final void loadMessages(boolean refresh) {
        if (refresh) {
            cursor = "";
        }
        loading = true;
        WelfareApi2.getInstance().getMessages(
                new MessageListCallback(this, getActivity(), "获取消息列表", false, refresh),
                cursor);
    }

    /**
     * Holds a row's child views so that bindView does not look them up again each time the row is
     * reused.
     */
    private class MessageViewHolder {
        /**
         * 标题
         */
        private TextView titleView;
        /**
         * 图标
         */
        private ImageView iconView;
        /**
         * 时间
         */
        private TextView timeView;
        /**
         * 红点
         */
        private ImageView circleView;
        /**
         * 内容
         */
        private TextView contentView;
    }

    /**
     * 消息Item点击事件监听器
     */
    private class MessageItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Message item = adapter.getItem(position);
            adapter.notifyDataSetChanged();
            // Every type takes the default branch: a message with a URL is routed, and one without
            // a URL does nothing.
            switch (item.getType()) {
                default:
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        PushRouter.routeUrl(false, view.getContext(), item.getUrl());
                    }
                    break;
            }
        }
    }

    /**
     * 消息列表适配器
     */
    class MessageListAdapter extends SimpleListAdapter<Message> {

        /**
         * 上次阅读到的消息
         */
        private int lastReadId;

        /**
         * The read marker starts from the stored preference, or 0 when none is stored; with 0,
         * every message with a positive id shows a red dot.
         */
        public MessageListAdapter(Context context, int itemLayout, List<Message> objects) {
            super(context, itemLayout, objects);
            String pref = UserSession.getPref(context, UserSession.lastMessageId);
            if (TextUtils.isEmpty(pref)) {
                lastReadId = 0;
            } else {
                lastReadId = Integer.parseInt(pref);
            }
        }

        /**
         * 设置上次阅读到的位置
         */
        public void setLastReadId(int lastReadId) {
            // Rows pick up the new value the next time they are bound.
            this.lastReadId = lastReadId;
        }

        @Override
        public View inflateItemView(ViewGroup parent) {
            // Runs once per new row view; the holder is stored as the view's tag and read back in
            // bindView.
            View itemView = super.inflateItemView(parent);
            MessageViewHolder tag = new MessageViewHolder();
            tag.titleView = (TextView) itemView.findViewById(R.id.titleView);
            tag.iconView = (ImageView) itemView.findViewById(R.id.iconView);
            tag.timeView = (TextView) itemView.findViewById(R.id.timeView);
            tag.circleView = (ImageView) itemView.findViewById(R.id.circleView);
            tag.contentView = (TextView) itemView.findViewById(R.id.contentView);
            itemView.setTag(tag);
            return itemView;
        }

        @Override
        public void bindView(int position, View itemView, ViewGroup parent, Message item) {
            MessageViewHolder tag = (MessageViewHolder) itemView.getTag();
            // Category 1 gets the system title and icon; every other category gets the welfare
            // helper title and icon.
            tag.titleView.setText(item.getCategory() == 1 ? "系统消息" : "福利小助手");
            tag.contentView.setText(item.getContent());
            //比上次阅读到的消息新时显示小红点
            tag.circleView.setVisibility(item.getId()>lastReadId?View.VISIBLE:View.GONE);


            //图标,根据分类显示
            int iconRes = item.getCategory() == 1 ? R.drawable.icon_message_system : R.drawable.icon_message_welfare;
            tag.iconView.setImageResource(iconRes);
            tag.timeView.setText(TextUtil.formatRelativeTime(item.getCreateTime()));
            // Only rows with a URL get the pressable background, which matches the click listener
            // acting only on such rows.
            if (!TextUtils.isEmpty(item.getUrl())) {
                itemView.setBackgroundResource(R.drawable.selector_list_item_white_gray);
            } else {
                itemView.setBackgroundResource(R.drawable.transparent);
            }
        }
    }
}
