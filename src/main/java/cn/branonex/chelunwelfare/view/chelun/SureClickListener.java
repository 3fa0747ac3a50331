package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

class SureClickListener implements View.OnClickListener {
    final TagEditDialog dialog;

    SureClickListener(TagEditDialog tagEditDialog) {
        this.dialog = tagEditDialog;
    }

    @Override
    public void onClick(View view) {
        // The ids are null when no tag is selected. The dialog stays open, so the listener must
        // dismiss it.
        if (this.dialog.listener != null)
            this.dialog.listener.onSure(view, this.dialog.tagGridView.getTagId(), this.dialog.tagGridView.getTagName());
    }
}
