/*
 * Builds the grid of share targets and passes taps on to an OnShareListener. createView inflates
 * the grid, fills a new adapter from the item list and attaches a click listener. That click
 * listener reads this object's listener, adapter and context at tap time, so setListener works
 * before or after createView.
 */
package share.dialog;

import app.share.ShareType;
import share.model.ShareItem;

import app.share.SharePlatform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import cn.branonex.chelunwelfare.R;

import java.util.List;

public class ShareDialog {

    /**
     * These fields are package-private so that ShareItemClickListener can read them.
     */
    OnShareListener listener;
    Context context;
    ShareItemAdapter adapter;
    private GridView grid;
    
    public void setListener(OnShareListener onShareListener){
        this.listener = onShareListener;
    }

    public ShareDialog(Context context) {
        this.context = context; 
    }
    public View createView(final ShareType shareType, List<ShareItem> itemList) {
        grid = (GridView) LayoutInflater.from(context).inflate(R.layout.share_dialog_content, null);
        adapter = new ShareItemAdapter(context);
        grid.setAdapter(adapter);
        // A null list leaves the grid with no items.
        if(itemList != null){
            adapter.setItems(itemList);
        }
        grid.setOnItemClickListener(new ShareItemClickListener(this, shareType));
        return grid;
    }
    /**
     * Receives the context, the tapped platform and the share type given to createView.
     */
    public interface OnShareListener{
        public void onShare(Context context, SharePlatform type, ShareType shareType);
    }
}
