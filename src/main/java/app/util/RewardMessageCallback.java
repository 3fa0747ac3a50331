/*
 * Routes RewardNotifier's delayed handler messages to its broadcast methods.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

class RewardMessageCallback implements Handler.Callback {
    final RewardNotifier owner;

    RewardMessageCallback(RewardNotifier owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Codes 1, 2 and 3 go to experience, gold and level; any other code is swallowed, since
        // returning true skips the Handler's own handleMessage.
        if (message.what == 1) {
            owner.broadcastExpAdd(message.arg1);
        } else if (message.what == 2) {
            owner.broadcastGoldAdd(message.arg1);
        } else if (message.what == 3) {
            owner.broadcastLevelAdd(message.arg1);
        }

        return true;
    }
}
