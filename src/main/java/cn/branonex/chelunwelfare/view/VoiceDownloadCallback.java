/*
 * Loader listener for a voice file. When the download completes, the recorder view plays the
 * loaded file. A failure shows a toast chosen by failure type: separate messages for a network
 * refusal, an I/O error and any other cause. A cancellation reuses the I/O error message.
 */
package cn.branonex.chelunwelfare.view;

import java.io.File;

import app.util.ToastUtil;
import loader.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

class VoiceDownloadCallback extends ImageLoadingListener {
    final RecorderVoiceView recorderView;
    
    VoiceDownloadCallback(RecorderVoiceView recorderView) {
        this.recorderView = recorderView;
    }
    
    @Override
    public void onLoadingStarted(String imageUri) {
    }
    
    @Override
    public void onLoadingFailed(String imageUri, FailReason failReason) {
        // Any failure type other than these two falls through to the last toast.
        if (failReason.getType() == FailReason.FailType.NETWORK_DENIED) {
            ToastUtil
                    .showShortToast(this.recorderView.getContext(),
                            "\u7f51\u7edc\u5f02\u5e38");
        } else if (failReason.getType() == FailReason.FailType.IO_ERROR) {
            ToastUtil.showShortToast(this.recorderView.getContext(),
                    "\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5");
        } else {
            ToastUtil
                    .showShortToast(this.recorderView.getContext(),
                            "\u8bfb\u53d6\u8bed\u97f3\u5931\u8d25");
        }
    }
    
    @Override
    public void onLoadingComplete(String imageUri, File loadedImage) {
        this.recorderView.playVoice(loadedImage);
    }
    
    @Override
    public void onLoadingCancelled(String imageUri) {
        ToastUtil
                .showShortToast(this.recorderView.getContext(),
                        "\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5");
    }
}
