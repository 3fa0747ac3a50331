/*
 * Loads the spike rooms and the goods waiting to go on sale. On any reply the spikeLoading flag is
 * cleared; on success the server time is recorded, each posStats entry becomes a Spike and each
 * waitingItems object a Goods, both lists are passed to the fragment, and the refresh scheduler is
 * armed again so polling continues.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.main.Spike;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpikeListCallback extends WelfareCallback<JSONObject> {

    final MainFragment fragment;

    SpikeListCallback(MainFragment fragment, Context context, String token) {
        super(context, token);
        this.fragment = fragment;
    }

    @Override
    protected void handleError(Context c, int errorCode, String message, JSONObject json)
            throws JSONException {
        super.handleError(c, errorCode, message, json);
        // Clearing the flag and scheduling after a failure keeps the periodic refresh alive.
        fragment.spikeLoading = false;
        fragment.refreshScheduler.schedule();
    }

    @Override
    protected void handleSuccess(Context c, JSONObject json) throws JSONException {
        super.handleSuccess(c, json);
        // When detached, spikeLoading stays set and nothing is rescheduled.
        if (fragment.getActivity() != null) {
            fragment.spikeLoading = false;

            JSONObject data = json.getJSONObject("data");
            // optLong yields 0 when "serverTime" is missing, and that 0 is stored.
            fragment.serverTime = data.optLong("serverTime");
            JSONArray posStats = data.optJSONArray("posStats");
            if (posStats != null) {
                List<Spike> spikes = new ArrayList<>(posStats.length());
                // Non-object entries are kept as null, so list index equals room position, e.g.
                // [obj, null, obj] gives [Spike, null, Spike].
                for (int i = 0; i < posStats.length(); ++i) {
                    JSONObject spikeObj = posStats.optJSONObject(i);
                    if (spikeObj != null) {
                        spikes.add(new Spike(spikeObj));
                    } else {
                        spikes.add(null);
                    }
                }

                fragment.updateSpikeRooms(spikes);
                // Scheduling happens only when posStats is present; a success without it does not
                // re-arm the scheduler.
                fragment.refreshScheduler.schedule();
            }

            JSONArray waitingItems = data.optJSONArray("waitingItems");
            if (waitingItems != null) {
                List<Goods> goodses = new ArrayList<>(waitingItems.length());
                for (int i = 0; i < waitingItems.length(); ++i) {
                    JSONObject goodsObj = waitingItems.optJSONObject(i);
                    // Non-object goods entries are dropped, so goods indexes are compacted, unlike
                    // the room list.
                    if (goodsObj != null) {
                        goodses.add(new Goods(goodsObj));
                    }
                }

                // An empty waitingItems array still replaces the goods with an empty list.
                fragment.updateWaitGoods(goodses);
            }
        }
    }
}
