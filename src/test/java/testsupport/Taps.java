/*
 * Searches the window's view tree depth-first, in child order, for a shown, non-editable text view
 * whose text equals the given string and that has a click listener on itself or an ancestor, then
 * clicks the nearest such view. The first match in that order wins.
 */
package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/** Taps on screen text, as a user does. */
public final class Taps {
    private Taps() {
    }

    /** Taps the shown view with this text: the tap goes to it or its nearest clickable parent. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // find only returns a view with a listener on its own parent chain, so this climb stops at
        // that listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                && text.contentEquals(((TextView) view).getText())) {
            // A matching label with no tap target anywhere above it is skipped, and the search
            // goes on to later children.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
