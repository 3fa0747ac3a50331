/*
 * Shows a guide tip as a full-screen transparent window over an activity, with an image chosen by
 * key and placed next to a target view. Only one tip can be up at a time, tracked by the static
 * isShowing and overlayLayout: show sets them and hide clears the flag and removes the layout.
 * show picks the drawable, computes the image's top-left margin from the view's screen position
 * and adds the window. It then either shows the image at once or plays a pop animation whose
 * listener makes the overlay tappable. A tap calls hide and then the optional listener.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.branonex.chelunwelfare.R;

public class TipOverlay {
	/**
	 * Static, so shared by every activity: while it is true, every show call returns false until
	 * hide runs.
	 */
	public static boolean isShowing = false;
	/**
	 * Holds the last overlay added; hide removes it only while it is still attached.
	 */
	public static View overlayLayout;

	public static boolean show(Activity activity, final String key, final View view) {
		return show(activity, key, view, null);
	}

	public static boolean show(Activity activity, final String key, final View view, final View.OnClickListener listener) {
		// Returns false without touching any state, so callers can tell whether their tip was
		// shown.
		if (activity == null || isShowing) {
			return false;
		}

		// The key must be one of those listed: an unknown key leaves the id at 0, which is not a
		// resource id, so getDrawable below throws.
		int pointIconResourceId = 0;
		if (TextUtils.equals("tip_tab_main", key)) {
			pointIconResourceId = R.drawable.tip_meiricheyu;
		} else if (TextUtils.equals("tip_forum_tag", key)) {
			pointIconResourceId = R.drawable.tip_forum_tag;
		} else if (TextUtils.equals("tip_zan_topic", key)) {
			pointIconResourceId = R.drawable.tip_zan;
		} else if (TextUtils.equals("tip_gift", key)) {
			pointIconResourceId = R.drawable.tip_gift;
		} else if (TextUtils.equals("tip_friends", key)) {
			pointIconResourceId = R.drawable.tip_friends;
		} else if (TextUtils.equals("tip_recruit", key)) {
			pointIconResourceId = R.drawable.tip_recruit;
		} else if (TextUtils.equals("tip_join_activity", key)) {
			pointIconResourceId = R.drawable.tip_join_activity_icon;
		} else if (TextUtils.equals("tip_information_activity", key)) {
			pointIconResourceId = R.drawable.tip_information_refresh_icon;
		} else if (TextUtils.equals("tip_personal_vip", key)) {
			pointIconResourceId = R.drawable.tip_personal_vip;
		} else if (TextUtils.equals("tip_personal_impression", key)) {
			pointIconResourceId = R.drawable.tip_personal_impression;
		} else if (TextUtils.equals("tip_personal_star_level", key)) {
			pointIconResourceId = R.drawable.tip_personal_star_level;
		} else if (TextUtils.equals("tip_personal_praise", key)) {
			pointIconResourceId = R.drawable.tip_personal_praise;
		} else if (TextUtils.equals("tip_personal_praise_finish", key)) {
			pointIconResourceId = R.drawable.tip_personal_praise_finish;
		} else if (TextUtils.equals("tip_personal_share", key)) {
			pointIconResourceId = R.drawable.tip_pensonal_share;
		} else if (TextUtils.equals("tip_personal_car_edit_add_btn", key)) {
			pointIconResourceId = R.drawable.tip_edit_car_add_btn;
		} else if (TextUtils.equals("tip_main_scan_plate", key)) {
			pointIconResourceId = R.drawable.tip_scan_plate;
		} else if (TextUtils.equals("tip_main_search_carno", key)) {
			pointIconResourceId = R.drawable.tip_search_carno;
		} else if (TextUtils.equals("tip_carcard_permission", key)) {
			pointIconResourceId = R.drawable.tip_carcard_permission;
		} else if (TextUtils.equals("tip_main_nearby_friends", key)) {
			pointIconResourceId = R.drawable.tip_main_nearby_friends;
		} else if (TextUtils.equals("tip_main_question", key)) {
			pointIconResourceId = R.drawable.tip_main_question;
		} else if (TextUtils.equals("tip_main_chelunhui", key)) {
			pointIconResourceId = R.drawable.tip_main_chelunhui;
		}

		overlayLayout = new FrameLayout(activity);
		overlayLayout.setLayoutParams(new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		//获得箭头图
		ImageView pointInageView = new ImageView(activity);
		Drawable targetDrawable = activity.getResources().getDrawable(pointIconResourceId);
		pointInageView.setImageDrawable(targetDrawable);
		FrameLayout.LayoutParams pointLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Screen coordinates of the target view, left at 0,0 when view is null. Only tip_tab_main
		// and tip_forum_tag call no method on view, so every other key needs a non-null view.
		int visiblePostition[] = new int[2];
		int imgWidth = 0, imgHeight = 0;
		if (view != null) {
			view.getLocationOnScreen(visiblePostition);
		}
		overlayLayout.setBackgroundColor(Color.TRANSPARENT);
		// tip_tab_main is centred by gravity with zero margins over a dimmed black background with
		// 0x99 alpha. Every other key keeps the transparent background and is placed only by the
		// margins computed below.
		if (TextUtils.equals("tip_tab_main", key)) {
			pointLayoutParams.gravity = Gravity.CENTER;
			overlayLayout.setBackgroundColor(0x99000000);
			imgWidth = 0;
			imgHeight = 0;
		} else if (TextUtils.equals("tip_forum_tag", key)) {//相对于底部
			// Margins are screen pixels in int arithmetic, multiplying before dividing, and may go
			// negative near the left or top edge. E.g. a view at (500, 1200) and a 295x295
			// drawable give left 500 - 295*235/295 = 265 and top 1200 - 295*260/295 = 940.
			imgWidth = visiblePostition[0] - targetDrawable.getIntrinsicWidth() * 235 / 295;
			imgHeight = visiblePostition[1] - targetDrawable.getIntrinsicHeight() * 260 / 295;
		} else if (TextUtils.equals("tip_zan_topic", key) || TextUtils.equals("tip_join_activity", key)) {//相对于底部
			// Starts from the view's right edge. E.g. a view at (100, 800), 200 wide, with a
			// 259x258 drawable gives left 100 + 200 - 26 = 274 and top 800 - 174 + 20 = 646; the
			// 20 is unscaled pixels.
			imgWidth = visiblePostition[0] + view.getWidth() - targetDrawable.getIntrinsicWidth() * 26 / 259;
			imgHeight = visiblePostition[1] - targetDrawable.getIntrinsicHeight() * 174 / 258 + 20;
		} else if (TextUtils.equals("tip_gift", key)) {//相对于顶部
			// Top is the view's bottom edge, so the image sits below the view.
			imgWidth = visiblePostition[0] + view.getWidth() - targetDrawable.getIntrinsicWidth() * 82 / 298;
			imgHeight = visiblePostition[1] + view.getHeight();
		} else if (TextUtils.equals("tip_friends", key)) {
			imgWidth = visiblePostition[0] - targetDrawable.getIntrinsicWidth() + targetDrawable.getIntrinsicWidth() * 18 / 262 + view.getWidth() / 5;
			imgHeight = visiblePostition[1] + view.getHeight() - targetDrawable.getIntrinsicHeight() * 72 / 258 - view.getHeight() / 5;
		} else if (TextUtils.equals("tip_recruit", key)) {
			imgWidth = visiblePostition[0] - targetDrawable.getIntrinsicWidth() * 240 / 333 + view.getWidth() / 2;
			imgHeight = visiblePostition[1] - targetDrawable.getIntrinsicHeight() * 286 / 333;
		} else if (TextUtils.equals("tip_information_activity", key)) {
			// Centres the image horizontally on the view and puts its bottom edge on the view's
			// top edge; tip_main_chelunhui uses the same formula.
			imgWidth = visiblePostition[0] + view.getWidth() / 2 - targetDrawable.getIntrinsicWidth() / 2;
			imgHeight = visiblePostition[1] - targetDrawable.getIntrinsicHeight();
		} else if (TextUtils.equals("tip_personal_vip", key)) {
			// Left starts at the view's right edge, and top is offset from the view's vertical
			// middle.
			imgWidth = visiblePostition[0] + view.getWidth();
			imgHeight = visiblePostition[1] + view.getHeight() / 2 - targetDrawable.getIntrinsicHeight() * 115 / 260;
		} else if (TextUtils.equals("tip_personal_impression", key)) {
			imgWidth = visiblePostition[0] + view.getWidth();
			imgHeight = visiblePostition[1] + view.getHeight() / 2 - targetDrawable.getIntrinsicHeight() / 2;
		} else if (TextUtils.equals("tip_personal_star_level", key)) {
			imgWidth = visiblePostition[0] + view.getWidth() / 2 - targetDrawable.getIntrinsicWidth() * 30 / 260;
			imgHeight = visiblePostition[1] - targetDrawable.getIntrinsicHeight() * 200 / 260;
		} else if (TextUtils.equals("tip_personal_praise", key)) { //相对于底部
			// Centred on the view, with the image's bottom 20 pixels below the view's top edge;
			// the finish variant below uses the same formula.
			imgWidth = visiblePostition[0] + view.getWidth() / 2 - targetDrawable.getIntrinsicWidth() / 2;
			imgHeight = visiblePostition[1] - targetDrawable.getIntrinsicHeight() + 20;
		} else if (TextUtils.equals("tip_personal_praise_finish", key)) { //相对于底部
			imgWidth = visiblePostition[0] + view.getWidth() / 2 - targetDrawable.getIntrinsicWidth() / 2;
			imgHeight = visiblePostition[1] - targetDrawable.getIntrinsicHeight() + 20;
		}else if (TextUtils.equals("tip_personal_share", key)) {//相对于顶部
			imgWidth = visiblePostition[0] - targetDrawable.getIntrinsicWidth() + targetDrawable.getIntrinsicWidth() * 20 / 260;
			imgHeight = visiblePostition[1] + view.getHeight() * 4 / 5 - targetDrawable.getIntrinsicHeight() * 54 / 260;
		} else if (TextUtils.equals("tip_personal_car_edit_add_btn", key)) {//相对于顶部
			imgWidth = visiblePostition[0] - targetDrawable.getIntrinsicWidth() + view.getWidth() / 5;
			imgHeight = visiblePostition[1] + view.getHeight() * 4 / 5 - targetDrawable.getIntrinsicHeight() * 54 / 260 - view.getHeight()/5;
		} else if (TextUtils.equals("tip_main_scan_plate", key)) {//相对于顶部
			imgWidth = visiblePostition[0] - targetDrawable.getIntrinsicWidth() + targetDrawable.getIntrinsicWidth() * 35 / 260 + view.getWidth() / 5;
			imgHeight = visiblePostition[1] + view.getHeight() - targetDrawable.getIntrinsicHeight() * 55 / 260 - view.getHeight() / 5;
		} else if (TextUtils.equals("tip_main_search_carno", key)) {//相对于顶部
			// Same formula as tip_main_scan_plate; tip_carcard_permission repeats it again.
			imgWidth = visiblePostition[0] - targetDrawable.getIntrinsicWidth() + targetDrawable.getIntrinsicWidth() * 35 / 260 + view.getWidth() / 5;
			imgHeight = visiblePostition[1] + view.getHeight() - targetDrawable.getIntrinsicHeight() * 55 / 260 - view.getHeight() / 5;
		} else if (TextUtils.equals("tip_carcard_permission", key)) {//相对于顶部
			imgWidth = visiblePostition[0] - targetDrawable.getIntrinsicWidth() + targetDrawable.getIntrinsicWidth() * 35 / 260 + view.getWidth() / 5;
			imgHeight = visiblePostition[1] + view.getHeight() - targetDrawable.getIntrinsicHeight() * 55 / 260 - view.getHeight() / 5;
		} else if (TextUtils.equals("tip_main_nearby_friends", key)) {
			imgWidth = visiblePostition[0] - targetDrawable.getIntrinsicWidth()+targetDrawable.getIntrinsicWidth()*80/260+view.getWidth()/10;
			imgHeight = visiblePostition[1]+view.getHeight()-view.getHeight()/10;
		}else if (TextUtils.equals("tip_main_question", key)) {
			// Same formula as tip_main_nearby_friends.
			imgWidth = visiblePostition[0] - targetDrawable.getIntrinsicWidth()+targetDrawable.getIntrinsicWidth()*80/260+view.getWidth()/10;
			imgHeight = visiblePostition[1]+view.getHeight()-view.getHeight()/10;
		}else if (TextUtils.equals("tip_main_chelunhui", key)) {
			imgWidth = visiblePostition[0] + view.getWidth() / 2 - targetDrawable.getIntrinsicWidth() / 2;
			imgHeight = visiblePostition[1] - targetDrawable.getIntrinsicHeight();
		}

		// Only left and top margins are set. With the frame's default top-left child gravity they
		// place the image's top-left corner directly; for tip_tab_main, the CENTER gravity and
		// zero margins centre it instead.
		pointLayoutParams.setMargins(imgWidth, imgHeight, 0, 0);
		pointInageView.setLayoutParams(pointLayoutParams);
		((FrameLayout) overlayLayout).addView(pointInageView);

		// 加载动画
		pointInageView.setImageResource(pointIconResourceId);
		// Stays invisible until the pop animation ends and TipAnimationListener makes it visible.
		pointInageView.setVisibility(View.INVISIBLE);

		final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
		// The window is pinned top-left and laid out over the whole screen, so margins taken from
		// getLocationOnScreen line up with the window's own coordinates. The translucent format
		// lets the activity show through, and FLAG_KEEP_SCREEN_ON keeps the display awake while
		// the tip is up.
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowParams.width = LayoutParams.MATCH_PARENT;
		windowParams.height = LayoutParams.MATCH_PARENT;
		windowParams.flags = LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_LAYOUT_NO_LIMITS |
				LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_KEEP_SCREEN_ON;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;
		activity.getWindowManager().addView(overlayLayout, windowParams);
		// Set only after addView returns, so if adding the window throws, the flag stays false.
		isShowing = true;

		// The main-tab tip appears at once and is tappable immediately; all other tips become
		// tappable only after their pop animation ends.
		if (TextUtils.equals("tip_tab_main", key)) {
			pointInageView.setVisibility(View.VISIBLE);
			overlayLayout.setOnClickListener(new TipDismissListener(activity, listener));
		} else {
			ScaleAnimationUtil.playPopAnimation(pointInageView, new TipAnimationListener(pointInageView, (FrameLayout) overlayLayout, activity, listener));
		}
		return true;
	}

	/**
	 * Clears isShowing even when nothing was removed, so a later show can run. Removal goes
	 * through the given activity's window manager, so pass the activity that showed the tip. The
	 * parent check skips removal when the layout is not attached.
	 */
	public static void hide(Activity activity) {
		if (overlayLayout != null && overlayLayout.getParent() != null) {
			activity.getWindowManager().removeView(overlayLayout);
		}
		isShowing = false;
	}
}
