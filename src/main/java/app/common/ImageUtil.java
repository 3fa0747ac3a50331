/*
 * Shrinks image files: compressImage sends a file through compressFileToStream, which decodes it
 * at reduced resolution and re-encodes it as JPEG until it fits a size limit, then copies the
 * bytes into a new cache file from newImageFile. calculateInSampleSize gives the downsampling
 * factor from a bounds-only decode, and decodeRawResource decodes a raw resource with a
 * lower-memory pixel format.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.branonex.chelunwelfare.app.AppConfig;
import io.IoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	public static File newImageFile() {
		File tempDir = ensureDirectory(AppConfig.CACHE_DIR);
		return new File(tempDir, System.currentTimeMillis() + ".jpg");
	}

	/**
	 * Returns the same File whether or not mkdirs succeeds, so a directory that could not be
	 * created only shows up when the file is written.
	 */
	private static File ensureDirectory(String cacheDir) {
		File dir = new File(cacheDir);
		if (!dir.exists()) {
			if (dir.mkdirs()) {
				return dir;
			}
		}
		return dir;
	}

	public static File compressImage(File file) {
		File destFile = null;
		// Returns null when the source is null or missing or when the copy throws IOException;
		// otherwise returns a new cache file holding the compressed JPEG.
		if (file != null && file.exists()) {
			InputStream is = compressFileToStream(file.getAbsolutePath());
			destFile = ImageUtil.newImageFile();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(destFile);
				IoUtil.copy(is, fos);
				fos.flush();
			} catch (IOException e) {
				destFile = null;
			} finally {
				// Both streams are closed whether or not the copy succeeded.
				IoUtil.closeQuietly(is);
				IoUtil.closeQuietly(fos);
			}
		}
		return destFile;
	}

	/**
	 * Takes the smaller of the rounded height and width ratios; e.g. 1000 wide by 4000 high
	 * against 640x960 gives round(4.17)=4 and round(1.56)=2, so 2. An image within both bounds
	 * gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int outHeight = options.outHeight;
		final int outWidth = options.outWidth;
		int inSampleSize = 1;

		if (outHeight > reqHeight || outWidth > reqWidth) {
			final int heightRatio = Math.round((float) outHeight / (float) reqHeight);
			final int widthRatio = Math.round((float) outWidth / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	// Downsamples to about 640x960 and lowers the JPEG quality until the result is at most 100 KB
	public static InputStream compressFileToStream(String srcPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The bounds-only decode fills outWidth and outHeight without allocating pixels; the flag
		// must be cleared before the second decode.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		opts.inSampleSize = calculateInSampleSize(opts, 640, 960);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			bitmap = BitmapFactory.decodeFile(srcPath, opts);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// Integer division keeps the loop going while the output is 103424 bytes or more;
			// quality falls by 5 per round from 100.
			while (baos.toByteArray().length / 1024 > 100) {
				options -= 5;
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			is = new ByteArrayInputStream(baos.toByteArray());
			baos.flush();
			baos.close();
		} catch (Exception e) {
			// Returns is, which is still null if the failure came before the stream was built.
			return is;
		} finally {
			// The bytes are already copied into the returned stream, so the bitmap is recycled on
			// success as well.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return is;
	}

	public static Bitmap decodeRawResource(Context pContext, int pId) {
		BitmapFactory.Options lOptions = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel with no alpha.
		lOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		lOptions.inPurgeable = true;
		lOptions.inInputShareable = true;
		InputStream is = pContext.getResources().openRawResource(pId);
		try {
			return BitmapFactory.decodeStream(is, null, lOptions);
		} finally {
			IoUtil.closeQuietly(is);
		}
	}

}
