/*
 * Builds an emoji picker from the forum_emotion layout: a grid of emoji, an EasyRadioGroup of
 * category tabs and a delete button. initView() adds one tab and one disabled divider per entry of
 * emotionIcons, lets the group collect the enabled tabs, selects the first tab and fills the grid
 * with the first emoji category. The static emotionEditText holds the ForumEditText most recently
 * set on any instance. The window attach and detach callbacks release and restore it.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.store.EmojiCategories;
import app.ui.DensityUtil;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.chelun.forum.EmojiconAdapter;

public class EmotionView extends LinearLayout {
    private View rootView;
    GridView gridView;
    EmojiconAdapter adapter;
    /**
     * Static, so one field is shared by every EmotionView; only the instance whose own edit text
     * it holds clears it on detach.
     */
    static ForumEditText emotionEditText;
    private ForumEditText ownEditText;
    private boolean releasedEditText;
    private int density;

    private int[] emotionIcons = new int[]{
            R.drawable.selector_generic_lian_icon, R.drawable.selector_generic_che_icon, R.drawable.selector_generic_lingdang_icon,
            R.drawable.selector_generic_hua_icon, R.drawable.selector_generic_d_icon
    };

    public EmotionView(Context context) {
        super(context);
        this.initView(context);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {

        rootView = LayoutInflater.from(context).inflate(
                R.layout.forum_emotion, null);
        // Pixels per dp as an int, used to scale the tab padding.
        density = DensityUtil.dipToPx(context, 1.0f);
        gridView = (GridView) rootView.findViewById(R.id.emotion_gridview);
        EasyRadioGroup radioGroup = (EasyRadioGroup) rootView
                .findViewById(R.id.emotion_icon_container);
        View rightDeleteView = rootView.findViewById(R.id.right_delete_view);

        // Five icons give five tabs and five dividers; because createDivider() disables each
        // divider, initRadios() indexes only the tabs, 0 to 4, in the order of emotionIcons.
        for (int i = 0; i < emotionIcons.length; i++) {
            radioGroup.addView(createIconTab(emotionIcons[i]));
            radioGroup.addView(createDivider());
        }

        radioGroup.initRadios();

        addView(rootView);
        radioGroup.setCheckedListener(new EmotionGroupListener(this));
        rightDeleteView.setOnClickListener(new EmotionActionClickListener(this));
        radioGroup.getChildAt(0).setSelected(true);

        adapter = new EmojiconAdapter(getContext());
        gridView.setAdapter(adapter);
        // Category 0 matches tab 0, which was selected just above.
        adapter.setItems(EmojiCategories.categories.get(0));
        gridView.setOnItemClickListener(new EmojiItemClickListener(this));
    }

    public LinearLayout createIconTab(int resId) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout
                .setLayoutParams(new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundResource(R.drawable.selector_forum_emotion_bg);
        // With density 3, a tab gets 60px padding left and right and 30px top and bottom.
        linearLayout.setPadding(20 * density, 10 * density, 20 * density, 10 * density);
        linearLayout.setGravity(Gravity.CENTER);

        ImageView provided = new ImageView(getContext());
        provided.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        provided.setImageResource(resId);
        // The icon takes the tab's pressed and selected state, so its selector drawable follows
        // the tab.
        provided.setDuplicateParentStateEnabled(true);

        linearLayout.addView(provided);

        return linearLayout;
    }

    private View createDivider() {
        ImageView dividerIV = new ImageView(getContext());
        dividerIV.setLayoutParams(new LayoutParams(1,
                LayoutParams.MATCH_PARENT));
        dividerIV.setBackgroundColor(0xFFDDDDDD);
        dividerIV.setEnabled(false);
        return dividerIV;
    }


    public void setEmotionEditText(ForumEditText editText) {
        emotionEditText = editText;
        ownEditText = editText;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores this view's edit text only if it was released on detach and no other instance
        // has claimed the shared field since.
        if (releasedEditText && emotionEditText == null) {
            emotionEditText = ownEditText;
        }
        releasedEditText = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared field only while it still points at this view's own edit text, leaving
        // another instance's choice alone.
        if (ownEditText != null && emotionEditText == ownEditText) {
            emotionEditText = null;
            releasedEditText = true;
        }
    }

}
