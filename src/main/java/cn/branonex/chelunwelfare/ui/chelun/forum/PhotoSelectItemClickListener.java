/*
 * Toggles one photo in the shared selection when a grid cell is tapped. A photo already selected
 * is removed, its thumbnail dropped and the counter updated, which is hidden when it reaches zero.
 * An unselected photo is added only while fewer than MutilPhotoSelectActivity.maxPhotoCount are
 * selected and, for a GIF, only when the file exists and is at most 5242880 bytes. Then it gets a
 * thumbnail, its icon is marked and the counter is shown.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.util.ImageBinder;
import app.util.ToastUtil;
import app.common.Logger;
import cn.branonex.chelunwelfare.R;

import java.io.File;

class PhotoSelectItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoViewSelect activity;

    PhotoSelectItemClickListener(PhotoViewSelect activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ImageView selectIcon = (ImageView) view.findViewById(R.id.select_icon);
        // The path is looked up by position in the activity's urls, so urls must stay in the same
        // order as the grid rows.
        String path = this.activity.urls.get(position);
        if (this.activity.adapter.getSelectedPaths().contains(path)) {
            this.activity.adapter.getSelectedPaths().remove(path);
            this.activity.removeThumbnail(path);
            // The counter hides when nothing is selected.
            if (this.activity.adapter.getSelectedPaths().size() == 0) {
                this.activity.countText.setVisibility(View.GONE);
            }
            this.activity.countText.setText(new StringBuilder(String.valueOf(this.activity.adapter.getSelectedPaths().size())).toString());
            selectIcon.setSelected(false);
            return;
        }
        // The cap is checked only when adding, so deselecting still works at the limit.
        if (this.activity.adapter.getSelectedPaths().size() >= MutilPhotoSelectActivity.maxPhotoCount) {
            ToastUtil.showShortToast(this.activity.getBaseContext(), "最多选择" + MutilPhotoSelectActivity.maxPhotoCount + "张图片");
            return;
        }
        if (ImageBinder.isGifUrl(path)) {
            try {
                File file = new File(path);
                if (file == null || !file.exists()) {
                    Logger.d("选择gif文件不存在");
                    return;
                } else if (file.length() > 5242880) {
                    ToastUtil.showShortToast(this.activity, "上传gif文件大小不能超过5M");
                    return;
                }
            } catch (Exception e) {
                // An error during the GIF check is only logged, and the photo is then added
                // anyway.
                Logger.d(new StringBuilder(String.valueOf(e.toString())).append("选择gif文件报错").toString());
            }
        }
        this.activity.adapter.getSelectedPaths().add(path);
        this.activity.addThumbnail(path, position);
        selectIcon.setSelected(true);
        this.activity.countText.setText(new StringBuilder(String.valueOf(this.activity.adapter.getSelectedPaths().size())).toString());
        // 8 is View.GONE, so the counter reappears on the first pick after it was hidden.
        if (this.activity.countText.getVisibility() == 8) {
            this.activity.countText.setVisibility(View.VISIBLE);
        }
    }
}
