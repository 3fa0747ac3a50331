package cn.branonex.dalribex.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.branonex.dalribex.R;

/**
 * Horizontal row of tab buttons for a title bar. Each title becomes one button whose id is its
 * index, so a checked-change listener can switch on 0, 1, 2...
 */
public class TabRadioGroup extends RadioGroup {

    public TabRadioGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.tab_radio_padding_dalribex);
        for (int i = 0; i < titles.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(i);
            button.setText(titles[i]);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            button.setBackgroundResource(R.drawable.selector_tab_radio_bg_dalribex);
            button.setTextColor(getResources().getColorStateList(R.color.selector_tab_radio_text_dalribex));
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
