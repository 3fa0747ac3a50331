/*
 * Handles a tap on one image in a reply's image list. It rebuilds the reply's image list from the
 * image adapter's current items, stores that list on the reply and hands the tapped position,
 * holder and reply to the adapter's callback. Nothing happens when no callback is set.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;

import java.util.ArrayList;

class ReplyImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ReplyToMeAdapter outer;
    final ReplyToMeAdapter.ReplyViewHolder holder;
    final ReplyToMeModel model;

    ReplyImageItemClickListener(ReplyToMeAdapter outer, ReplyToMeAdapter.ReplyViewHolder holder, ReplyToMeModel model) {
        this.outer = outer;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (outer.listener != null) {
            ListAdapter adapter = holder.imageList.getAdapter();
            // Items are copied in adapter order, so the tapped position indexes the same image in
            // the new list. The copies still carry the thumbnail URLs set during binding.
            ArrayList<ImageModel> list = new ArrayList<ImageModel>(adapter.getCount());
            for (int i = 0; i < adapter.getCount(); i++) {
                list.add( (ImageModel) adapter.getItem(i));
            }
            // The reply's images are replaced before the callback runs, so the callback reads
            // exactly what the row displayed.
            model.setImg(list);
            outer.listener.onImageItemClick(position, holder, model);
        }
    }
}
