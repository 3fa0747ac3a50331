package app.util;

import android.os.Environment;

public abstract class StorageUtil
{

    /**
     * flag true requires writable storage. false also accepts a read-only mount.
     */
    public static boolean isExternalStorageAvailable(boolean flag)
    {
        String s = Environment.getExternalStorageState();
        return "mounted".equals(s) || !flag && "mounted_ro".equals(s);
    }
}
