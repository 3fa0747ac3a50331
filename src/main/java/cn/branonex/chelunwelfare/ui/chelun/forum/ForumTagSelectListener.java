/*
 * Handles a pick from the report menu grid: takes the picked item's text as the reason, routes it
 * to onSelectionChanged for activity topics or to submitDeleteWithReason otherwise, then closes
 * the menu.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;

class ForumTagSelectListener implements GridChoiceDialog.OnItemSelectedListener {

    final ForumTopicFragment fragment;

    ForumTagSelectListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        String title = this.fragment.reportMenu.getItemText(position);
        // The menu's selected index becomes a flag: index 2 gives 1, any other index gives 0.
        int selectedItem = (this.fragment.reportMenu.getSelectedIndex() == 2) ? 1 : 0;
        if (this.fragment.isActivityTopic()) {
            // An activity topic whose activityModel has not loaded drops the choice without a
            // message.
            if (this.fragment.activityModel != null) {
                this.fragment.onSelectionChanged(selectedItem, title);
            }
        } else {
            this.fragment.submitDeleteWithReason(selectedItem, title);
        }
        this.fragment.reportMenu.dismiss();
    }
}
