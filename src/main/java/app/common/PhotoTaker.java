package app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.branonex.chelunwelfare.app.AppConfig;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.util.crop.ImageCropper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Starts camera capture, gallery picking and cropping from an Activity or a support Fragment, and
 * turns the results into callbacks that carry a file path. The host must pass its onActivityResult
 * calls here. takePhoto creates an empty timestamped file and asks the camera to write into it
 * (request 4099). pickPhoto opens the gallery (request 4097) and adds the legacy crop extras only
 * when no crop activity is found. Picked or captured images go to the select listener and, when a
 * crop listener is set, on to ImageCropper. The cropper's result (6709), or an inline cropped
 * bitmap (4098), reaches the crop listener. Files live in saveDir.
 */
public class PhotoTaker {
    private static String defaultDir = AppConfig.CACHE_DIR;
    private Activity activity;
    private ImagePickCallback cropListener;
    private ImagePickCallback2 selectListener;
    private File captureFile;
    private String captureName;
    /**
     * fileName is where an inline cropped bitmap is written. tmpFileName is "tmp_" plus that name,
     * so "123.jpg" gives "tmp_123.jpg".
     */
    protected String fileName;
    protected String tmpFileName;

    /**
     * These sizes are passed to ImageCropper and to the legacy crop extras in pickPhoto.
     */
    public int outputWidth = 240;   // 输出图片需要的宽度
    public int outputHeight = 240;  // 输出图片需要的高度
    public int aspectX = 1;          // 裁剪视图的宽高比例x
    public int aspectY = 1;          // 裁剪视图的宽高比例y
    public boolean returnData = true; // 返回缩略图

    public boolean scaleCrop = true; // 照片超出裁切框允许被缩放并裁切
    public boolean faceDetection = true; //人像识别
    protected File saveDir;
    private Fragment fragment;
    private Uri outputUri;

    /**
     * Both public constructors name the output file after the current time in milliseconds plus
     * ".jpg", in the default cache directory.
     */
    public PhotoTaker(Activity activity) {
        this(activity, defaultDir, System.currentTimeMillis() + ".jpg");
    }

    public PhotoTaker(Object activityOrFragment) {
        this(activityOrFragment, defaultDir, System.currentTimeMillis() + ".jpg");
    }

    public PhotoTaker(Object activityOrFragment, ImagePickCallback cropCallback) {
        this(activityOrFragment);
        cropListener = cropCallback;
    }

    private PhotoTaker(Object activityOrFragment, String saveDirPath, String saveFileName) {
        // Only an Activity or a support Fragment is accepted. Null or any other type throws
        // IllegalStateException.
        if (activityOrFragment == null) {
            throw new IllegalStateException("activity or fragment 不能为空");
        }

        if (activityOrFragment instanceof Activity) {
            this.activity = (Activity) activityOrFragment;
        } else if (activityOrFragment instanceof Fragment) {
            this.fragment = (Fragment) activityOrFragment;
            // getActivity returns null for a fragment that is not attached, which is why
            // supportsCrop looks the activity up again.
            this.activity = fragment.getActivity();
        } else {
            throw new IllegalStateException("activity must be activity or fragment");
        }

        setSavePath(saveDirPath, saveFileName);
    }

    public void setSavePath(String saveDirPath, String saveFileName) {
        this.saveDir = ensureDir(saveDirPath);
        this.fileName = saveFileName;
        this.tmpFileName = "tmp_".concat(saveFileName);
    }

    public void setCropListener(ImagePickCallback cropCallback) {
        this.cropListener = cropCallback;
    }

    public void setSelectListener(ImagePickCallback2 selectCallback) {
        this.selectListener = selectCallback;
    }

