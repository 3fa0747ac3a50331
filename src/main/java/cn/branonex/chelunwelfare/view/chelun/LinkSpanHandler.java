package cn.branonex.chelunwelfare.view.chelun;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;

import java.util.Set;

/**
 * Turns the web addresses of a forum text into clickable links and colours keywords.
 */
public class LinkSpanHandler {

    /**
     * Told which address a tapped link points to.
     */
    public interface LinkClickListener {
        void onLinkClicked(String url);
    }

    /**
     * Finds the web addresses (not those right after '@') and makes each one a link that calls
     * the listener. With movement mode 2 (LinkTouchMovementMethod, which only serves
     * TextTouchListener spans) the address is shown as the link icon, one line high; otherwise
     * it stays as underlined text.
     */
    public static void applyLinks(SpannableStringBuilder builder, LinkClickListener listener, int lineHeight,
                                  int movementMode) {
        Linkify.addLinks(builder, Patterns.WEB_URL, "http://", new NoAtMentionMatchFilter(), null);
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            String url = span.getURL();
            builder.removeSpan(span);
            if (movementMode == 2) {
                Drawable drawable = DrawableCache.getInstance().getLinkDrawable();
                int height = lineHeight;
                int width = drawable.getIntrinsicHeight() > 0
                        ? drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight() : height;
                drawable.setBounds(0, 0, width, height);
                TouchableDrawableSpan linkSpan = new TouchableDrawableSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                linkSpan.setClickListener(new LinkIconClickListener(listener, url));
                builder.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new ListenerUrlSpan(url, listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Colours every occurrence of each keyword. A null or empty set changes nothing.
     */
    public static void applyHighlight(SpannableStringBuilder builder, Set<String> keywords, int color) {
        if (keywords == null || keywords.isEmpty()) {
            return;
        }
        String text = builder.toString();
        for (String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            int index = text.indexOf(keyword);
            while (index >= 0) {
                builder.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(keyword, index + keyword.length());
            }
        }
    }

    /**
     * An underlined link that hands its address to the listener.
     */
    static class ListenerUrlSpan extends UrlUnderlineSpan {
        private final LinkClickListener listener;

        ListenerUrlSpan(String url, LinkClickListener listener) {
            super(url);
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onLinkClicked(getURL());
        }
    }

    static class LinkIconClickListener implements TouchableDrawableSpan.SpanClickListener {
        private final LinkClickListener listener;
        private final String url;

        LinkIconClickListener(LinkClickListener listener, String url) {
            this.listener = listener;
            this.url = url;
        }

        @Override
        public void onClicked() {
            listener.onLinkClicked(url);
        }
    }
}
