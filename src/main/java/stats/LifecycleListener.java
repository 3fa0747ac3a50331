/*
 * Reacts to tracker state changes: entering the foreground records a startup and starts a full
 * upload, while any other state stops the shared session's periodic upload timer.
 */
package stats;

import upload.Uploader;

final class LifecycleListener implements ActivityTracker.TrackerListener {
    @Override
    public void onStateChanged(ActivityTracker.State state) {
        if (ActivityTracker.State.IN_FOREGROUND == state) {
            if (StatsAgent.isInitialized()) {
                StatsAgent.session.uploader.recordStartup(StatsAgent.session);
            }
            Uploader.uploadAll(StatsAgent.session);
        } else {
            if (StatsAgent.session != null && StatsAgent.session.timer != null) {
                StatsAgent.session.timer.cancel();
                StatsAgent.session.timer = null;
            }
        }
    }
}
