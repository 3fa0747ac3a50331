package app.share2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import storage.AppStorage;
import util.AppInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.share.ShareHandler;
import io.IoUtil;
import share.model.ShareContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSaveHandler extends ShareHandler
{

	/**
	 * Package-visible so ImageSaveListener can pass it to AppInfo.scanFile after an asynchronous
	 * load.
	 */
	Context context;

	public ImageSaveHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public void share(ShareContent shareContent)
	{
		// Null content or an empty image URL leaves the method without saving or showing anything.
		if (shareContent != null && !TextUtils.isEmpty(shareContent.getImageUrl()))
		{
			try
			{
				String imageUrl = shareContent.getImageUrl();
				// gif图片需要特殊处理
				if (imageUrl.toLowerCase().endsWith(".gif"))
				{
					// If this lookup returns null, the gif route saves nothing and shows no toast.
					File file = AppStorage.getInstance().getFile(imageUrl);
					if (file != null)
					{
						File saveDir = getSaveDirectory();
						// E.g. a clock reading of 1712 ms gives the name 1712.gif in the chosen
						// folder.
						File saveFile = new File(saveDir, (System.currentTimeMillis()) + ".gif");
						copyFile(file, saveFile);
						AppInfo.scanFile(context, Uri.fromFile(saveFile));
					}
				}
				else
				{
					// Remote images are handed to the loader and saving continues in
					// ImageSaveListener.onLoadingComplete, so share returns before anything is
					// written and errors there never reach the catch below.
					if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))
					{
						ImageLoader.getInstance().loadImage(imageUrl, new ImageSaveListener(this));
					}
					else
					{
						if (imageUrl.startsWith("file://"))
						{
							String image = imageUrl.replaceAll("file://", "");
							File saveDir = getSaveDirectory();
							File saveFile = new File(saveDir, (System.currentTimeMillis()) + ".jpg");
							copyFile(new File(image), saveFile);
							AppInfo.scanFile(context, Uri.fromFile(saveFile));
						}
						else
						{
							File saveDir = getSaveDirectory();
							File saveFile = new File(saveDir, (System.currentTimeMillis()) + ".jpg");
							// Any other non-empty value is used unchanged as a filesystem path.
							copyFile(new File(shareContent.getImageUrl()), saveFile);
							AppInfo.scanFile(context, Uri.fromFile(saveFile));
						}
					}
				}
			}
			catch (Exception e)
			{
				// Catches IOExceptions from copyFile, including a missing source, as well as
				// runtime errors from the branches above.
				Toast.makeText(context, "这个图片暂时不能保存", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 100. It is not recycled: the image loader's memory
	 * cache owns it. Returns false on an I/O failure.
	 */
	boolean saveBitmap(Bitmap bitmap, File file)
	{
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			// Closing inside the try means a failed close is caught and yields false instead of
			// true.
			out.close();
			return true;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			IoUtil.closeQuietly(out);
		}
		return false;
	}
	
	/**
	 * Copies in 1024-byte chunks until read reports end of stream; any IOException, including a
	 * missing source file, propagates to the caller.
	 */
	public void copyFile(File oldFile, File newFile) throws IOException
	{
		// Opened before the try, so if this throws there is no stream to close yet.
		InputStream inStream = new FileInputStream(oldFile);
		OutputStream outStream = null;
		try
		{
			outStream = new FileOutputStream(newFile);
			byte[] buffer = new byte[1024];
			int length;
	        while ((length = inStream.read(buffer)) > 0)
	        {
	            outStream.write(buffer, 0, length);
	        }
	        inStream.close();
			outStream.close();
		}
		finally
		{
			IoUtil.closeQuietly(inStream);
			IoUtil.closeQuietly(outStream);
		}
	}

	/**
	 * Returns a File either way; the result of mkdir is not checked, so a failed create only shows
	 * up when writing into the folder throws.
	 */
	final File getSaveDirectory()
	{
		File DCIM = Environment.getExternalStorageDirectory();
		File root = new File(DCIM, "Photo");
		// "Photo" first, then "DCIM"; "Photo" is created if neither exists
		if (root.exists() && root.isDirectory())
		{

		}
		else
		{
			File photo = new File(DCIM, "DCIM");
			if (photo.exists() && photo.isDirectory())
			{
				root = photo;
			}
			else
			{
				if (root.exists() && root.isDirectory())
				{

				}
				else
				{
					root.mkdir();
				}
			}
		}
		return root;
	}



}
