/*
 * List adapter that shows each Emojicon as an image. The holder class is passed to
 * HolderListAdapter, and the holder's annotations name the row layout and the view bound to
 * imageView. bindView then maps the emoji text to a drawable resource and sets it on that view.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.Emojicon;
import cn.branonex.chelunwelfare.view.chelun.EmojiconHandler;
import adapter.HolderListAdapter;
import annotation.ItemLayout;
import annotation.ViewId;

public class EmojiconAdapter extends HolderListAdapter<Emojicon, EmojiconAdapter.EmojiconViewHolder> {

    public EmojiconAdapter(Context context) {
        this(context, EmojiconViewHolder.class);
    }

    public EmojiconAdapter(Context context, Class<EmojiconViewHolder> type) {
        super(context, type);
    }

    @Override
    public void bindView(int index, View v, ViewGroup parent, Emojicon emojicon, EmojiconAdapter.EmojiconViewHolder viewHolder) {
        // The resource id comes from EmojiconHandler's lookup of the emoji string, and it is set
        // on the image with no fallback here.
        int id = EmojiconHandler.getEmojiResource(emojicon.getEmoji());
        viewHolder.imageView.setImageResource(id);
    }

    @ItemLayout(layout = R.layout.row_forum_emotion_icon_item)
    public static class EmojiconViewHolder {

        @ViewId(id = R.id.image)
        public ImageView imageView;

    }

}
