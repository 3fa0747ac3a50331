/*
 * Wraps a support-library Toolbar in a FrameLayout so the app can style it and forward calls to
 * it. The three-argument constructor reads a background drawable resource from the ClToolbar
 * styleable before init() runs. init() builds the toolbar, applies that background, looks up the
 * status bar height by reflection and, if it finds one, pads and resizes the toolbar before adding
 * it to this frame. The public methods after that delegate to the inner toolbar, which therefore
 * has to exist first.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ActionProvider;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import cn.branonex.chelunwelfare.R;

public class ClToolbar extends FrameLayout {


    /**
     * Created in init(), which every constructor reaches, and dereferenced by every public method.
     */
    Toolbar toolbar;

    public ClToolbar(Context context) {
        super(context);
        init();
    }

    public ClToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute index 0 is read as a resource id, and 0 means none, so init() then skips the
        // background; this has to happen before init(), which reads backgroundRes.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClToolbar, defStyleAttr, 0);
        backgroundRes = a.getResourceId(0, 0);
        a.recycle();
        init();
    }


    /**
     * Stays 0 when the one-argument constructor is used, so such toolbars get no background
     * drawable.
     */
    private int backgroundRes;

    @SuppressLint("NewApi")
    private void init() {
        toolbar = new Toolbar(getContext());
        toolbar.setTitleTextColor(getResources().getColor(R.color.gray_black));
        int iOS = Build.VERSION.SDK_INT;

        if (backgroundRes > 0) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), backgroundRes);
            if (drawable != null) {
                // Bitmap backgrounds get dithering and bitmap filtering turned on before they are
                // stretched over the toolbar.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
                    bitmapDrawable.setDither(true);
                    bitmapDrawable.setFilterBitmap(true);
                    bitmapDrawable.setGravity(255);
                }

                // setBackground exists only from API 16, so older versions use
                // setBackgroundDrawable.
                if (iOS < 16) {
                    toolbar.setBackgroundDrawable(drawable);
                } else {
                    toolbar.setBackground(drawable);
                }

            }
        }

        // Stays 0 below API 16 or when the reflection lookup throws, and then applyStatusBarOffset
        // changes nothing.
        int statusBarHeight = 0;

        // 通过反射读取状态栏高度
        if (iOS >= 16) {
            try {
                // Reads the platform's hidden status_bar_height dimension id through reflection,
                // then resolves it to pixels through the app's resources.
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimens = dimenClass.newInstance();
                int statusBarHeightId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString());
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        applyStatusBarOffset(statusBarHeight);

        addView(toolbar);
    }

    /**
     * @param offset 沉浸模式下的 偏移量
     */
    private void applyStatusBarOffset(int offset) {

        // The offset's size only decides whether to adjust; the padding comes from two dimension
        // resources. With title_height 56px and navigation_bar_item_height 48px, (56 - 48) / 2 =
        // 4px is added above and below the frame's own padding, and the toolbar is fixed at 56px
        // high.
        if (offset > 0) {
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.navigation_bar_item_height);
            int height = getResources().getDimensionPixelSize(R.dimen.title_height);
            toolbar.setPadding(
                    getPaddingLeft(),
                    getPaddingTop() + (height - itemHeight) / 2,
                    getPaddingRight(),
                    getPaddingBottom() + (height - itemHeight) / 2);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            toolbar.setLayoutParams(layoutParams);

        }
    }

    public void setMenuItemVisible(int itemId, boolean visible) {
        // itemId must belong to the inflated menu, because findItem returns null for unknown ids
        // and the call then throws.
        toolbar.getMenu().findItem(itemId).setVisible(visible);
    }


    public void addCustomView(View v) {
        // v goes inside the inner toolbar, not this frame, so the toolbar lays it out.
        toolbar.addView(v);
    }


    public void inflateMenu(int resId) {
        toolbar.inflateMenu(resId);

        int count = toolbar.getMenu().size();

        // Each item whose action provider is a TextActionProvider gets a click listener on its
        // action view, bound to this toolbar and the item.
        for (int i = 0; i < count; i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            ActionProvider actionProvider = MenuItemCompat.getActionProvider(item);
            if (actionProvider != null && actionProvider instanceof TextActionProvider) {
                // 设置点击事件
                MenuItemCompat.getActionView(item).setOnClickListener(new ToolbarMenuClickListener(this, item));
            }
        }
    }


    public void setTitleTextColor(int color) {
        toolbar.setTitleTextColor(color);
    }

    public void setTitle(int resId) {
        toolbar.setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        toolbar.setSubtitle(subTitle);
    }

    public void setSubTitleTextColor(int color) {
        toolbar.setSubtitleTextColor(color);
    }


    public void setSubtitleTextAppearance(int resId) {
        toolbar.setSubtitleTextAppearance(getContext(), resId);
    }

    public void setLogo(int resId) {
        toolbar.setLogo(resId);
    }

    public void setLogo(Drawable drawable) {
        toolbar.setLogo(drawable);
    }

    public void setNavigationIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public void setNavigationIcon(Drawable icon) {
        toolbar.setNavigationIcon(icon);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    public Menu getMenu() {
        return toolbar.getMenu();
    }

    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        toolbar.setOnMenuItemClickListener(listener);
    }

}
