/*
 * Dismisses the TagEditDialog when the view this is set on is clicked, with no other action.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

class TagEditCancelClickListener implements View.OnClickListener {
    final TagEditDialog dialog;

    TagEditCancelClickListener(TagEditDialog tagEditDialog) {
        this.dialog = tagEditDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
