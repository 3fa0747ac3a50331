/*
 * Checks how SpikeCountdown drives a SpikeRoomView without a running timer. The tests call onTick
 * and onFinish directly, then read the room's hour, minute and second views and its fields. A
 * java.lang.reflect.Proxy implements the room listener and records each wait passed to
 * onWaitChanged, so the test sees every polling interval the countdown sets.
 */
package cn.branonex.chelunwelfare.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Home-tab spike room countdown: hh:mm:ss label, polling that speeds up near the end, and the reset at zero. */
@RunWith(RobolectricTestRunner.class)
public class SpikeCountdownRulesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Joins the three time fields as hh:mm:ss.
     */
    private static String clock(SpikeRoomView room) {
        return room.hourView.getText() + ":" + room.minuteView.getText() + ":" + room.secondView.getText();
    }

    @Test
    public void runningRoomShowsTimeLeftAndPollsFasterNearTheEnd() {
        SpikeRoomView room = new SpikeRoomView(activity);
        List<Object> waits = new ArrayList<>();
        room.listener = (SpikeRoomView.SpikeRoomListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SpikeRoomView.SpikeRoomListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onWaitChanged")) {
                        // args[1] is the new wait. The first argument is not checked.
                        waits.add(args[1]);
                    }
                    // Methods returning long get 0L, because returning null for a primitive would
                    // throw. All other calls get null.
                    return method.getReturnType() == long.class ? 0L : null;
                });
        room.state = 1;
        SpikeCountdown countdown = new SpikeCountdown(room, 10_000_000L);

        // 3,725,400 ms is 3725 s, which is 1 h 2 min 5 s with the 400 ms dropped. With that much
        // time left the wait is 30 s.
        countdown.onTick(3_725_400L);
        assertEquals("01:02:05", clock(room));
        assertEquals(30000, room.waitTime);
        // 179,999 ms truncates to 179 s, shown as 00:02:59. Polling drops to 10 s.
        countdown.onTick(179_999L);
        assertEquals("00:02:59", clock(room));
        assertEquals(10000, room.waitTime);
        // With 29 s left, the wait is 3 s.
        countdown.onTick(29_000L);
        assertEquals("00:00:29", clock(room));
        assertEquals(3000, room.waitTime);
        // 360,000,000 ms is 100 hours. The hour field grows past two digits and the wait returns
        // to 30 s.
        countdown.onTick(360_000_000L);
        assertEquals("100:00:00", clock(room));
        // Each tick changed the wait, so the listener was called once per tick.
        assertEquals(List.of(30000L, 10000L, 3000L, 30000L), waits);
    }

    @Test
    public void finishShowsZeroAndEmptiesAWinnerRoom() {
        SpikeRoomView room = new SpikeRoomView(activity);
        // A room in state 2 returns to state 0 and drops its spike when the countdown finishes.
        room.state = 2;
        new SpikeCountdown(room, 1000L).onFinish();
        assertEquals("00:00:00", clock(room));
        assertEquals(0, room.state);
        assertNull(room.spike);
    }
}
