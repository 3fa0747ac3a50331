/*
 * Click handler for one child of EasyRadioGroup. It applies the group's selection mode to the
 * clicked view, then reports the result.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

class SelectionClickListener implements View.OnClickListener {
    final EasyRadioGroup group;
    final int index;

    SelectionClickListener(EasyRadioGroup group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // 1: single selection, 2: toggle
        if (group.function == 1) {
            if (v.isSelected() == false) {
                v.setSelected(true);
            }
            group.uncheckOthers(v);
        } else if (group.function == 2) {
            if (v.isSelected()) {
                v.setSelected(false);
            } else {
                v.setSelected(true);
            }
        }
        // Any other function value leaves selection unchanged but still reports the view's current
        // state and records it as checkedView.
        if (group.checkedListener != null) {
            group.checkedListener.onChecked(v, v.isSelected(), index);
        }
        group.checkedView = v;
    }
}
