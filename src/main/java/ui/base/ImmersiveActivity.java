/*
 * Base activity that can draw content behind the status bar. When a subclass's shouldUseImmersive
 * returns true, onCreate picks the method by platform version. Versions 21 and up, and 16 to 18,
 * set the layout-stable and layout-fullscreen system UI flags, while 19 and 20 set the
 * translucent-status window flag.
 */
package ui.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersiveActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (shouldUseImmersive()) {
			// 19及以上使用沉浸式
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				//noinspection deprecation
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				//noinspection deprecation
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean immersive) {
		Window w = getWindow();
		WindowManager.LayoutParams winParams = w.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (immersive) {
			winParams.flags |= bits;
		} else {
			// Clearing removes only the translucent-status bit and keeps every other window flag.
			winParams.flags &= ~bits;
		}
		w.setAttributes(winParams);
	}

	/**
	 * Defaults to false, so subclasses that do not override this get no immersive layout.
	 */
	protected boolean shouldUseImmersive() {
		return false;
	}
}
