/*
 * Turns a tapped grid position into a share request. It looks up the ShareItem in the dialog's
 * adapter and passes that item's platform, together with the stored share type, to the dialog's
 * listener.
 */
package share.dialog;

import app.share.ShareType;
import share.model.ShareItem;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    
    final ShareDialog dialog;
    final ShareType shareInfo;
    
    ShareItemClickListener(ShareDialog dialog, ShareType shareInfo) {
        this.dialog = dialog;
        this.shareInfo = shareInfo;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The check runs on every tap. While no listener is set, taps do nothing.
        if (dialog.listener != null) {
            ShareItem item = dialog.adapter.getItem(position);
            dialog.listener.onShare(dialog.context, item.getPlatform(), shareInfo);
        }
    }
    
}
