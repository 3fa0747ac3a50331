package stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.log.LogDatabaseHelper;
import app.analytics.log.LogRepository;

/**
 * Rules of the app's own analytics: a stable install id, and the flags of each startup record; and
 * U2, the batched upload of the log when the app comes to the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** new, new_version and cold of the latest startup row (type 2). */
    private String lastStartup() {
        Cursor c = LogDatabaseHelper.getInstance(app).getReadableDatabase()
                .rawQuery("select new, new_version, cold from log where type = 2 order by id desc limit 1", null);
        c.moveToFirst();
        String flags = c.getInt(0) + "," + c.getInt(1) + "," + c.getInt(2);
        c.close();
        return flags;
    }

    /** The agent is process-wide: the upload timer a test started stops with it. */
    @After
    public void tearDown() {
        if (StatsAgent.session != null && StatsAgent.session.timer != null) {
            StatsAgent.session.timer.cancel();
            StatsAgent.session.timer = null;
        }
    }

    @Test
    public void installIdIsMadeOnceAndKept() {
        SessionInfo session = new SessionInfo();
        String guid = session.getGuid(app);
        assertEquals(guid, new SessionInfo().getGuid(app));
        assertEquals(guid, app.getSharedPreferences("analytics_sdk", 0).getString("guid", null));
        assertNotEquals(guid, session.generateUdid(app));
    }

    @Test
    public void startupRecordsFlagFirstInstallAndColdStart() {
        SessionInfo session = new SessionInfo();
        LogRepository logs = new LogRepository(app);
        logs.recordStartup(session);
        assertEquals("1,0,1", lastStartup());
        logs.recordStartup(session);
        assertEquals("0,0,0", lastStartup());

        // after the app terminated (StatsAgent.onTerminate) the next start is cold again
        logs.resetColdStart();
        logs.recordStartup(session);
        assertEquals("0,0,1", lastStartup());
    }

    @Test
    public void logIsUploadedWhenTheAppComesToTheForeground() throws Exception {
        testsupport.TestServer.start();
        testsupport.TestServer.respondWithStub("/rtanalysis/dcdatacoll.do");
        // The log helper and the agent are process-wide; this test's application starts them afresh.
        java.lang.reflect.Field helper = LogDatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        StatsAgent.onTerminate(app);
        StatsAgent.session = null;
        StatsAgent.init(app, null);

        // The first screen resumed brings the app to the foreground: a startup row, then the upload.
        org.robolectric.Robolectric.buildActivity(cn.branonex.chelunwelfare.ui.main.SpikeGuideActivity.class).setup();
        assertEquals("1,0,1", lastStartup());
        testsupport.TestServer.waitUntil(() -> uploaded() > 0);
        testsupport.TestServer.Request upload = testsupport.TestServer.requestsFor("/rtanalysis/dcdatacoll.do").get(0);
        assertEquals("POST", upload.method);
        assertEquals(32, upload.param("sign").length());
        assertEquals(0, LogDatabaseHelper.getInstance(app).getReadableDatabase()
                .rawQuery("select id from log where type = 2 and upload_status = 0", null).getCount());
    }

    private int uploaded() {
        Cursor c = LogDatabaseHelper.getInstance(app).getReadableDatabase()
                .rawQuery("select id from log where upload_status = 1", null);
        int n = c.getCount();
        c.close();
        return n;
    }
}
