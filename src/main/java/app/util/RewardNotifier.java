/*
 * Turns reward results into local broadcasts. applyRewards compares the new user data with the
 * session user and queues one handler message per gain. RewardMessageCallback turns each message
 * into an experience, level or gold Intent, spaced 200ms apart.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ExtralInfoModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

public class RewardNotifier {
    /**
     * Handler(Callback) binds to the looper of the thread that creates it, so the first
     * getInstance call fixes the delivery thread, and that thread needs a looper.
     */
    public final Handler handler = new Handler(new RewardMessageCallback(this));

    private static RewardNotifier instance;
    private Context context;
    private LocalBroadcastManager broadcastManager;

    private RewardNotifier(Context context) {
        this.context = context;
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * The first caller's context is kept for the singleton's lifetime; contexts passed later are
     * ignored.
     */
    public static RewardNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new RewardNotifier(context);
        }

        return instance;
    }

    public void applyExtraInfo(ExtralInfoModel extraInfo_) {
        if (extraInfo_ != null && extraInfo_.getUser() != null) {
            applyRewards(extraInfo_.getUser(), extraInfo_.getExp_up(), extraInfo_.getGold_up());
        }
    }

    public void applyRewards(UserInfo userInfo, int mExpUp, int mGoldUpScore) {
        if (userInfo != null) {
            // The delay grows by 200ms only after a message is queued, so gains arrive as exp,
            // level, gold with no gaps: exp 5 and gold 3 with no level change post at 0ms and
            // 200ms.
            int timingDelay = 0;
            // The session user's secure_level overwrites the one on the incoming userInfo before
            // any message is queued.
            userInfo.setSecure_level(UserSession.getUser(context).getSecure_level());
            if (mExpUp > 0) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = mExpUp;
                handler.sendMessageDelayed(msg, timingDelay);
                timingDelay += 200;
            }
            int nowLeve = UserSession.getUser(context).getLevel();
            int newLeve = userInfo.getLevel();
            if (newLeve > nowLeve) {
                Message msg = new Message();
                msg.what = 3;
                // The level message carries the new level itself, not the number of levels gained.
                msg.arg1 = newLeve;
                handler.sendMessageDelayed(msg, timingDelay);
                timingDelay += 200;
            }
            if (mGoldUpScore > 0) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = mGoldUpScore;
                handler.sendMessageDelayed(msg, timingDelay);
                timingDelay += 200;
            }

        }
    }

    void broadcastExpAdd(int mExpUp) {
        // Each broadcast repeats the positive check, so a zero or negative value reaching the
        // callback sends nothing.
        if (mExpUp > 0) {
            Intent intent = new Intent("action_experience_add");
            intent.putExtra("tag_exp_up_value", mExpUp);
            broadcastManager.sendBroadcast(intent);
        }
    }

    final void broadcastGoldAdd(int mGoldUpScore) {
        if (mGoldUpScore > 0) {
            Intent intent = new Intent("action_gold_add");
            intent.putExtra("tag_gold_up_value", mGoldUpScore);
            broadcastManager.sendBroadcast(intent);
        }
    }

    final void broadcastLevelAdd(int mLevelAdd) {
        if (mLevelAdd > 0) {
            Intent intent = new Intent("action_level_add");
            intent.putExtra("tag_level_up_value", mLevelAdd);
            broadcastManager.sendBroadcast(intent);
        }
    }

}
