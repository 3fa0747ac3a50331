/*
 * Acts on the loot result code after the loading animation. Codes 0 and 3 open LootResultActivity
 * with the outcome and close the loot screen. Every other code shows a toast, and codes 4, 5 and 6
 * also reload the activity detail.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import cn.branonex.chelunwelfare.model.main.Goods;

class LootResultRunnable implements Runnable {
    final LootCallback callback;
    /**
     * The result value from the reply's data block, as passed in by LootCallback.
     */
    final int code;
    final String message;
    final boolean hasGot;
    final long welfareId;
    final boolean needUnpack;

    LootResultRunnable(LootCallback callback, int code, String message, boolean hasGot, long welfareId, boolean needUnpack) {
        this.callback = callback;
        this.code = code;
        this.message = message;
        this.hasGot = hasGot;
        this.welfareId = welfareId;
        this.needUnpack = needUnpack;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
            case 3:
                Intent intent = new Intent(callback.anchorView.getContext(), LootResultActivity.class);
                // "result" carries whether the item was got, not the numeric code.
                intent.putExtra("result", hasGot);
                intent.putExtra("needCoin", callback.activity.detail.getDefinition().getNeedCoins());
                intent.putExtra("data", callback.activity.activityId);
                if (hasGot) {
                    // The goods extra is the first value of the first pair in the detail's goods
                    // list, so that list must be non-empty whenever hasGot is true.
                    intent.putExtra("goods", (Goods) ((Pair) callback.activity.detail.getGoodsList().get(0)).first);
                    intent.putExtra("welfareId", welfareId);
                    intent.putExtra("needUnpack", needUnpack);
                }
                callback.activity.startActivity(intent);
                // The loot screen finishes, so leaving the result screen does not return to it.
                callback.activity.finish();
                break;
            default:
                String errorStr;
                switch (code) {
                    case 6:
                        errorStr = "无剩余的可抢次数";
                        break;
                    case 1:// 不满足参与条件
                        if (!TextUtils.isEmpty(message))
                            errorStr = message;
                        else
                            errorStr = "不满足参与条件";
                        break;
                    case 2:// 活动未开始
                        errorStr = "活动未开始";
                        break;
                    case 4:// 活动已结束
                        errorStr = "活动已结束";
                        break;
                    case 5:// 活动不存在或已下架
                        errorStr = "活动不存在或已下架";
                        break;
                    default:
                        // Codes not listed here show the server's message unchanged, which may be
                        // empty.
                        errorStr = message;
                        break;
                }
                callback.activity.showToast(errorStr);
                // These codes mean no tries are left, the activity has ended or the activity is
                // gone, so the detail is reloaded to show the new state.
                if (code == 4 || code == 5 || code == 6) {
                    callback.activity.loadDetail();
                }
        }
    }

}
