/*
 * Share target that copies the content's URL to the system clipboard and confirms with a short
 * toast; null content does nothing.
 */
package app.share2;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import app.share.ShareHandler;
import share.model.ShareContent;

public class CopyShareHandler extends ShareHandler
{
	private Context context;

	public CopyShareHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public void share(ShareContent shareContent)
	{
		if (shareContent != null)
		{
			// Uses the older android.text.ClipboardManager, whose setText takes plain text rather
			// than a ClipData.
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(shareContent.getUrl());
			Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
		}
	}
}
