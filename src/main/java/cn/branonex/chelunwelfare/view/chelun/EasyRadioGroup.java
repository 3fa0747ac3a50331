/*
 * Groups clickable child views into a single-selection set without RadioGroup's need for a shared
 * parent. After inflation, init() creates the list and initRadios() collects the enabled direct
 * children, attaching a SelectionClickListener that carries each child's index. uncheckOthers()
 * clears the selected state of every other collected view, and setCurrentItem() reuses the same
 * click path through performClick(). removeAllViews() also forgets the collected views and the
 * checked one.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Easy RadioGroup without limitations of same parent of RadioGroup and RadioButtons
 */
public class EasyRadioGroup extends LinearLayout {
    private List<View> radios;
    OnCheckedListener checkedListener;
    View checkedView;

    int function;

    public EasyRadioGroup(Context context) {
        this(context, null);
    }

    public EasyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedListener(OnCheckedListener listener) {
        this.checkedListener = listener;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();

        checkedView = null;

        if (radios != null) {
            radios.clear();
        }
    }

    /**
     * The list is created only here, from onFinishInflate(); initRadios() and uncheckOthers() need
     * it to exist.
     */
    private void init() {
        radios = new ArrayList<View>();

        function = 1;

        initRadios();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        init();
    }

    final void uncheckOthers(View checkedView) {
        for (int i = 0; i < radios.size(); i++) {
            View view = radios.get(i);
            if (view != checkedView && view.isSelected())
                view.setSelected(false);
        }
    }

    @Override
    public void childDrawableStateChanged(View child) {
        super.childDrawableStateChanged(child);
    }

    public void setCurrentItem(int index) {
        // Indices at or past the list size are ignored; the index must not be negative.
        if (radios != null && index < radios.size()) {
            radios.get(index).performClick();
        }
    }

    public void setFunction(int function) {
        this.function = function;
    }


    public void initRadios() {
        int childCount = getChildCount();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            // Disabled children, such as dividers, are skipped and take no index; contains() keeps
            // a repeated call from adding a view twice, while every collected view gets a fresh
            // listener.
            if (child.isEnabled() && !radios.contains(child)) {
                radios.add(child);
            }
        }
        for (int i = 0; i < radios.size(); i++) {
            radios.get(i).setOnClickListener(new SelectionClickListener(this, i));
        }
    }

    public interface OnCheckedListener {

        public void onChecked(View view, boolean fromUser, int position);
    }
}
