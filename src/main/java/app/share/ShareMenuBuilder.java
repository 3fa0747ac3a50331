package app.share;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import share.model.ShareContent;
import share.model.ShareItem;

/**
 * Supplies what a share dialog offers: the platforms it lists and the content for the one chosen.
 */
public abstract class ShareMenuBuilder {

    public abstract ShareContent getShareContent(SharePlatform platform);

    protected abstract SharePlatform[] getSupportedPlatforms();

    /**
     * One grid item per supported platform, in the order the subclass gives them.
     */
    public List<ShareItem> getShareItems(Context context) {
        List<ShareItem> items = new ArrayList<ShareItem>();
        for (SharePlatform platform : getSupportedPlatforms()) {
            ShareItem item = new ShareItem();
            item.setIconResId(platform.getIconResId());
            item.setLabel(context.getString(platform.getLabelResId()));
            item.setPlatform(platform);
            items.add(item);
        }
        return items;
    }
}
