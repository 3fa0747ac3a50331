package cn.branonex.chelunwelfare.view.chelun;

import android.net.Uri;
import android.os.Message;

import app.common.PhotoTaker;

class PhotoPickCallback implements PhotoTaker.ImagePickCallback2 {
    final TakePhotoView takePhotoView;

    PhotoPickCallback(final TakePhotoView takePhotoView) {
        this.takePhotoView = takePhotoView;
    }

    @Override
    public void onImagePicked(final String path, final Uri uri) {
        // The extension check is case-sensitive, so ".JPG" is rejected. A null path throws here.
        if (!path.endsWith(".jpg") && !path.endsWith(".png") && !path.endsWith(".jpeg")) {
            this.takePhotoView.handler.sendEmptyMessage(2);
        } else {
            // The path is posted instead of added here, so the duplicate check and the adapter
            // update both happen in TakePhotoHandler.
            final Message message = new Message();
            message.obj = path;
            message.what = 1;
            this.takePhotoView.handler.sendMessage(message);
        }
    }
}
