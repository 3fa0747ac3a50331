package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import annotation.ItemLayout;
import annotation.ViewId;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over a list of items whose rows are described by a holder class: the holder's
 * {@link ItemLayout} is inflated for a new row and each {@link ViewId} field is bound to its view.
 */
public abstract class BaseAdapter2<T, VH> extends BaseAdapter {
    private final Context context;
    private final Class<VH> holderClass;
    private final List<T> items = new ArrayList<T>();

    public BaseAdapter2(Context context, Class<VH> holderClass) {
        this.context = context;
        this.holderClass = holderClass;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    public void addAll(Collection<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        addAll(list);
    }

    public void setItems(List<T> list) {
        items.clear();
        addAll(list);
    }

    public void setData(List<T> list) {
        setItems(list);
    }

    public void setList(List<T> list) {
        setItems(list);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutOf(holderClass), parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindView(position, convertView, parent, getItem(position), holder);
        return convertView;
    }

    public abstract void bindView(int position, View view, ViewGroup parent, T item, VH holder);

    private static int layoutOf(Class<?> cls) {
        ItemLayout layout = cls.getAnnotation(ItemLayout.class);
        if (layout == null) {
            throw new IllegalStateException(cls.getName() + " has no @ItemLayout");
        }
        return layout.value() != 0 ? layout.value() : layout.layout();
    }

    private VH createHolder(View view) {
        try {
            Constructor<VH> constructor = holderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            VH holder = constructor.newInstance();
            for (Class<?> cls = holderClass; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    ViewId viewId = field.getAnnotation(ViewId.class);
                    if (viewId != null) {
                        field.setAccessible(true);
                        field.set(holder, view.findViewById(viewId.value() != 0 ? viewId.value() : viewId.id()));
                    }
                }
            }
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }
}
