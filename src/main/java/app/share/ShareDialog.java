/*
 * Share sheet built in two layers: a dialog from the view package, created on the first show and
 * reused, and a platform grid that show rebuilds each time from the builder's items. The class is
 * the grid's listener, so a tap reaches onShare. onShare closes the dialog and hands the builder's
 * content for that platform to a ShareHandlerFactory handler, with the stored callback.
 * setShareContent must come before show.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.branonex.chelunwelfare.R;

/**
 * The share sheet: a bottom dialog holding the platform grid of the content set with
 * setShareContent. A tap closes the sheet and hands the content to that platform's handler.
 */
public class ShareDialog implements share.dialog.ShareDialog.OnShareListener {

    private final Activity activity;
    private final ShareType shareType;
    private ShareHandler.Callback callback;
    private ShareMenuBuilder builder;
    /**
     * Fully qualified because this class is also named ShareDialog, as is the grid class of the
     * share.dialog package.
     */
    private cn.branonex.chelunwelfare.view.ShareDialog dialog;

    public ShareDialog(Activity activity, ShareType shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    public void setCallback(ShareHandler.Callback callback) {
        this.callback = callback;
    }

    public void setShareContent(ShareMenuBuilder builder) {
        this.builder = builder;
    }

    public ShareMenuBuilder getShareBuilder() {
        return builder;
    }

    public void show() {
        if (dialog == null) {
            dialog = new cn.branonex.chelunwelfare.view.ShareDialog(activity);
            dialog.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        share.dialog.ShareDialog grid = new share.dialog.ShareDialog(activity);
        grid.setListener(this);
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.share_container);
        // Emptying the container first leaves only the newest grid when show runs again.
        container.removeAllViews();
        container.addView(grid.createView(shareType, builder.getShareItems(activity)));
        dialog.show();
    }

    @Override
    public void onShare(Context context, SharePlatform platform, ShareType type) {
        dialog.dismiss();
        ShareHandler handler = ShareHandlerFactory.create(activity, platform);
        handler.setCallback(callback);
        handler.share(builder.getShareContent(platform));
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Dropping the reference makes the next show build a new dialog.
        dialog = null;
    }
}