    /**
     * 处理拍摄或者选择照片的返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a user cancel, is only logged, and no
        // listener is called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4097:  // 从相册中选取照片
                    // The 4097, 4098 and 6709 cases read data, so they need a non-null result
                    // intent. Case 4099 does not read it.
                    Uri originalUri = data.getData();
                    if (originalUri != null && activity != null) {
                        // Content URIs are resolved to a file path through the _data column. If
                        // the column or row is missing, the select listener is skipped, but
                        // cropping below still starts.
                        if (originalUri.getScheme().trim().equalsIgnoreCase("content")) {
                            Cursor cursor = null;
                            try {
                                String imgpath = "_data";
                                String[] projection = {imgpath};
                                cursor = activity.getContentResolver().query(originalUri, projection, null, null, null);
                                int columnIndex = cursor == null ? -1 : cursor.getColumnIndex("_data");
                                if (columnIndex >= 0 && cursor.moveToFirst() && selectListener != null) {
                                    String path = cursor.getString(columnIndex);
                                    selectListener.onImagePicked(path, originalUri);
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else if (originalUri.getScheme().trim().equalsIgnoreCase("file")) {
                            String path = originalUri.getPath();
                            if (selectListener != null) {
                                selectListener.onImagePicked(path, originalUri);
                            }
                        }
                        // Cropping starts from the original URI whether or not a path was found.
                        if (cropListener != null) {
                            cropImage(originalUri);
                        }
                    } else {
                        Log.e("PhotoTaker", "数据为空");
                    }
                    break;
                case 4098: // 处理系统裁剪后的小图片
                    // 如果存在临时文件则删除
                    File tmpFile = ensureFile(saveDir, tmpFileName);
                    // ensureFile creates the temp file if it is missing and it is then deleted, so
                    // after this step it does not exist either way.
                    tmpFile.delete();

                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The inline bitmap is stored under "data", and saveBitmap recycles it
                        // after writing.
                        Bitmap photo = extras.getParcelable("data");
                        // 保存到对应的文件
                        File file = ensureFile(saveDir, fileName);
                        // The crop listener is told only when the JPEG was written successfully.
                        if (saveBitmap(photo, file)) {
                            if (cropListener != null) {
                                cropListener.onImagePicked(
                                        file.getAbsolutePath(), outputUri);
                            }
                        }
                    }
                    break;
                case 6709: // 裁剪界面返回的结果
                    // 如果存在临时文件则删除
                    File tmpf = ensureFile(saveDir, tmpFileName);
                    tmpf.delete();
                    Bundle cropExtras = data.getExtras();
                    if (cropExtras != null) {
                        // getOutput reads the URI that the cropper reports in the result intent.
                        Uri uri = ImageCropper.getOutput(data);
                        if (cropListener != null && uri != null) {
                            String _1920x1080_path = uri.getPath();
                            try {
                                // Any exception thrown by the listener is caught and dropped here.
                                cropListener.onImagePicked(_1920x1080_path, uri);
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                case 4099:// 处理拍摄的照片
                    // captureFile was set by takePhoto. The select listener gets its path with a
                    // null URI.
                    if (captureFile != null) {
                        if (selectListener != null && captureFile != null) {
                            selectListener.onImagePicked(captureFile.getAbsolutePath(), null);
                        }
                        if (cropListener != null) {
                            try {
                                cropImage(Uri.fromFile(captureFile));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        } else {
            Log.e("PhotoTaker", "请求结果不一致");
        }
    }

    /**
     * 裁剪图片
     *
     * @param originalUri 原始图片的Uri
     */
    public boolean cropImage(Uri originalUri) {
        // Every crop writes to the same cropped.jpg in saveDir, so a new crop replaces the
        // previous output. A fragment host is preferred so the result reaches the fragment's
        // onActivityResult. The method returns true whether or not a host existed.
        File file = ensureFile(saveDir, "cropped.jpg");
        Uri croppedUri = Uri.fromFile(file);
        if (fragment != null) {
            new ImageCropper(originalUri).output(croppedUri)
                    .aspect(aspectX, aspectY).size(outputWidth, outputHeight)
                    .start(fragment);
        } else if (activity != null) {
            new ImageCropper(originalUri).output(croppedUri)
                    .aspect(aspectX, aspectY).size(outputWidth, outputHeight)
                    .start(activity);
        }
        return true;
    }

