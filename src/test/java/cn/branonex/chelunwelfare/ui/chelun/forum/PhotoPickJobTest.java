/*
 * Drives the photo-picking flow under Robolectric. A stub media provider serves three real files
 * spread over two albums. The reply box starts the album list for a result, and the album list
 * starts the per-album grid. Each screen is built from the intent the previous one started.
 * Results are handed back by hand with receiveResult, so the selection travels grid → album list →
 * reply box. setUp starts the test server, signs a user in, clears two static singletons by
 * reflection and marks external storage mounted, so each run starts from the same state.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import app.database.DraftDbHelper;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** L11: from the reply box the user picks an album, selects photos (and drops one again), previews them and brings them back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickJobTest {

    /** The device's gallery: two albums, newest photo first. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered. Each row is an album name followed by
         * a file path. query returns these rows in array order whatever uri, selection or sort
         * order it is given.
         */
        static String[][] rows;

        @Override
        public boolean onCreate() {
            // Returning true reports a successful load; there is nothing to prepare because the
            // rows live in a static field.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns take the caller's projection names, so the app's columns map
            // onto each row's two values by position. MatrixCursor.addRow rejects a row whose
            // length differs from the column count, so the projection must have exactly two
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The write and type operations are inert: no MIME type, no inserted uri and zero rows
         * changed, because this test only reads the gallery.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // Setting these static fields to null (the null target means a static field) makes the
        // share manager and the draft database helper get rebuilt for this test's application
        // instead of being carried over from an earlier test.
        for (Field f : new Field[] {WelfareApplication.class.getDeclaredField("shareManager"),
                DraftDbHelper.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        // Replaces Robolectric's default storage state with mounted, so any storage check made by
        // the photo screens passes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void photosPickedFromAnAlbumReachTheReplyBox() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            File photo = new File(dir, "IMG_" + i + ".jpg");
            // The bytes are arbitrary; the files only need to exist, and the assertions compare
            // paths, not image content.
            Files.write(photo.toPath(), new byte[] {1, 2, 3});
            paths[i] = photo.getAbsolutePath();
        }
        // Camera holds paths[0] and paths[2], and Screenshots holds paths[1]. Since the rows come
        // newest first, paths[0] is the newest photo, which puts Camera ahead of Screenshots.
        Gallery.rows = new String[][] {{"Camera", paths[0]}, {"Screenshots", paths[1]}, {"Camera", paths[2]}};
        // Registers the stub under the MediaStore authority, so the app's media queries resolve to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        // The reply box of a topic, its photo button.
        Intent reply = new Intent(RuntimeEnvironment.getApplication(), SendTopicDialogActivity.class)
                .putExtra("tag_send_dialog_topics", "501").putExtra("tag_send_dialog_forum_name", "车友晒单");
        SendTopicDialogActivity box = Robolectric.buildActivity(SendTopicDialogActivity.class, reply).setup().get();
        ForumTopicDetailJobTest.tapText(box.sendMsgView.photoView, "相册");
        ShadowActivity.IntentForResult albumsStart = Shadows.shadowOf(box).getNextStartedActivityForResult();
        assertEquals(MutilPhotoSelectActivity.class.getName(), albumsStart.intent.getComponent().getClassName());
        assertEquals(103, albumsStart.requestCode);

        // All photos first, then the albums in the order of their newest photo.
        MutilPhotoSelectActivity albums = Robolectric.buildActivity(MutilPhotoSelectActivity.class, albumsStart.intent).setup().get();
        ListView albumList = (ListView) albums.findViewById(R.id.listview);
        // Three rows: the all-photos entry, then Camera, then Screenshots. Position 1 is therefore
        // Camera.
        assertEquals(3, albumList.getAdapter().getCount());
        albumList.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult cameraStart = Shadows.shadowOf(albums).getNextStartedActivityForResult();
        assertEquals(PhotoViewSelect.class.getName(), cameraStart.intent.getComponent().getClassName());

        PhotoViewSelect camera = Robolectric.buildActivity(PhotoViewSelect.class, cameraStart.intent).setup().get();
        GridView grid = (GridView) camera.findViewById(R.id.gridview);
        // Camera's two photos, paths[0] and paths[2].
        assertEquals(2, grid.getAdapter().getCount());
        // A view from the adapter is passed as the clicked view so the click handler has a row to
        // work with. Positions 0 and 1 select both Camera photos.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("2", camera.countText.getText().toString());
        // Tapping a selected photo drops it again.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("1", camera.countText.getText().toString());

        // A thumbnail opens the preview of the selection.
        android.widget.LinearLayout strip = (android.widget.LinearLayout) camera.findViewById(R.id.photo_container);
        // After the second photo is dropped, one thumbnail remains, for paths[0].
        assertEquals(1, strip.getChildCount());
        strip.getChildAt(0).performClick();
        ShadowActivity.IntentForResult preview = Shadows.shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(PhotoReViewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // The preview receives the selected paths as a string list under this key; its first entry
        // is paths[0].
        assertEquals(paths[0], preview.intent.getStringArrayListExtra("tag_need_photo_model_list").get(0));

        camera.findViewById(R.id.complete_btn).performClick();
        assertTrue(camera.isFinishing());
        Intent picked = Shadows.shadowOf(camera).getResultIntent();
        // Separately built activities do not pass results to each other, so the grid's result is
        // delivered to the album list by hand. The album list then relays it and finishes.
        Shadows.shadowOf(albums).receiveResult(cameraStart.intent, Activity.RESULT_OK, picked);
        // Runs work posted to the main looper, so the album list's relay completes before
        // isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(albums.isFinishing());
        // The same hand delivery one level up: the album list's result goes into the reply box
        // under the intent it was started with.
        Shadows.shadowOf(box).receiveResult(albumsStart.intent, Activity.RESULT_OK, Shadows.shadowOf(albums).getResultIntent());
        ShadowLooper.idleMainLooper();

        // Only paths[0] arrives, matching the single selection left in the grid, and the count
        // view reads 1.
        assertEquals(1, box.sendMsgView.photoView.getImgUris().size());
        assertEquals(paths[0], box.sendMsgView.photoView.getImgUris().get(0));
        assertEquals("1", ((TextView) box.photoCountView).getText().toString());
    }
}
