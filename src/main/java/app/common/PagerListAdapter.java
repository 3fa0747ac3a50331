/*
 * Base ViewPager adapter that inflates a fresh page view for each position from a single layout
 * and leaves filling it to subclasses via bindView. The page view itself serves as the key object,
 * so instantiateItem, destroyItem and isViewFromObject all work on that same View.
 */
package app.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PagerListAdapter<T> extends PagerAdapter {

    protected Context context;
    protected List<T> items;
    private int layout;

    public PagerListAdapter(Context context, int layout, List<T> items) {
        this.context = context;
        this.layout = layout;
        // The list is kept as the given object, so the caller's later edits change getCount.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(layout, container, false);
        bindView(itemView, position);
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged discard and rebuild every page, so
        // changes to items are always rebound.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public abstract void bindView(View view, int position);

}
