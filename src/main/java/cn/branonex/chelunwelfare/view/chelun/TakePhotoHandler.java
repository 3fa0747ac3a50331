package cn.branonex.chelunwelfare.view.chelun;

import android.os.Handler;
import android.os.Message;

import app.util.ToastUtil;

import java.util.List;

/**
 * Message codes: 1 adds the String path in obj, 2 reports an unsupported format, and 3 passes a
 * List in obj.
 */
class TakePhotoHandler implements Handler.Callback {
    TakePhotoHandler(TakePhotoView takePhotoView) {
        this.photoView = takePhotoView;
    }

    final TakePhotoView photoView;

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            // Duplicates are matched by path equality, so the same file picked twice is added only
            // once.
            if (this.photoView.photoAdapter.getItems().contains(message.obj)) {
                ToastUtil.showShortToast(this.photoView.getContext(), "你选择的图片,已经存在");
            } else {
                String path = (String) message.obj;
                this.photoView.photoAdapter.getItems().add(path);
                this.photoView.photoAdapter.notifyDataSetChanged();
                if (this.photoView.changeListener != null)
                    this.photoView.changeListener.onPhotoAdded(this.photoView.photoAdapter.getCount(), path);
            }
        } else if (message.what == 2) {
            ToastUtil.showShortToast(this.photoView.getContext(), "你所选的图片格式,暂不支持");
        } else if (message.what == 3) {
            if (this.photoView.changeListener != null) {
                List photos = (List) message.obj;
                this.photoView.changeListener.onPhotosChanged(this.photoView.photoAdapter.getCount(), photos);
            }
        }
        // Always true, so no other handler code sees these messages.
        return true;
    }
}
