package cn.branonex.chelunwelfare.view.chelun;

import cn.branonex.chelunwelfare.model.chelun.TagModel;

class TagSelectListener implements TagGridView.OnTagSelectedListener {
    final TagEditDialog dialog;

    TagSelectListener(TagEditDialog tagEditDialog) {
        this.dialog = tagEditDialog;
    }

    @Override
    public void onTagSelected(TagModel tagModel, boolean changed) {
        // -10066330 marks the topic's original tag, and -13421773 marks a different choice.
        if (changed) {
            if ((this.dialog.tagId != null) && (this.dialog.tagId.equals(tagModel.getId()))) {
                this.dialog.titleText.setTextColor(-10066330);
                this.dialog.titleText.setText(tagModel.getName());
            } else {
                this.dialog.titleText.setTextColor(-13421773);
                this.dialog.titleText.setText(tagModel.getName());
            }
        } else if ((this.dialog.tagId != null) && (this.dialog.tagName != null)) {
            this.dialog.titleText.setTextColor(-10066330);
            this.dialog.titleText.setText(this.dialog.tagName);
        } else {
            this.dialog.titleText.setText("");
        }
    }
}
