package cn.branonex.chelunwelfare.view.chelun;

import cn.branonex.chelunwelfare.model.chelun.TagModel;

class TagSelectListener implements TagGridView.OnTagSelectedListener {
    final TagEditDialog dialog;

    TagSelectListener(TagEditDialog tagEditDialog) {
        this.dialog = tagEditDialog;
    }

    @Override
    public void onTagSelected(TagModel paramTagModel, boolean paramBoolean) {
        // -10066330 marks the topic's original tag, and -13421773 marks a different choice.
        if (paramBoolean) {
            if ((this.dialog.tagId != null) && (this.dialog.tagId.equals(paramTagModel.getId()))) {
                this.dialog.titleText.setTextColor(-10066330);
                this.dialog.titleText.setText(paramTagModel.getName());
            } else {
                this.dialog.titleText.setTextColor(-13421773);
                this.dialog.titleText.setText(paramTagModel.getName());
            }
        } else if ((this.dialog.tagId != null) && (this.dialog.tagName != null)) {
            this.dialog.titleText.setTextColor(-10066330);
            this.dialog.titleText.setText(this.dialog.tagName);
        } else {
            this.dialog.titleText.setText("");
        }
    }
}
