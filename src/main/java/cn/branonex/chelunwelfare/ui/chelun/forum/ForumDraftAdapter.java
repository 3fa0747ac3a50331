/*
 * List adapter for saved forum drafts. Each row shows a prefixed, shortened title, the board name,
 * a relative creation time and either a submit button or an animated in-progress indicator. The
 * base HolderListAdapter is given ViewHolder.class, and bindView fills one holder per row from a
 * ForumDraftModel. Each bind attaches a fresh SubmitClickListener carrying that row's draft, so a
 * recycled row never submits an older draft.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;

import app.util.DateUtil;
import app.util.TextUtil;

public class ForumDraftAdapter extends adapter.HolderListAdapter<ForumDraftModel, ForumDraftAdapter.ViewHolder> {
    /**
     * The annotations tie the holder to its row layout and each field to a view id inside it.
     */
    @annotation.ItemLayout(layout = R.layout.row_forum_draft_item)
    public static class ViewHolder {
        @annotation.ViewId(id = R.id.draft_title)
        public TextView titleView;

        @annotation.ViewId(id = R.id.classify_name)
        public TextView classifyNameView;

        @annotation.ViewId(id = R.id.draft_submit_btn)
        public Button submitButton;

        @annotation.ViewId(id = R.id.draft_submit_label)
        public TextView submitLabelView;

        @annotation.ViewId(id = R.id.loading_layout)
        public View loadingLayout;

        @annotation.ViewId(id = R.id.time)
        public TextView timeView;
        @annotation.ViewId(id = R.id.line_view)
        public View lineView;

        @annotation.ViewId(id = R.id.submit_anim_iv)
        public ImageView submitAnimView;

        public ViewHolder() {
        }
    }

    Context context;

    /**
     * The one-argument constructor delegates with ViewHolder.class and then keeps the context.
     */
    public ForumDraftAdapter(Context context) {
        this(context, ViewHolder.class);
        this.context = context;
    }

    public ForumDraftAdapter(Context context, Class<ViewHolder> cls) {
        super(context, cls);
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, ForumDraftModel forumDraftModel, ViewHolder holder) {
        // stype selects the label. For 1 and 3 the title is used, falling back to the content when
        // the title is empty. For 2 the content is used, else a voice marker, else an image
        // marker. Any other stype leaves the title view's text as it was.
        if (forumDraftModel.getStype() == 1) {
            String s = forumDraftModel.getTitle();
            if (TextUtils.isEmpty(s))
                s = forumDraftModel.getContent();
            holder.titleView.setText((new StringBuilder()).append("话题:").append(TextUtil.abbreviate(s)).toString());
        } else if (forumDraftModel.getStype() == 2) {
            StringBuffer stringbuffer = new StringBuffer();
            // The text is checked first. A reply with text and a voice path gets the text label,
            // and one with neither text nor a voice path gets the image label.
            if (!TextUtils.isEmpty(forumDraftModel.getContent()))
                holder.titleView.setText((new StringBuilder()).append("回复:").append(TextUtil.abbreviate(forumDraftModel.getContent())).toString());
            else if (!TextUtils.isEmpty(forumDraftModel.getVoicePath()))
                holder.titleView.setText("回复: [语音]");
            else
                holder.titleView.setText("回复: [图片]");
        } else if (forumDraftModel.getStype() == 3) {
            String title = forumDraftModel.getTitle();
            if (TextUtils.isEmpty(title))
                title = forumDraftModel.getContent();
            holder.titleView.setText((new StringBuilder()).append("急问:").append(TextUtil.abbreviate(title)).toString());
        }
        // Bits 1 and 2 mark a draft in progress. With neither set (state 0 or 4) the submit button
        // shows. With either (state 1, 2 or 3) the loading layout shows.
        // The image's drawable must be an AnimationDrawable or the cast throws.
        if ((forumDraftModel.getState() & 2) != 2 && (forumDraftModel.getState() & 1) != 1) {
            holder.loadingLayout.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.submitAnimView.getDrawable()).stop();
        } else {
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.submitButton.setVisibility(View.GONE);
            ((AnimationDrawable) holder.submitAnimView.getDrawable()).start();
            holder.submitLabelView.setText("提交中");
        }
        // ctime is divided by 1000 before formatting, for example 1500000 becomes 1500.
        holder.timeView.setText(DateUtil.formatRelativeTime(Long.valueOf(forumDraftModel.getCtime().longValue() / 1000L)));
        holder.classifyNameView.setText(forumDraftModel.getBname());

        // The listener is replaced on every bind, so a recycled button always submits the draft
        // now shown in the row.
        holder.submitButton.setOnClickListener(new SubmitClickListener(this, forumDraftModel));

        // The separator shows on every row except the last one. Position 0 is tested first, so a
        // single-row list (where position 0 is also getCount() - 1) still shows its line.
        if (position == 0) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }
}
