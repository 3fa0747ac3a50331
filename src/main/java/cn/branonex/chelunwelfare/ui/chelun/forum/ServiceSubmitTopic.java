/*
 * Background Service that posts forum drafts. Work is driven by messages on handler, whose
 * SubmitHandlerCallback receives the message codes defined here; onStartCommand queues msgSuccess
 * when the service is not busy. Images are uploaded by uploadImage and the voice file by
 * uploadVoice, each with a callback object built from this service and the draft. dispatchSubmit
 * sends a draft as a topic or a reply according to its stype. updateNotification reports each
 * outcome through one shared notification and local broadcasts, marks failed drafts, and queues
 * further handler messages.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;

import api.ForumApi;
import app.util.ImageBinder;
import app.util.ImageCompressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 发送帖子的服务
 */
public class ServiceSubmitTopic extends Service {
    //表示主线程发送消息的标志
    private final int msgSuccess = 1;
    /**
     * msgFailed is posted right after msgSuccess in failure states 2 and 4. msgUploading is posted
     * two seconds after a success in state 1.
     */
    private final int msgFailed = 2;
    private final int msgUploading = 3;
    private final int msgError = 4;
    /**
     * A single builder is created in onCreate and changed by every updateNotification call. Each
     * notify uses id 0, so a new status replaces the previous one.
     */
    private android.support.v4.app.NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    LocalBroadcastManager broadcastManager;
    /**
     * Reset to false in onCreate and read by onStartCommand. It is package-visible and not written
     * anywhere else in this class.
     */
    boolean isBusy;
    //msgError对应的对象是错误的用户发表内容对应的草稿model
    Handler handler = new Handler(new SubmitHandlerCallback(this));

