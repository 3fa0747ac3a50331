/*
 * List adapter over a caller-supplied list. It inflates a row from one layout only when the list
 * view offers no recycled view, then calls bindView on each row shown; bindView is empty here for
 * subclasses to override. add, addAll and clear change the list without notifying, so callers call
 * notifyDataSetChanged.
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

public class SimpleListAdapter<T> extends BaseAdapter {

	private List<T> items;
	private Context context;
	private int layout;

	public SimpleListAdapter(Context context, int layout, List<T> data) {
		// Null becomes an empty list, so getCount returns 0 instead of failing; a given list is
		// shared, not copied.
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
	
	public void add(T item){
		items.add(item);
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

}
