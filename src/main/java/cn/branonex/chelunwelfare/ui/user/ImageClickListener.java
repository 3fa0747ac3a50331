/*
 * Click handler for one pager image that opens the picture viewer with the full URL list under
 * data and this page's position under index.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.common.PictureViewerActivity;

class ImageClickListener implements View.OnClickListener {

    final GoodsImagePagerAdapter parent;
    final int position;

    ImageClickListener(GoodsImagePagerAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), PictureViewerActivity.class)
                .putStringArrayListExtra("data", parent.imageUrls)
                .putExtra("index", position);
        // Request code 0 routes any result back to WelfareActivity's onActivityResult.
        parent.activity.startActivityForResult(intent, 0);
    }
}
