/*
 * Holds one round's state read from JSON: round number, current winner, item, countdown values,
 * coin cost and status, with getters only.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

public class Spike {
    private long spikeNo;
    private long currentWinner;
    private String currentWinnerNick;
    private long itemId;
    private String itemName;
    private String itemPic;
    private long remainSecs;
    private long showWinnerSecs;
    private long cdTime;

    private int killCoins;
    private int status;

    /**
     * JSON key "secKillNo" fills spikeNo and the lower-case "cdtime" fills cdTime. A missing key
     * gives 0 or an empty string.
     */
    public Spike(JSONObject json) throws JSONException {
        spikeNo = json.optLong("secKillNo");
        currentWinner = json.optLong("currentWinner");
        currentWinnerNick = json.optString("currentWinnerNick");
        itemId = json.optLong("itemId");
        itemName = json.optString("itemName");
        itemPic = json.optString("itemPic");
        remainSecs = json.optLong("remainSecs");
        showWinnerSecs = json.optLong("showWinnerSecs");
        cdTime = json.optLong("cdtime");

        killCoins = json.optInt("killCoins");
        status = json.optInt("status");
    }

    public long getSpikeNo() {
        return spikeNo;
    }

    public long getCurrentWinner() {
        return currentWinner;
    }

    public String getCurrentWinnerNick() {
        return currentWinnerNick;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPic() {
        return itemPic;
    }

    public long getRemainSecs() {
        return remainSecs;
    }

    public long getShowWinnerSecs() {
        return showWinnerSecs;
    }

    public long getCdTime() {
        return cdTime;
    }

    public int getKillCoins() {
        return killCoins;
    }

    public int getStatus() {
        return status;
    }
}
