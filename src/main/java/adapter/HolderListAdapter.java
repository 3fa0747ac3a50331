/*
 * Builds list rows from a holder class. A new row is inflated from the layout named by the
 * holder's ItemLayout. A fresh holder is made by reflection, its ViewId fields are filled from
 * that row, and the holder is stored as the row's tag. bindView reads the tag back and passes it
 * to the subclass's five-argument bindView. The list-changing methods route through clear and
 * addAll, and both of these call notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import annotation.ItemLayout;
import annotation.ViewId;

import app.common.SimpleListAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over a list of items whose rows are described by a holder class: the holder's
 * {@link ItemLayout} is inflated for a new row and each {@link ViewId} field is bound to its view.
 */
public abstract class HolderListAdapter<T, VH> extends SimpleListAdapter<T> {
    private final Context context;
    private final Class<VH> holderClass;

    public HolderListAdapter(Context context, Class<VH> holderClass) {
        // Layout id 0 goes to the base class; inflateItemView takes the row layout from the
        // holder's annotation instead.
        super(context, 0, null);
        this.context = context;
        this.holderClass = holderClass;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void clear() {
        super.clear();
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    @Override
    public void addAll(Collection<? extends T> list) {
        if (list != null) {
            super.addAll(list);
        }
        // Notifies even when the list is null, so a null add still refreshes.
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        addAll(list);
    }

    public void setItems(List<T> list) {
        // Uses the base clear, which skips the overridden clear's notify; addAll below issues it.
        super.clear();
        addAll(list);
    }

    public void setData(List<T> list) {
        setItems(list);
    }

    public void setList(List<T> list) {
        setItems(list);
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutOf(holderClass), parent, false);
        // The holder stored as the tag is the one bindView later hands to the subclass.
        view.setTag(createHolder(view));
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindView(int position, View view, ViewGroup parent, T item) {
        bindView(position, view, parent, item, (VH) view.getTag());
    }

    public abstract void bindView(int position, View view, ViewGroup parent, T item, VH holder);

    private static int layoutOf(Class<?> cls) {
        ItemLayout layout = cls.getAnnotation(ItemLayout.class);
        if (layout == null) {
            throw new IllegalStateException(cls.getName() + " has no @ItemLayout");
        }
        // value wins when non-zero, otherwise layout is used; for example, @ItemLayout(layout = L)
        // has value 0 and resolves to L.
        return layout.value() != 0 ? layout.value() : layout.layout();
    }

    private VH createHolder(View view) {
        try {
            // A no-argument constructor is required, of any visibility; setAccessible lets a
            // private one be used.
            Constructor<VH> constructor = holderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            VH holder = constructor.newInstance();
            // Walks up from the holder class, stopping before Object, so annotated fields
            // inherited from a base holder are bound too.
            for (Class<?> cls = holderClass; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    ViewId viewId = field.getAnnotation(ViewId.class);
                    if (viewId != null) {
                        field.setAccessible(true);
                        // Uses the same rule as the layout: value when non-zero, otherwise id.
                        // findViewById gives null when the id is not in the row.
                        field.set(holder, view.findViewById(viewId.value() != 0 ? viewId.value() : viewId.id()));
                    }
                }
            }
            return holder;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure surfaces as an unchecked exception that carries the cause.
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }
}
