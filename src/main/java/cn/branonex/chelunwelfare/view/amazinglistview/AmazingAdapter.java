package cn.branonex.chelunwelfare.view.amazinglistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Base adapter for AmazingListView. It also acts as the list's scroll listener. Subclasses supply
 * section mapping, item views and page loading.
 */
abstract public class AmazingAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer {

    public final static String TAG = AmazingAdapter.class.getSimpleName();

    AdapterListener listener;
    int currentPage = 1;
    int initialPage = 1;
    boolean hasMore = false;

    void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    // 0: invalid position, 2: last item of its section, 1: any other item
    public int itemType(int position) {
        if (position < 0 || getCount() == 0) {
            return 0;
        } else if (position == getPositionForSection(getSectionForPosition(position) + 1) - 1) {
            return 2;
        }

        return 1;
    }

    // Events
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Only an AmazingListView gets the scroll position; any other list is ignored.
        if (view instanceof AmazingListView) {
            ((AmazingListView) view).updateScrollPosition(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // Regular Adapter methods
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = buildView(position, convertView, parent);
        // currentPage is not advanced here. Each bind of the last row calls loadPage with the same
        // page until the subclass updates currentPage or hasMore.
        if (position == (getCount() - 1) && hasMore) loadPage(currentPage + 1);

        // The flag is true when this position is the first item of its section.
        bindItemView(v, position, getPositionForSection(getSectionForPosition(position))
                == position);

        return v;
    }

    // Section callbacks
    @Override
    public abstract int getPositionForSection(int section);

    @Override
    public abstract int getSectionForPosition(int position);

    /**
     * Binds the section data to the given view.
     */
    public abstract void bindSectionView(View view, int section, int position);

    /**
     * @param position
     * @param convertView A view that can be reused, if available. It might not always be available.
     *                    In this case it is null.
     * @param parent
     * @return The view at the given position, referencing an element of the adapter.
     */
    public abstract View buildView(int position, View convertView, ViewGroup parent);

    /**
     * Adapter implementations must implement this to populate your view with appropriate data
     *
     * @param v                The view at the given position, referencing an element of the adapter.
     * @param position         The position of the element within the adapter's data set whose view we want.
     * @param sectionPositions true if position provided is also a section position
     */
    protected abstract void bindItemView(View v, int position, boolean sectionPositions);

    /**
     * Load data for page 'page'
     *
     * @param page
     */
    protected abstract void loadPage(int page);


    public interface AdapterListener {

    }
}
