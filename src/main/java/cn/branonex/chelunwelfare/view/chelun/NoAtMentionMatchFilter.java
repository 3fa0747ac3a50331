/*
 * A Linkify filter that rejects any match directly after an '@', while a match at position 0
 * always passes.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.text.util.Linkify;

final class NoAtMentionMatchFilter implements Linkify.MatchFilter {
    @Override
    public final boolean acceptMatch(CharSequence s, int start, int end) {
        return (start == 0) || (s.charAt(start - 1) != '@');
    }
}
