/*
 * Checks two forum widgets, each built on a bare Activity. For ForumTextView it checks the spans
 * for emoji, web links and highlight keywords, and the flag tags added before a title. For
 * PageJumpDialog it checks how a typed page number is corrected. Spans are read by type from the
 * Spanned text, with positions as char offsets. Toasts come through ShadowToast, and callbacks
 * through lists filled by the registered listeners.
 */
package cn.branonex.chelunwelfare.view.chelun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Forum text rules: emoji, links and keywords in topic text, topic flag tags, and the reply page-jump input. */
@RunWith(RobolectricTestRunner.class)
public class ForumTextRulesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void topicTextGetsEmojiLinksAndKeywordColours() {
        ForumTextView view = new ForumTextView(activity);
        List<String> opened = new ArrayList<>();
        // Link clicks are collected in opened. The keyword and its colour are registered before
        // the text is set.
        view.setLinkListener(opened::add);
        view.addHighlightKeyword("保养", 0xff00ff00);
        // Holds a surrogate-pair emoji at indices 2 and 3, a plain link, an address right after @,
        // a basic-plane emoji and the keyword twice.
        String text = "保养\uD83D\uDE00看 http://a.example/x 或 @www.b.example ☺保养";
        view.setText(text);
        Spanned shown = (Spanned) view.getText();
        // Spans add no characters, so the shown string equals the input.
        assertEquals(text, shown.toString());

        // Each known emoji, in or outside the basic plane, becomes one picture over its chars.
        EmoticonSpan[] emoji = shown.getSpans(0, shown.length(), EmoticonSpan.class);
        assertEquals(2, emoji.length);
        // Sorted by start, so the checks do not depend on the order getSpans returns.
        java.util.Arrays.sort(emoji, java.util.Comparator.comparingInt(shown::getSpanStart));
        // The surrogate pair at indices 2 and 3 is covered by one span ending at 4.
        assertEquals(2, shown.getSpanStart(emoji[0]));
        assertEquals(4, shown.getSpanEnd(emoji[0]));
        assertEquals(text.indexOf('☺'), shown.getSpanStart(emoji[1]));
        assertEquals(text.indexOf('☺') + 1, shown.getSpanEnd(emoji[1]));

        // A web address becomes a link that opens it; one right after '@' is a mention, not a link.
        URLSpan[] links = shown.getSpans(0, shown.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("http://a.example/x", shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString());
        ((ClickableSpan) links[0]).onClick(view);
        assertEquals(List.of("http://a.example/x"), opened);

        // Every occurrence of a keyword is coloured.
        ForegroundColorSpan[] marks = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        // Two marks, for the 保养 at the start and the one at the end.
        assertEquals(2, marks.length);
        for (ForegroundColorSpan mark : marks) {
            assertEquals("保养", shown.subSequence(shown.getSpanStart(mark), shown.getSpanEnd(mark)).toString());
            assertEquals(0xff00ff00, mark.getForegroundColor());
        }
    }

    @Test
    public void topicFlagsPrependTheirTagsWithPinnedFirst() {
        ForumTextView title = new ForumTextView(activity);
        title.setText("周末自驾游");
        // 1 pinned + 8 essence + 64 vote; an unknown flag string adds nothing.
        title.setFlags("73", 0);
        assertEquals("[顶][精][投票]周末自驾游", title.getText().toString());
        // setText resets the title so the next flags start from plain text. An unparsable flag
        // string then leaves it unchanged.
        title.setText("周末自驾游");
        title.setFlags("x", 0);
        assertEquals("周末自驾游", title.getText().toString());
    }

    @Test
    public void pageJumpKeepsTheInputWithinThePages() {
        PageJumpDialog dialog = new PageJumpDialog(activity);
        // Max page 3 bounds the accepted input to 1 through 3.
        dialog.setMaxPage(3);
        List<Integer> jumps = new ArrayList<>();
        dialog.setListener(jumps::add);

        // Each setText is corrected at once: 7 is clamped to 3 with the too-large toast.
        dialog.pageInput.setText("7");
        assertEquals("3", dialog.pageInput.getText().toString());
        assertEquals("输入值过大", ShadowToast.getTextOfLatestToast());
        // 0 is raised to 1 with the too-small toast.
        dialog.pageInput.setText("0");
        assertEquals("1", dialog.pageInput.getText().toString());
        assertEquals("输入值过小", ShadowToast.getTextOfLatestToast());
        // Non-digit text is kept as typed but produces the input-error toast.
        dialog.pageInput.setText("二");
        assertEquals("二", dialog.pageInput.getText().toString());
        assertEquals("输入错误", ShadowToast.getTextOfLatestToast());

        dialog.pageInput.setText("");
        // On confirm, empty input produces a toast asking for a page number and does not call the
        // listener.
        dialog.confirm();
        assertEquals("请输入跳转的页数", ShadowToast.getTextOfLatestToast());
        dialog.pageInput.setText("2");
        // A valid page reaches the listener once, as the integer 2.
        dialog.confirm();
        assertEquals(List.of(2), jumps);
    }
}
