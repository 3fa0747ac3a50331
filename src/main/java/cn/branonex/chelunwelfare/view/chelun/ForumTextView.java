/*
 * Extends TextView so that each non-empty setText rebuilds the text with emoticon images, link
 * spans and keyword highlights. Link behaviour and touch handling follow a movement mode read from
 * XML attributes. The text size can follow the user's font-size setting through a text level and a
 * lookup table. Flag methods prepend a bracketed placeholder covered by an image span sized to the
 * font ascent. They use super.setText, so the processing pass does not run again on text it has
 * already handled.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewDebug;
import android.widget.TextView;

import app.store.SettingsPrefs;
import app.store.TextSizeTable;
import cn.branonex.chelunwelfare.R;

import java.util.HashSet;
import java.util.Set;

public class ForumTextView extends TextView {

	/**
	 * 1 selects the standard LinkMovementMethod and 2 selects LinkTouchMovementMethod; any other
	 * value installs no movement method. The mode is also passed to applyLinks.
	 */
	private int movementMode;

	/**
	 * Set only in mode 2; onTouchEvent sends touches straight to it when it is non-null.
	 */
	private MovementMethod movementMethod;

	private boolean useDefaultMovement;

	private LinkSpanHandler.LinkClickListener linkListener;

	/**
	 * -1 means use the normal TextView size; any other value selects a row of TextSizeTable in
	 * getTextSize.
	 */
	private int textLevel = -1;

	private int emojiconSize;
	
	private int highlightColor;
	private Set<String> highlightKeywords;

	/**
	 * Static, so every instance shares this one monitor when creating its default link listener.
	 */
	private static final Object lock = new Object();

	/***
	 * 设置文字大小等级
	 */
	public void setTextLevel(int textLevel) {
		this.textLevel = textLevel;
		// Reapplies the value from the overridden getTextSize as pixels, so a new level takes
		// effect at once.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
	}

	public ForumTextView(Context context) {
		this(context, null);
	}

	public ForumTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.style.TextAppearance);
	}

	public ForumTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The XML flag overrides any movement method and restores plain TextView touch handling.
		if (useDefaultMovement) {
			return super.onTouchEvent(event);
		}
		if (movementMethod != null) {
			return movementMethod.onTouchEvent(this, SpannableString.valueOf(getText()), event);
		}
		return super.onTouchEvent(event);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		// Emoticon size defaults to the line height at construction; setmEmojiconSize can change
		// it for later setText calls.
		emojiconSize = getLineHeight();
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ForumText);

		// Attribute indexes 0, 2 and 3 of the ForumText styleable give the text level, the
		// default-movement flag and the movement mode.
		textLevel = array.getInteger(0, -1);
		useDefaultMovement = array.getBoolean(2, false);
		movementMode = array.getInteger(3, 0);

		array.recycle();
		switch (movementMode) {
		case 1:
			// Mode 1 leaves movementMethod null, so onTouchEvent falls through to TextView's own
			// handling, which uses this method.
			setMovementMethod(LinkMovementMethod.getInstance());
			break;
		case 2:
			movementMethod = LinkTouchMovementMethod.getInstance();
			setMovementMethod(movementMethod);
			break;
		default:
			break;
		}
	}

	public LinkSpanHandler.LinkClickListener getLinkListener() {
		if (linkListener == null) {
			synchronized (lock) {
				// Checked a second time inside the lock so that two threads cannot each create a
				// listener; the default opener is bound to this view.
				if (linkListener == null) {
					linkListener = new ForumLinkOpener(this);
				}
			}
		}
		return linkListener;
	}

	public void setLinkListener(LinkSpanHandler.LinkClickListener linkListener) {
		// Only text set after this call gets links wired to the new listener.
		this.linkListener = linkListener;
	}

	public void setmEmojiconSize(int mEmojiconSize) {
		this.emojiconSize = mEmojiconSize;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null or empty text skips the span pass and goes to TextView unchanged.
		if (!TextUtils.isEmpty(text)) {
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			EmojiconHandler.replace(getContext(), builder, emojiconSize, false);
			// Links are applied after emoticon replacement, so they are built over the already
			// rewritten builder, using the line height and the movement mode.
			LinkSpanHandler.applyLinks(builder, getLinkListener(), getLineHeight(), movementMode);
			LinkSpanHandler.applyHighlight(builder, highlightKeywords, highlightColor);
			text = builder;
		}
		super.setText(text, type);
	}

	public void setFlags(String strFlags, int oil_light) {
		applyFlags(strFlags, oil_light);
	}
	
	@Override
	public void setHighlightColor(int color) {
		this.highlightColor = color;
	}
	
	public void setHighlightKeyword(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			// Empty keywords are ignored; a non-empty one is added with the default highlight
			// colour.
			addHighlightKeyword(keyword, -16741071);
		}
	}
	
	public void addHighlightKeyword(String keyword, int color) {
		if (this.highlightKeywords == null) {
			this.highlightKeywords = new HashSet<String>();
		}
		highlightKeywords.add(keyword);
		// One colour is shared by all keywords, so each addition recolours every keyword on the
		// next setText.
		this.highlightColor = color;
	}
	
	public void setHighlightKeyword(Set<String> keywords) {
		setHighlightKeywords(keywords, -16741071);
	}
	
	public void setHighlightKeywords(Set<String> keywords, int color) {
		if (this.highlightKeywords == null) {
			// The first call keeps the caller's set object itself, so later keyword additions also
			// change that set.
			this.highlightKeywords = keywords;
		} else {
			highlightKeywords.addAll(keywords);
		}
		this.highlightColor = color;
	}

	private void applyFlags(String strFlags, int oil_light) {
		if (!TextUtils.isEmpty(getText())) {
			final SpannableString spannable = SpannableString.valueOf(getText());
			// Removes earlier WeakDrawableSpan instances found in the first 15 characters, or
			// fewer for shorter text.
			WeakDrawableSpan[] spanArray = spannable.getSpans(0, Math.min(spannable.length(), 15), WeakDrawableSpan.class);
			for (int i = 0; i < spanArray.length; i++) {
				spannable.removeSpan(spanArray[i]);
			}
			int flags = 0;
			try {
				// Text that is not a number leaves flags at 0, so no tag is added.
				flags = Integer.parseInt(strFlags);
			} catch (Exception e) {
			}
			// Each set bit prepends one tag, and a later tag ends up further left. For "265"
			// (256+8+1), the essence, urgent and top tags run in that order, so the text reads
			// top, urgent, essence, then the original text.
			if ((flags & 2) == 2) {
				setGodTag();
			}
			if ((flags & 64) == 64) {
				setVoteTag();
			}
			if ((flags & 2048) == 2048) {
				setHotTag();
			}
			if ((flags & 8) == 8) {
				setEssenceTag();
			}
			if ((flags & 256) == 256) {
				setUrgentTag(oil_light);
			}
			if ((flags & 1) == 1) {
				setTopTag();
			}
				
		}
	}

	public void setBestTag() {
		try {
			// Any exception here is swallowed. Because super.setText is the last step, a failure
			// leaves the text unchanged.
			Drawable drawable = DrawableCache.getInstance().getAssetDrawable("generic_zuijia_icon");
			setBounds(drawable);
			SpannableString spannable = SpannableString.valueOf(TextUtils.concat("[\u6700\u4f73]", getText()));
			// The image span covers exactly the prepended placeholder, so the icon replaces those
			// characters on screen.
			spannable.setSpan(new WeakDrawableSpan(drawable, "[\u6700\u4f73]"), 0, "[\u6700\u4f73]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换内容（气泡图片）
			super.setText(spannable, BufferType.SPANNABLE);
		} catch (Exception e) {
		}
	}

	public void setTopTag() {
		try {
			Drawable drawable = DrawableCache.getInstance().getAssetDrawable("generic_ding_icon");
			setBounds(drawable);
			SpannableString spannable = SpannableString.valueOf(TextUtils.concat("[\u9876]", getText()));
			spannable.setSpan(new WeakDrawableSpan(drawable, "[\u9876]"), 0, "[\u9876]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换内容（气泡图片）
			super.setText(spannable, BufferType.SPANNABLE);
		} catch (Exception e) {
		}
	}

	private void setEssenceTag() {
		try {
			Drawable drawable = DrawableCache.getInstance().getAssetDrawable("generic_jing_icon");
			setBounds(drawable);
			SpannableString spannable = SpannableString.valueOf(TextUtils.concat("[\u7cbe]", getText()));
			spannable.setSpan(new WeakDrawableSpan(drawable, "[\u7cbe]"), 0, "[\u7cbe]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换内容（气泡图片）
			super.setText(spannable, BufferType.SPANNABLE);
		} catch (Exception e) {
		}
	}

	private void setGodTag() {
		try {
			Drawable drawable = DrawableCache.getInstance().getAssetDrawable("generic_shen_icon");
			setBounds(drawable);
			SpannableString spannable = SpannableString.valueOf(TextUtils.concat("[\u795e]", getText()));
			spannable.setSpan(new WeakDrawableSpan(drawable, "[\u795e]"), 0, "[\u795e]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换内容（气泡图片）
			super.setText(spannable, BufferType.SPANNABLE);
		} catch (Exception e) {
		}
	}

	private void setVoteTag() {
		try {
			Drawable drawable = DrawableCache.getInstance().getAssetDrawable("generic_toupiao_icon");
			setBounds(drawable);
			SpannableString spannable = SpannableString.valueOf(TextUtils.concat("[\u6295\u7968]", getText()));
			spannable.setSpan(new WeakDrawableSpan(drawable, "[\u6295\u7968]"), 0, "[\u6295\u7968]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换内容（气泡图片）
			super.setText(spannable, BufferType.SPANNABLE);
		} catch (Exception e) {
		}
	}

	public void setSingleOptionTag() {
		try {
			Drawable drawable = DrawableCache.getInstance().getAssetDrawable("generic_single_option_icon");
			setBounds(drawable);
			SpannableString spannable = SpannableString.valueOf(TextUtils.concat("[\u5355\u9009]", getText()));
			spannable.setSpan(new WeakDrawableSpan(drawable, "[\u5355\u9009]"), 0, "[\u5355\u9009]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换内容（气泡图片）
			super.setText(spannable, BufferType.SPANNABLE);
		} catch (Exception e) {
		}
	}

	public void setMultiOptionTag() {
		try {
			Drawable drawable = DrawableCache.getInstance().getAssetDrawable("generic_mutil_option_icon");
			setBounds(drawable);
			SpannableString spannable = SpannableString.valueOf(TextUtils.concat("[\u591a\u9009]", getText()));
			spannable.setSpan(new WeakDrawableSpan(drawable, "[\u591a\u9009]"), 0, "[\u591a\u9009]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换内容（气泡图片）
			super.setText(spannable, BufferType.SPANNABLE);
		} catch (Exception e) {
		}
	}

	public void setPictureTag() {
		try {
			Drawable drawable = DrawableCache.getInstance().getAssetDrawable("generic_picture_icon");
			setBounds(drawable);
			SpannableString spannable = SpannableString.valueOf(TextUtils.concat("[\u56fe]", getText()));
			spannable.setSpan(new WeakDrawableSpan(drawable, "[\u56fe]"), 0, "[\u56fe]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换内容（气泡图片）
			super.setText(spannable, BufferType.SPANNABLE);
		} catch (Exception e) {
		}
	}

	public void setUrgentTag(int flag) {
		try {
			Drawable drawable;
			// The flag value 1 chooses the "yes" asset and any other value chooses the "no" asset.
			if (flag == 1) {
				drawable = DrawableCache.getInstance().getAssetDrawable("generic_jiwen_icon_yes");
			} else {
				drawable = DrawableCache.getInstance().getAssetDrawable("generic_jiwen_icon_no");
			}
			setBounds(drawable);
			SpannableString spannable = SpannableString.valueOf(TextUtils.concat("[\u6025\u95ee]", getText()));
			spannable.setSpan(new WeakDrawableSpan(drawable, "[\u6025\u95ee]"), 0, "[\u6025\u95ee]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换内容（气泡图片）
			super.setText(spannable, BufferType.SPANNABLE);
		} catch (Exception e) {
		}
	}

	public void setHotTag() {
		try {
			Drawable drawable = DrawableCache.getInstance().getAssetDrawable("generic_huo_icon");
			setBounds(drawable);
			SpannableString spannable = SpannableString.valueOf(TextUtils.concat("[\u6d3b]", getText()));
			spannable.setSpan(new WeakDrawableSpan(drawable, "[\u6d3b]"), 0, "[\u6d3b]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换内容（气泡图片）
			super.setText(spannable, BufferType.SPANNABLE);
		} catch (Exception e) {
		}
	}

	private void setBounds(Drawable drawable) {
		if (drawable != null) {
			Paint paint = getPaint();
			FontMetrics metrics = paint.getFontMetrics();
			// Icon height equals the font ascent and its width keeps the drawable's aspect ratio.
			// With an ascent of -30.4 and a 40x80 (h x w) drawable, the height is 30 and the width
			// is floor(30/40*80) = 60.
			int height = Math.abs(Math.round(metrics.ascent));
			int finialWidth = (int) Math.floor(height * 1.0f / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth());
			drawable.setBounds(0, 0, finialWidth, height);
		}
	}

	@Override
	@ViewDebug.ExportedProperty(category = "text")
	public float getTextSize() {
		float textSize = 0;
		if (textLevel != -1) {
			// Looks up a size in sp from the stored font setting and the level. A result of 0 or
			// less falls back to TextView's size; otherwise it is converted to px, so 16 sp at a
			// scaled density of 2.0 gives 32 px.
			int size = TextSizeTable.getSize(SettingsPrefs.getFontSize(getContext()), textLevel);
			if (size <= 0) {
				textSize = super.getTextSize();
			} else {
				textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
			}
		} else {
			textSize = super.getTextSize();
		}
		return textSize;
	}

}
