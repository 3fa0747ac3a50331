/*
 * Stores Java-serialized objects as files named id.bin in the app's private files directory. They
 * are read back only while the file's modification time is within a given age, so the file time
 * serves as the cache timestamp. Failures are swallowed: saving does nothing and loading returns
 * null.
 */
package app.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFileCache {

	/**
	 * 将对象持久化
	 */
	public static void saveObject(Context context, Object object, String id) {

		String path = String.format(context.getFilesDir() + "/%s.bin", id);

		try {
			ObjectOutputStream ow = new ObjectOutputStream(
					new FileOutputStream(path));
			try {
				ow.writeObject(object);
			} finally {
				ow.close();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 加载对象
	 * 
	 * @param expiries
	 *            缓存过期时间（毫秒）
	 */
	public static Object loadObjectIfFresh(Context context, String id,
			long expiries) {
		Object object = null;

		String path = String.format(context.getFilesDir() + "/%s.bin", id);

		try {

			File file = new File(path);
			// A missing file reports lastModified 0, so its age is huge and null is returned. With
			// an expiry of 3,600,000 ms, a file written 600,000 ms ago is read.
			if (System.currentTimeMillis() - file.lastModified() <= expiries) {
				ObjectInputStream objectIn = new ObjectInputStream(
						new FileInputStream(file));
				try {
					Object loaded = objectIn.readObject();
					object = loaded;
				} finally {
					objectIn.close();
				}
			}

		} catch (Exception e) {
		}

		return object;
	}

	/**
	 * 加载对象
	 */
	public static Object loadObject(Context context, String id) {
		// 60 * 60 * 1000 is 3,600,000 ms, so entries older than one hour load as null.
		return loadObjectIfFresh(context, id, 60 * 60 * 1000L);
	}

	/**
	 * 删除对象
	 */

	public static void delete(Context context, String id) {

		String path = String.format(context.getFilesDir() + "/%s.bin", id);
		File file = new File(path);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
	}

}
