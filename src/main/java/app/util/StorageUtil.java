package app.util;

import android.os.Environment;

public abstract class StorageUtil
{

    /**
     * requireWritable true requires writable storage. false also accepts a read-only mount.
     */
    public static boolean isExternalStorageAvailable(boolean requireWritable)
    {
        String state = Environment.getExternalStorageState();
        return "mounted".equals(state) || !requireWritable && "mounted_ro".equals(state);
    }
}
