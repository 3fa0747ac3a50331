package cn.branonex.chelunwelfare.view.chelun;

import android.view.Gravity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.TextUtil;
import cn.branonex.chelunwelfare.R;

/**
 * A tag picker anchored at the bottom of the screen. Confirming reports the grid's current
 * selection.
 */
public class TagEditDialog extends Dialog {

    public TagSureListener listener;
    private String topicId;
    private ImageView cancelBtn;
    private ImageView sureBtn;
    private String forumId;
    String tagName;
    TagGridView tagGridView;
    String tagId;
    TextView titleText;

    /**
     * forumId is fixed here because every later loadTags call uses it.
     */
    public TagEditDialog(Context context, String forumId) {
        super(context, R.style.dialogUpdateTheme);
        this.forumId = forumId;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.widget_topic_edit_tag);
        this.tagGridView = ((TagGridView) findViewById(R.id.tag_grid_view));
        this.cancelBtn = ((ImageView) findViewById(R.id.cance_btn));
        this.sureBtn = ((ImageView) findViewById(R.id.sure_btn));
        this.titleText = ((TextView) findViewById(R.id.middle_text));
        this.sureBtn = ((ImageView) findViewById(R.id.sure_btn));
        this.cancelBtn.setOnClickListener(new TagEditCancelClickListener(this));
        this.sureBtn.setOnClickListener(new SureClickListener(this));
        this.tagGridView.setOnItemClickListener(new TagSelectListener(this));
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public void setData(String topicId, String tagId, String tagName) {
        this.topicId = topicId;
        // The tag passed in is kept as the topic's original tag; TagSelectListener compares
        // against it to choose the title colour.
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagGridView.loadTags(this.forumId, tagId, tagName);
        this.titleText.setTextColor(-10066330);
        this.titleText.setText(TextUtil.toDisplayText(tagName));
    }

    /**
     * The dialog and the grid are both updated, so SureClickListener and TagSelectListener see the
     * same selection.
     */
    public void setSelectedTag(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagGridView.setSelectedTag(tagId, tagName);
    }

    public void setOnSureListener(TagSureListener tagSureListener) {
        this.listener = tagSureListener;
    }

    public static abstract interface TagSureListener {
        public abstract void onSure(View view, String tagId,
                                    String tagName);
    }
}