    /**
     * 拍摄照片
     *
     * @return true:启动成功，false:启动失败
     */
    public boolean takePhoto() {
        boolean processState = true;
        try {
            // Each capture gets its own timestamped name, separate from fileName, and the empty
            // file is created before the camera starts.
            captureName = System.currentTimeMillis() + ".jpg";
            captureFile = ensureFile(saveDir, captureName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("return-data", false);
            // The camera writes the full image into captureFile instead of returning data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(captureFile));
            if (fragment != null) {
                fragment.startActivityForResult(intent,
                        4099);
            } else if (activity != null) {
                activity.startActivityForResult(intent,
                        4099);
            }
        } catch (Exception e) {
            // On failure the empty capture file is removed and false is returned.
            processState = false;
            e.printStackTrace();
            if (captureFile.exists()) {
                captureFile.delete();
            }
        }
        return processState;
    }

    /**
     * @return true:支持图片裁剪
     */
    private boolean supportsCrop() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        if (activity == null && fragment != null) {
            activity = fragment.getActivity();
        }
        if (activity == null) {
            return false;
        }
        // True when any installed activity answers the CROP action for images.
        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(
                intent, 0);
        return list.size() > 0;
    }

    public boolean pickPhoto() {
        boolean processState = true;
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            intent.setType("vnd.android.cursor.dir/image");
            // 是否返回数据
            intent.putExtra("return-data", returnData);

            // When a cropper is installed, the picker gets no crop extras and the picked image is
            // cropped later through onActivityResult. Otherwise the extras ask the picker itself
            // to crop to the aspect ratio and output size.
            if (supportsCrop()) {
                intent.putExtra("return-data", returnData);
                startActivityWith(intent);
            } else {
                intent.putExtra("crop", "true");// 去裁剪
                // noFaceDetection is the negation of faceDetection.
                intent.putExtra("noFaceDetection", !faceDetection);
                intent.putExtra("aspectX", aspectX);
                intent.putExtra("aspectY", aspectY);
                intent.putExtra("outputX", outputWidth);
                intent.putExtra("outputY", outputHeight);
                intent.putExtra("scale", scaleCrop);
                intent.putExtra("return-data", returnData);
                startActivityWith(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; pickPhoto then returns false.
            processState = false;
            e.printStackTrace();
        }
        return processState;
    }

    private void startActivityWith(Intent intent) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, 4097);
        } else if (activity != null) {
            activity.startActivityForResult(intent, 4097);
        } else {
            // With no host at all, nothing is launched and only a toast is shown.
            Logger.toast(WelfareApplication.getAppContext(), "操作失败");
        }
    }

    /**
     * 确保存储路径
     */
    private File ensureDir(String saveDir) {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 确保文件一定存在
     */
    private File ensureFile(File saveDir, String filename) {
        // Creates an empty file if it is absent. An IOException is only printed, and the File is
        // returned anyway.
        File file = new File(saveDir, filename);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private boolean saveBitmap(Bitmap photo, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Writes JPEG at quality 100 and returns false on either IO exception. The bitmap is
            // recycled in finally whether or not writing succeeded.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (photo != null && !photo.isRecycled()) {
                photo.recycle();
            }
        }
        return false;
    }

    /**
     * Sets the aspect ratio equal to the output size, so 400×300 gives aspect 400:300.
     */
    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        aspectX = width;
        aspectY = height;
    }

    @Override
    protected void finalize() throws Throwable {
        activity = null;
        outputUri = null;
        cropListener = null;
        selectListener = null;
        super.finalize();
    }

    /**
     * 返回剪裁后照片的回调接口
     */
    public interface ImagePickCallback {
        /**
         * 返回剪裁后照片的本地路径
         */
        boolean onImagePicked(String path, Uri uri);
    }

    /**
     * Unlike ImagePickCallback, whose boolean result this class ignores, this callback returns
     * nothing. It receives picked or captured images before any cropping.
     */
    public interface ImagePickCallback2 {
        /**
         * 返回选择或拍摄的照片的本地路径
         */
        void onImagePicked(String path, Uri uri);
    }
}
