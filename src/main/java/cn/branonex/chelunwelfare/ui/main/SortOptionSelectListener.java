/*
 * Receives the option picked in the fragment's grid choice dialog and deletes the selected topic
 * using that option's text. The dialog is then dismissed.
 */
package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog.OnItemSelectedListener;

class SortOptionSelectListener implements OnItemSelectedListener {

    final ForumTopicFragment fragment;

    SortOptionSelectListener(ForumTopicFragment forumTopicFragment) {
        this.fragment = forumTopicFragment;
    }

    @Override
    public void onItemSelected(int pos) {
        String title = fragment.loader.getItemText(pos);
        // The delete type is 1 only when the loader's selected index is 2, and 0 otherwise.
        int type = fragment.loader.getSelectedIndex() == 2 ? 1 : 0;
        // With no selected topic the dialog just closes and nothing is deleted.
        if (fragment.selectedTopic != null) {
            UserInfo usr = fragment.adapter.getUserInfo(fragment.selectedTopic.getUid());
            fragment.deleteTopic(fragment.selectedTopic, type, title, usr);
        }
        fragment.loader.dismiss();
    }
}
