/*
 * Binds each ShareItem to a row that shows an icon and a label. HolderListAdapter is given
 * ViewHolder.class, and the annotations on ViewHolder name the row layout and the view id for each
 * field.
 */
package share.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import annotation.ItemLayout;
import annotation.ViewId;
import adapter.HolderListAdapter;
import share.model.ShareItem;

import cn.branonex.chelunwelfare.R;

public class ShareItemAdapter extends HolderListAdapter<ShareItem, ShareItemAdapter.ViewHolder> {

    public ShareItemAdapter(Context context) {
        super(context, ViewHolder.class);
    }
    @Override
    public void bindView(int position, View view, ViewGroup parent, ShareItem item, ViewHolder holder) {
        // The icon resource is set as the view's background, not as its image source.
        holder.icon.setBackgroundResource(item.getIconResId());
        holder.label.setText(item.getLabel());
    }

    /**
     * The fields stay unassigned here. The view ids in the annotations name the views they stand
     * for in the row layout.
     */
    @ItemLayout(layout=R.layout.row_share_view)
    public static class ViewHolder{
        @ViewId(id=R.id.share_icon)
        ImageView icon;
        @ViewId(id=R.id.share_tv)
        TextView label;
    }
}
