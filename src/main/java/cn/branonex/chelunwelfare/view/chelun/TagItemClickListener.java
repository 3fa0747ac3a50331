package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.TagModel;

class TagItemClickListener implements View.OnClickListener {
    /**
     * The selection lives on tagGridView, not here, so only one tag is selected across all
     * buttons.
     */
    final TagGridView.TagAdapter outer;
    final TagModel tagModel;
    final TagGridView.TagButtonHolder viewHolder;

    TagItemClickListener(TagGridView.TagAdapter tagAdapter, TagModel tagModel, TagGridView.TagButtonHolder viewHolder) {
        this.outer = tagAdapter;
        this.tagModel = tagModel;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // clicking the selected tag again deselects it
        if ((this.outer.tagGridView.tagId != null) && (this.outer.tagGridView.tagId.equals(this.tagModel.getId()))) {
            // Only this button's background is reset here; the other buttons follow when the
            // adapter is notified below.
            this.viewHolder.tagButton.setBackgroundResource(R.drawable.g_whilte_btn_bg_narml);
            this.outer.tagGridView.tagId = null;
            this.outer.tagGridView.tagName = null;
            if (this.outer.tagGridView.itemClickListener != null) {
                // The listener gets the same model with false, so it can tell deselection apart
                // from selecting another tag.
                this.outer.tagGridView.itemClickListener.onTagSelected(this.tagModel, false);
            }
        } else {
            this.viewHolder.tagButton.setBackgroundResource(R.drawable.shape_corner_dan_blue);
            this.outer.tagGridView.tagId = this.tagModel.getId();
            this.outer.tagGridView.tagName = this.tagModel.getName();
            if (this.outer.tagGridView.itemClickListener != null) {
                this.outer.tagGridView.itemClickListener.onTagSelected(this.tagModel, true);
            }
        }
        // Rebinding lets every button redraw against the new tagId, which clears the old
        // highlight.
        this.outer.notifyDataSetChanged();
    }
}
