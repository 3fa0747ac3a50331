/*
 * Opens the picture viewer for a tapped tire image and passes the adapter's full URL list and the
 * tapped index, so the viewer starts at that picture. It uses request code 0.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.common.PictureViewerActivity;

class TireImageClickListener implements View.OnClickListener {

    final TireImagePagerAdapter adapter;
    final int position;

    TireImageClickListener(TireImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.startActivityForResult(new Intent(view.getContext(),
                PictureViewerActivity.class).putStringArrayListExtra("data",
                adapter.imageUrls).putExtra("index", position), 0);
    }
}
