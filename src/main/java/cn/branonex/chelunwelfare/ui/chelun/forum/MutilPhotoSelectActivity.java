/*
 * Builds an album list from the device's image store. initViews queries external images of four
 * MIME types, newest first. addPhoto puts each path into a combined all-photos album and into the
 * album whose bucket name matches. The combined album goes first only when at least one real album
 * exists. A RESULT_OK with request code 103 is passed on as this screen's own result. Destroying
 * the screen empties the shared ImageOptionsCache.pendingUrls collection.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import cn.branonex.chelunwelfare.R;
import ui.base.BaseActivity;
import app.util.ImageOptionsCache;

import java.util.ArrayList;
import java.util.List;

public class MutilPhotoSelectActivity extends BaseActivity {
    private String[] projection = new String[]{MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA,};
    /**
     * Each pair holds an album name and its paths, in the order each bucket is first met in the
     * query.
     */
    List<Pair<String, List<String>>> albums = new ArrayList<Pair<String, List<String>>>();
    private Pair<String, List<String>> allPhotosAlbum;
    private ListView listView;

    ArrayList<String> selectedPhotos;

    private static String extraSelectList = "tag_mutil_photo_select";
    private static String extraPhotoLimit = "tag_mutil_photo_limit";
    /**
     * This field is static, so the value last read by any instance is seen everywhere. initViews
     * resets it to 9 when the intent lacks extraPhotoLimit, and neither launch overload sets that
     * extra.
     */
    public static int maxPhotoCount = 9;

    public static void launch(Activity context, ArrayList<String> selectedPhotos, int requestCode) {
        Intent intent = new Intent(context, MutilPhotoSelectActivity.class);
        intent.putExtra(extraSelectList, selectedPhotos);
        context.startActivityForResult(intent, requestCode);
    }

    public static void launch(Fragment fg, ArrayList<String> selectedPhotos, int requestCode) {
        Intent intent = new Intent(fg.getActivity(), MutilPhotoSelectActivity.class);
        intent.putExtra(extraSelectList, selectedPhotos);
        fg.startActivityForResult(intent, requestCode);
    }

    Handler handler = new Handler(new FinishHandlerCallback(this));

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mutil_photo_select;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        selectedPhotos = intent.getStringArrayListExtra(extraSelectList);
        maxPhotoCount = intent.getIntExtra(extraPhotoLimit, 9);
        initNavigation();
        getToolbar().setTitle("相册列表");
        listView = (ListView) findViewById(R.id.listview);
        ContentResolver cr = this.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<String> paths = new ArrayList<String>();
        // The combined list is filled during the cursor loop but only put into albums afterwards,
        // so addPhoto's bucket search never matches it.
        allPhotosAlbum = new Pair<String, List<String>>("all_photo_key_111111111111", paths);

        Cursor cursor = cr.query(uri, projection, "mime_type=? or mime_type=? or mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"},
            MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int pathColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String bucket = cursor.getString(bucketColumn);
                    String path = cursor.getString(pathColumn);
                    addPhoto(bucket, path);
                }
                cursor.close();
            }

            // With no usable rows, albums stays empty and no combined entry is shown.
            if (albums.size() > 0) {
                albums.add(0, allPhotosAlbum);
            }

            AlbumListAdapter albumAdapter = new AlbumListAdapter(this);
            albumAdapter.addAlbums(albums);
            listView.setAdapter(albumAdapter);
            listView.setOnItemClickListener(new MutilPhotoItemClickListener(this));
        }

    }

    @Override
    public void onClick(View v) {

    }

    private void addPhoto(String bucket, String path) {
        // A row missing either its bucket name or its path appears in no album at all.
        if (bucket == null || path == null) {
            return;
        }

        allPhotosAlbum.second.add(path);
        // Albums are found by a linear search on the name. For example, paths p1, p2, p3 from
        // buckets A, B, A give A=[p1,p3], B=[p2] and all=[p1,p2,p3].
        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i).first.equals(bucket)) {
                albums.get(i).second.add(path);
                return;
            }
        }
        List<String> paths = new ArrayList<String>();
        paths.add(path);
        Pair<String, List<String>> album = new Pair<String, List<String>>(bucket, paths);
        albums.add(album);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    setResult(RESULT_OK, data);
                    // The result set just above is what the caller receives. The message goes to
                    // the handler built on FinishHandlerCallback.
                    handler.sendEmptyMessage(1);
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        // pendingUrls is static and shared with PhotoViewSelect, so any selection staged there is
        // lost when this screen is destroyed.
        ImageOptionsCache.pendingUrls.clear();
        super.onDestroy();
    }

}
