/*
 * Handles picks from the topic's more-menu. Item 0 toggles quoteIndex between 2 and 1 and reloads
 * from page 1, item 1 opens the reply pager, item 2 flips sortOrder between 0 and 1 and reloads,
 * and any other position shows a toast with the position. Items 0 and 2 call loadReplies with call
 * types 2 and 5, which ReplyListCallback uses to choose its steps after loading.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.view.chelun.ToolMenuPopupWindow;
import app.util.ToastUtil;

class TopicMenuActionListener implements ToolMenuPopupWindow.OnToolItemClickListener {

    final ForumTopicFragment fragment;

    TopicMenuActionListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        switch (position) {
            case 0:
                // The item view's selected state follows quoteIndex: selected means 2, unselected
                // means 1.
                if (!view.isSelected()) {
                    view.setSelected(true);
                    fragment.quoteIndex = 2;
                } else {
                    view.setSelected(false);
                    fragment.quoteIndex = 1;
                }
                // Rows, pageIndex and footer are reset before the type 2 load, so new rows start
                // from page 1.
                fragment.adapter.clearItems();
                fragment.pageIndex = 1;
                fragment.listView.removeFooterView(fragment.listHeader);
                fragment.loadReplies(fragment.quoteIndex, 2, null);
                fragment.moreDialog.dismiss();
                break;
            case 1:
                fragment.replyPager.show();
                fragment.moreDialog.dismiss();
                break;
            case 2:
                if (fragment.sortOrder == 0) {
                    fragment.sortOrder = 1;
                    // The item view's selected state follows sortOrder: selected means 1.
                    fragment.moreDialog.getItemView(position).setSelected(true);
                    fragment.loadReplies(fragment.quoteIndex, 5, null);
                    // Here the rows are cleared after loadReplies is called, and pageIndex and the
                    // footer stay as they are.
                    fragment.adapter.clearItems();
                } else {
                    fragment.sortOrder = 0;
                    fragment.moreDialog.getItemView(position).setSelected(false);
                    fragment.loadReplies(fragment.quoteIndex, 5, null);
                    fragment.adapter.clearItems();
                }
                fragment.moreDialog.dismiss();
                break;
            default:
                ToastUtil.showShortToast(view.getContext(), "Menu" + position);
                break;
        }
    }
}
