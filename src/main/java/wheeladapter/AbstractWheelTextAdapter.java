/*
 * Base for wheel adapters that supply the item count and texts. It works out the text size and
 * colour lazily, from the item layout or from defaults, and keeps them until the layout resources
 * change.
 */
package wheeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Text items for a wheel. An item layout with a text view (setItemResource, setItemTextResource)
 * gives the text size and colour; without one the defaults are used.
 */
public abstract class AbstractWheelTextAdapter {

    public static final int DEFAULT_TEXT_COLOR = 0xff333333;
    public static final int DEFAULT_TEXT_SIZE_SP = 18;

    protected final Context context;
    private int itemResourceId;
    private int itemTextResourceId;
    /**
     * -1 means the style has not been read yet; both getters test it, so one read fills both
     * fields.
     */
    private float textSize = -1;
    private int textColor = DEFAULT_TEXT_COLOR;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
        // Resetting the size makes the next getter read the style again from the new layout.
        textSize = -1;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
        textSize = -1;
    }

    private void readItemStyle(Context ctx) {
        // Defaults come first, in pixels: 18sp at a scaledDensity of 2 gives 36.
        textSize = DEFAULT_TEXT_SIZE_SP * ctx.getResources().getDisplayMetrics().scaledDensity;
        textColor = DEFAULT_TEXT_COLOR;
        if (itemResourceId != 0) {
            View item = LayoutInflater.from(ctx).inflate(itemResourceId, null, false);
            // With no text resource id, the layout's root itself must be a TextView; otherwise the
            // defaults stay.
            View text = itemTextResourceId != 0 ? item.findViewById(itemTextResourceId) : item;
            if (text instanceof TextView) {
                textSize = ((TextView) text).getTextSize();
                textColor = ((TextView) text).getCurrentTextColor();
            }
        }
    }

    public float getTextSize(Context ctx) {
        if (textSize < 0) {
            readItemStyle(ctx);
        }
        return textSize;
    }

    public int getTextColor(Context ctx) {
        if (textSize < 0) {
            readItemStyle(ctx);
        }
        return textColor;
    }
}
