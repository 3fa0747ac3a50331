/*
 * Receives AppStorage.loadFile callbacks for a remote voice file. Each callback records the media
 * state (1 loading, 0 failed or cancelled) and posts the view update to the manager's handler.
 * Those Runnables recheck isBoundTo before touching the view. On completion the file goes to
 * LoadCompleteRunnable, which sets state 2 and may start playback.
 */
package app.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FailReason;
import loader.ImageLoadingListener;
import cn.branonex.chelunwelfare.model.chelun.Media;

import java.io.File;

class VoiceLoadListener extends ImageLoadingListener {

    final VoicePlayManager owner;
    final VoiceView view;
    final Media media;

    VoiceLoadListener(VoicePlayManager owner, Media media, VoiceView view) {
        this.owner = owner;
        this.media = media;
        this.view = view;
    }

    @Override
    public void onLoadingStarted(String source) {
        media.setState(1);
        owner.handler.post(new ShowLoadingRunnable(this));
    }

    @Override
    public void onLoadingFailed(String source, FailReason failure) {
        media.setState(0);
        owner.handler.post(new ShowErrorRunnable(this));
        // The failure type picks the toast: a network denial shows a network-error message, an I/O
        // error asks the user to retry the download, and anything else says the voice could not be
        // read.
        if (failure.getType() == FailReason.FailType.NETWORK_DENIED) {
            ToastUtil.showShortToast(owner.context, "网络异常");
        } else if (failure.getType() == FailReason.FailType.IO_ERROR) {
            ToastUtil.showShortToast(owner.context, "下载失败,请重试");
        } else {
            ToastUtil.showShortToast(owner.context, "读取语音失败");
        }
        Log.e("failReason", failure.toString());
    }

    @Override
    public void onLoadingComplete(String source, File file) {
        Log.i("=======================", "onLoadingComplete");
        owner.handler.post(new LoadCompleteRunnable(this, file));
    }

    @Override
    public void onLoadingCancelled(String source) {
        media.setState(0);
        owner.handler.post(new ShowCancelledRunnable(this));
    }
}
