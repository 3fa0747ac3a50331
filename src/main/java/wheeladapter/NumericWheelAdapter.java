/*
 * Presents the consecutive integers minValue..maxValue as wheel items, with index 0 being
 * minValue. Labels come from String.format with the given pattern, or plain digits when the
 * pattern is null.
 */
package wheeladapter;

import android.content.Context;

/**
 * The whole numbers from min to max, each written with format (for example "%02d 点").
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 0 to 23 gives 24 items.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : String.valueOf(value);
    }
}
