/*
 * A photo-attachment strip: a camera button and a gallery button feed a horizontal list of up to
 * nine image paths held by PhotoGridAdapter. Camera shots go through PhotoTaker, with its results
 * reported to PhotoPickCallback. Gallery picks launch MutilPhotoSelectActivity with request code
 * 103 and the current paths. The host Activity or Fragment must forward its onActivityResult here.
 * That method hands every result to PhotoTaker first, then applies a gallery selection or a
 * result-code-102 keep list to the adapter, reports removals to the ChangeListener, and posts a
 * what-3 Message to a Handler backed by TakePhotoHandler.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.common.PhotoTaker;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.chelun.forum.MutilPhotoSelectActivity;
import cn.branonex.chelunwelfare.ui.chelun.forum.PhotoGridAdapter;
import cn.branonex.chelunwelfare.view.HorizontalListView;
import app.util.StorageUtil;
import app.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人图片上传view
 */
public class TakePhotoView extends LinearLayout implements
        View.OnClickListener {

    private View contentView;
    private View cameraButton;
    private View photoButton;
    private HorizontalListView photoList;
    private PhotoTaker cameraHelper;
    /**
     * Whatever setStartObject last received; onClick checks whether it is a Fragment or an
     * Activity to pick which launch overload to use.
     */
    Object host;
    PhotoGridAdapter photoAdapter;
    /**
     * Read without a null check in the result code 102 branch of onActivityResult, so it must be
     * set before that result arrives whenever the adapter holds photos.
     */
    ChangeListener changeListener;
    /**
     * Only the two-argument constructor assigns this, by creating submitDir on external storage.
     */
    private File cacheDir;

    private String submitDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/cheluncache/submit";

    public interface ChangeListener {

        public void onPhotosChanged(int size, List<String> paths);

        public void onPhotoAdded(int totalSize, String path);

        public void onPhotoRemoved(int totalSize, int index);
    }

    public TakePhotoView(Context context) {
        super(context);
        init(context);
    }

    public TakePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        cacheDir = createDir(submitDir);
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.forum_camara_widget, null);
        cameraButton = contentView.findViewById(R.id.camara_view);
        photoButton = contentView.findViewById(R.id.photo_view);

        photoList = (HorizontalListView) contentView
                .findViewById(R.id.HorizontalListView);
        addView(contentView);
        cameraButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);

        photoAdapter = new PhotoGridAdapter(context, this);

        photoList.setAdapter(photoAdapter);
        photoList.setOnItemClickListener(new PhotoItemClickListener(this));
        // Defaults the host to the inflating Context, so the gallery button works when that
        // Context is an Activity; setStartObject can later replace it with a Fragment.
        setStartObject(context);

    }


    /**
     * Creates the directory and any missing parents, and returns the File whether or not mkdirs
     * succeeded.
     */
    private File createDir(String path) {
        File dir = null;
        dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * 设置目标对象
     */
    public void setStartObject(Object activityOrFragment) {
        host = activityOrFragment;
        // Each call replaces the PhotoTaker and its select listener, binding them to the new host.
        cameraHelper = new PhotoTaker(activityOrFragment);
        cameraHelper.setSelectListener(new PhotoPickCallback(this));
    }

    @Override
    public void onClick(View v) {
        // The limit applies to both buttons: with 9 photos already listed, neither the camera nor
        // the gallery opens.
        if (photoAdapter.getCount() >= 9) {
            ToastUtil.showShortToast(getContext(), "最多只能上传9张图片");
            return;
        }

        if (v == cameraButton) {// 照相

            cameraHelper.takePhoto();

        } else if (v == photoButton) {// 从相册取

            if (!StorageUtil.isExternalStorageAvailable(true)) {
                ToastUtil.showShortToast(getContext(), "对不起您没有存储设备");

            } else if (host instanceof Fragment) {
                // Passes a new ArrayList of the current paths and request code 103, which
                // onActivityResult matches to read the selection.
                MutilPhotoSelectActivity.launch(((Fragment) host),
                        new ArrayList<String>(photoAdapter.getItems()),
                        103);
            } else if (host instanceof Activity) {
                MutilPhotoSelectActivity.launch(((Activity) host),
                        new ArrayList<String>(photoAdapter.getItems()),
                        103);
            } else {
                // A host that is neither a Fragment nor an Activity launches nothing; the
                // exception is only printed.
                try {
                    throw new Exception("传入参数错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first and unconditionally, so PhotoTaker sees camera results whichever branch
        // follows.
        cameraHelper.onActivityResult(requestCode, resultCode, data);
        // Result code 102 carries the paths to keep. A null or empty list clears everything, a
        // list of a different size drops paths not in it, and a list of equal size leaves the
        // adapter unchanged.
        if (resultCode == 102) {
            List<String> needPhoto = data
                    .getStringArrayListExtra("tag_need_photo_model_list");

            if (needPhoto == null || needPhoto.size() == 0) {
                // Reports removals from the last index down with a total of 0 before clearing,
                // e.g. 3 photos give onPhotoRemoved(0,2), (0,1), (0,0).
                for (int i = photoAdapter.getCount() - 1; i >= 0; i--) {
                    changeListener.onPhotoRemoved(0, i);
                }
                photoAdapter.clearItems();
                photoAdapter.notifyDataSetChanged();
            } else if (needPhoto.size() != photoAdapter.getCount()) {
                // Walks backwards so that removing index i does not shift indices still to be
                // checked. Example: items [a,b,c] and keep [a,c]: i=2 keeps c, i=1 removes b and
                // reports onPhotoRemoved(2,1), and i=0 keeps a.
                for (int i = photoAdapter.getCount() - 1; i >= 0; i--) {
                    if (!needPhoto.contains(photoAdapter.getItem(i))) {
                        photoAdapter.getItems().remove(i);
                        changeListener.onPhotoRemoved(photoAdapter.getCount(),
                                i);
                    }
                }
                photoAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // 103 is the request code onClick uses to launch the gallery picker; the returned
                // list replaces the current items rather than extending them.
                case 103:// 从相册选择
                    ArrayList<String> selectPhotos = data
                            .getStringArrayListExtra("tag_imgs_normal_list");
                    if (selectPhotos != null) {
                        photoAdapter.clearItems();
                        photoAdapter.addItems(selectPhotos);
                        photoAdapter.notifyDataSetChanged();
                    }
                    // The message is sent even when selectPhotos is null, so TakePhotoHandler can
                    // receive a null obj.
                    Message msg = new Message();
                    msg.obj = selectPhotos;
                    msg.what = 3;
                    handler.sendMessage(msg);

                    break;
            }

        }

    }

    /**
     * Field initializers run before the constructor bodies, so this Handler exists by the time
     * onActivityResult posts to it.
     */
    Handler handler = new Handler(new TakePhotoHandler(this));

    public List<String> getImgUris() {
        return photoAdapter.getItems();
    }

    public ChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Empties the adapter's list and recycles its bitmaps without notifying changeListener.
     */
    public void clearPhotos() {
        List<String> photos = photoAdapter.getItems();
        photos.clear();
        photoAdapter.recycleBitmaps();
        photoAdapter.notifyDataSetChanged();
    }

}
