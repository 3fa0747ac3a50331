/*
 * Declares an abstract callback contract for comparing items: identity and content checks, an
 * ordering through Comparator, and notifications for moved, inserted, removed or changed index
 * ranges.
 */
package diff;

import java.util.Comparator;

public class DiffCallbacks<T> {

    public static abstract class ItemCallback<T> implements Comparator<T> {
        public abstract boolean areItemsTheSame(T left, T right);
        public abstract boolean areContentsTheSame(T left, T right);

        @Override
        public abstract int compare(T left, T right);

        public abstract void onMoved(int begin, int end);
        public abstract void onInserted(int begin, int end);
        public abstract void onRemoved(int begin, int end);
        public abstract void onChanged(int begin, int end);
    }
}
