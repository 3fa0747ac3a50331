package stats;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the resumed activities and tells the listeners when the app comes to the foreground (the
 * first resume) and when it goes to the background (a pause not followed by a resume within
 * BACKGROUND_DELAY, so switching between two screens does not count).
 */
public final class ActivityTracker {

    public enum State {
        IN_FOREGROUND, IN_BACKGROUND
    }

    public interface TrackerListener {
        void onStateChanged(State state);
    }

    private static final long BACKGROUND_DELAY = 500;

    private static ActivityTracker instance;

    private final List<TrackerListener> listeners = new ArrayList<TrackerListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int resumed;
    private boolean foreground;

    private final Runnable backgroundCheck = new Runnable() {
        @Override
        public void run() {
            if (resumed == 0 && foreground) {
                foreground = false;
                notifyListeners(State.IN_BACKGROUND);
            }
        }
    };

    private ActivityTracker() {
    }

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void addListener(TrackerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onActivityResumed(Activity activity) {
        handler.removeCallbacks(backgroundCheck);
        resumed++;
        if (!foreground) {
            foreground = true;
            notifyListeners(State.IN_FOREGROUND);
        }
    }

    public void onActivityPaused(Activity activity) {
        if (resumed > 0) {
            resumed--;
        }
        if (resumed == 0) {
            handler.postDelayed(backgroundCheck, BACKGROUND_DELAY);
        }
    }

    /**
     * Forgets the counts, as when the app terminates; the next resume is a new foreground start.
     */
    public void clear() {
        handler.removeCallbacks(backgroundCheck);
        resumed = 0;
        foreground = false;
    }

    private void notifyListeners(State state) {
        for (TrackerListener listener : new ArrayList<TrackerListener>(listeners)) {
            listener.onStateChanged(state);
        }
    }
}
