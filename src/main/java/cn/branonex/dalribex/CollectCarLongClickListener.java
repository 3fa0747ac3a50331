/*
 * On a long press over a saved-car row, shows a confirmation dialog whose positive button hands
 * this listener and the pressed item to RemoveCarClickListener; the negative button only dismisses
 * the dialog.
 */
package cn.branonex.dalribex;

import android.view.View;
import android.widget.AdapterView;

import cn.branonex.dalribex.model.CollectCarModel;

import app.ui.DialogUtils;

class CollectCarLongClickListener implements AdapterView.OnItemLongClickListener {
    final CollectionFragment fragment;

    CollectCarLongClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int headerViewsCount = fragment.collectionList.getHeaderViewsCount();
        // Same bounds check as the click listener, so a long press on the footer shows no dialog.
        if (position >= headerViewsCount && position < fragment.adapter.getCount() + headerViewsCount) {
            final CollectCarModel item = fragment.adapter.itemAt(position - headerViewsCount);
            DialogUtils
                    .createAlertDialogBuilder(fragment.getActivity())
                    .setTitle("\u4f60\u786e\u5b9a\u5c06\u6b64\u8f66\u6b3e\u4ece\u8f66\u5e93\u91cc\u9762\u79fb\u9664\u5417\uff1f")
                    .setPositiveButton("\u5220\u9664", new RemoveCarClickListener(this, item))
                    .setNegativeButton("\u53d6\u6d88", null).show();
        }

        // Returning true marks the long press as consumed even outside the data rows, so no item
        // click follows it.
        return true;
    }
}
