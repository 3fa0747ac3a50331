/*
 * List adapter over a caller-supplied list. It inflates a row from one layout only when no
 * recycled view is offered, then calls bindView, which is empty here for subclasses, for every row
 * shown. The mutators change only the list, so callers call notifyDataSetChanged themselves.
 */
package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecyclingListAdapter<T> extends BaseAdapter {

	private List<T> items;
	private Context context;
	private int layout;

	public RecyclingListAdapter(Context context, int layout, List<T> data) {
		// A null list becomes an empty ArrayList; a non-null list is kept as the same object.
		if (data == null) {
			data = new ArrayList<T>();
		}
		this.items = data;
		this.context = context;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void addAll(Collection<? extends T> collection) {
		items.addAll(collection);
	}

	public void insert(int position, T item) {
		items.add(position, item);
	}

	public void clear() {
		items.clear();
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so after insert(0, x) the id of every following row shifts by one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflateItemView(parent);
		}

		bindView(position, convertView, parent, items.get(position));

		return convertView;
	}

	public View inflateItemView(ViewGroup root) {
		return LayoutInflater.from(context).inflate(layout, root, false);
	}

	public void bindView(int position, View view, ViewGroup root, T data) {

	}

	/**
	 * Holds views in the order they were added; getViewAt takes that index, so the first view is
	 * at 0 and an out-of-range index throws.
	 */
	public class ViewCache {
		private final List<View> cacheViews = new ArrayList<View>();

		public void addView(View view) {
			cacheViews.add(view);
		}

		public View getViewAt(int viewId) {
			return cacheViews.get(viewId);
		}

	}
}