    /**
     * Static flag reset to false in onDestroy.
     */
    public static boolean isRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
        isBusy = false;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Built once here, so every later notification carries this service's creation time as its
        // timestamp.
        notificationBuilder = buildNotification("", "");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isBusy) {
            // While isBusy is true, repeated starts queue nothing. The start Intent's contents are
            // never read.
            handler.sendEmptyMessage(msgSuccess);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only by starting it; binding returns null.
        return null;
    }

    /**
     * 检测图片是否存在
     *
     * @param imgFile
     */
    void uploadImage(ForumDraftModel model, ForumDraftModel.Image imgFile) {
        // The message is prepared before the existence check. The same msgError message, carrying
        // the draft, is either sent at once for a missing file or handed to ImageUploadCallback.
        final File file = new File(imgFile.getImageUrl());
        final Message message = new Message();
        message.what = ServiceSubmitTopic.this.msgError;
        message.obj = model;
        // 文件不存在
        if (!file.exists()) {
            // The missing image's record is deleted by its id before msgError is posted.
            WelfareApplication.getShareManager().deleteImage(imgFile.getImageId());
            handler.sendMessage(message);
            // 文件存在
        } else {
            int type;
            // The upload type is 2 when the draft holds exactly one image, and 3 otherwise.
            if (WelfareApplication.getShareManager().countImages(model.getDid()) == 1) {
                type = 2;
            } else {
                type = 3;
            }
            InputStream stream;
            // GIFs are streamed unchanged, while other images go through ImageCompressor. Either
            // failure reports state 2 and returns without sending the prepared message.
            if (ImageBinder.isGifUrl(imgFile.getImageUrl())) {
                try {
                    stream = new FileInputStream(imgFile.getImageUrl());
                } catch (FileNotFoundException e) {
                    updateNotification(2, model.getDid(), "gif文件未找到", model.getStype());
                    return;
                }
            } else {
                stream = ImageCompressor.loadCompressedStream(getBaseContext(),
                                                              imgFile.getImageUrl());
                if (stream == null) {
                    updateNotification(2, model.getDid(), "图片文件未找到", model.getStype());
                    return;
                }
            }
            // The upload tag is fixed, and the callback receives the image, the prepared message
            // and the draft.
            ForumApi.uploadStream(stream,
                                  new ImageUploadCallback(this, imgFile, message, model), "temp",
                                  type);
        }
    }

    /**
     * Maps stype to a request. Types 1 and 3 both publish a topic, with topicType 1 and 2
     * respectively, and 2 publishes a reply. Any value other than 1, 2 or 3 sends nothing and
     * reports nothing.
     */
    void dispatchSubmit(ArrayList<String> imgArr, ForumDraftModel draftModel) {
        // 确认类型
        int stype = draftModel.getStype();
        if (stype == 1) {
            // 发布话题
            submitTopic(draftModel, imgArr, 1);
        } else if (stype == 2) {
            // 发布回复
            submitReply(draftModel, imgArr);
        } else if (stype == 3) {
            // 发布话题
            submitTopic(draftModel, imgArr, 2);
        } else if (stype == 6) {
            // 类型6不做处理
        }
    }

    /**
     * Reads the current access token on each call and passes the topic fields from the draft.
     * TopicSubmitCallback handles the outcome with the same draft.
     */
    public void submitTopic(ForumDraftModel model, ArrayList<String> imgArr, int topicType) {
        // 获取当前token
        String token = UserSession.getAcToken(getBaseContext());
        // 发布话题
        ForumApi.publishTopic(getBaseContext(), token, model.getFid(), model.getTitle(),
                              model.getContent(), imgArr, topicType, model.getTagId(),
                              model.getVoicePath(), model.getPub(),
                              new TopicSubmitCallback(this, model));
    }

    private void submitReply(ForumDraftModel model, ArrayList<String> imgArr) {
        // 获取当前token
        String token = UserSession.getAcToken(getBaseContext());
        // Replies use the draft's tid and quote in place of fid, title, tag id and pub.
        ForumApi.publishPost(getBaseContext(), token, model.getTid(), model.getContent(),
                             model.getQuote(), imgArr, model.getVoicePath(),
                             new ReplySubmitCallback(this, model));
    }

    /**
     * timeNum is passed unchanged to the secure upload. A missing file, a FileNotFoundException
     * and any other exception all end in state 4, which shows the reason, marks the draft and
     * posts the failure messages.
     */
    void uploadVoice(ForumDraftModel model, long timeNum, String url) {
        File voiceFile = new File(url);
        if (!voiceFile.exists()) {
            updateNotification(4, model.getDid(), "音频文件没有找到", model.getStype());
        } else {
            try {
                ForumApi.uploadSecureFile(timeNum, voiceFile,
                                          new VoiceUploadCallback(this, model));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                updateNotification(4, model.getDid(), "音频文件没有找到", model.getStype());
            } catch (Exception e) {
                updateNotification(4, model.getDid(), "未知错误导致失败", model.getStype());
            }
        }
    }

    /**
     * 更新界面
     *
     * @param state 1-成功、2-失败、3-正在进行上传过程
     */
    final void updateNotification(int state, int draftId, String reason, int sendType) {
        // Each state rewrites the shared builder and posts it under id 0. sendType 2 selects reply
        // wording and any other value topic wording. State 4 is handled as well, and any state
        // outside 1 to 4 does nothing.
        if (state == 1) {
            if (sendType == 2) {
                notificationBuilder.setTicker("回复成功");
                notificationBuilder.setContentText("回复成功");
            } else {
                notificationBuilder.setTicker("发表成功");
                notificationBuilder.setContentText("发表成功");
            }
            // 设置新的点击跳转
            Intent intent = new Intent();
            // State 1 attaches an empty Intent, and FLAG_ONE_SHOT lets the pending intent be used
            // only once.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 1,
                                                                    intent, PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.setContentIntent(contentIntent);
            // 发送新的消息通知
            notificationManager.notify(0, notificationBuilder.build());
            // 发送刷新数据的广播
            Intent broadcastIntent = new Intent("receiver_type_question");
            broadcastManager.sendBroadcast(broadcastIntent);
            // msgSuccess is queued at once and msgUploading after the 2000 ms delay, so the
            // handler receives them in that order.
            handler.sendEmptyMessage(msgSuccess);

            // 延迟2秒执行
            handler.sendEmptyMessageDelayed(msgUploading, 2000);
        } else if (state == 2) {
            // For sendType 6 no notification is shown. The reason is broadcast in result_msg, and
            // the draft is deleted rather than marked.
            if (sendType == 6) {
                Intent intent = new Intent("action_send_reply_carcard_fail");
                intent.putExtra("result_msg", reason);
                broadcastManager.sendBroadcast(intent);
                WelfareApplication.getShareManager().delete(draftId);
            } else {
                if (sendType == 2) {
                    notificationBuilder.setTicker("回复失败 " + reason);
                } else {
                    notificationBuilder.setTicker("发表失败 " + reason);
                }
                // Other types point the notification at ForumDraftActivity, set the draft's state
                // to 8 and broadcast receiver_single_upload_fail.
                notificationBuilder.setContentText("去草稿箱继续提交");
                // 设置新的点击跳转
                Intent intent = new Intent(getBaseContext(), ForumDraftActivity.class);
                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 1,
                                                                        intent,
                                                                        PendingIntent.FLAG_ONE_SHOT);
                notificationBuilder.setContentIntent(contentIntent);
                // 发送新的消息通知
                notificationManager.notify(0, notificationBuilder.build());
                // 更新草稿状态
                WelfareApplication.getShareManager().updateDraftState(draftId, 8);
                // 发送上传失败广播
                Intent failIntent = new Intent("receiver_single_upload_fail");
                broadcastManager.sendBroadcast(failIntent);
            }
            // Both branches post msgSuccess and then msgFailed, in that order.
            handler.sendEmptyMessage(msgSuccess);
            handler.sendEmptyMessage(msgFailed);
        } else if (state == 3) {
            // State 3 only shows progress. It posts no handler message and does nothing for
            // sendType 6.
            if (sendType != 6) {
                if (sendType == 2) {
                    notificationBuilder.setTicker("正在回复..");
                    notificationBuilder.setContentText("正在回复..");
                } else {
                    notificationBuilder.setTicker("正在发表..");
                    notificationBuilder.setContentText("正在发表..");
                }
                // 设置新的点击跳转
                Intent intent = new Intent(getBaseContext(), ForumDraftActivity.class);
                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 1,
                                                                        intent,
                                                                        PendingIntent.FLAG_ONE_SHOT);
                notificationBuilder.setContentIntent(contentIntent);
                // 发送新的消息通知
                notificationManager.notify(0, notificationBuilder.build());
            }
        } else if (state == 4) {
            // State 4 differs from state 2 in three ways: it shows the reason as the content text,
            // it treats sendType 6 like a topic, and it posts the handler messages before the
            // draft's state becomes 8.
            if (sendType == 2) {
                notificationBuilder.setTicker("回复失败 " + reason);
            } else {
                notificationBuilder.setTicker("发表失败 " + reason);
            }
            notificationBuilder.setContentText(reason);
            // 设置新的点击跳转
            Intent intent = new Intent(getBaseContext(), ForumDraftActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 1,
                                                                    intent,
                                                                    PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.setContentIntent(contentIntent);
            // 发送新的消息通知
            notificationManager.notify(0, notificationBuilder.build());

            handler.sendEmptyMessage(msgSuccess);
            handler.sendEmptyMessage(msgFailed);
            // 更新草稿状态
            WelfareApplication.getShareManager().updateDraftState(draftId, 8);
            // 发送上传失败广播
            Intent failIntent = new Intent("receiver_single_upload_fail");
            broadcastManager.sendBroadcast(failIntent);
        }
    }

    // notification
    public android.support.v4.app.NotificationCompat.Builder buildNotification(String title, String content) {
        // title becomes the ticker while the content title is fixed, and auto-cancel removes the
        // notification when it is tapped.
        return new android.support.v4.app.NotificationCompat.Builder(getBaseContext()).setWhen(System.currentTimeMillis())
                                                            .setContentText(content).setContentTitle("行车圈")
                                                            .setSmallIcon(R.drawable.ic_launcher)
                                                            .setLargeIcon(BitmapFactory.decodeResource(
                                                                    this.getResources(),
                                                                    R.drawable.ic_launcher))
                                                            .setAutoCancel(true).setTicker(title).setDefaults(4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy.
        isRunning = false;
    }
}
