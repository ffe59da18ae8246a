// Stand-in for ir.coderz.ghostadapter.GhostAdapter (GhostAdapter library): a RecyclerView adapter
// over plain items annotated with @BindItem, whose @Binder methods fill the rows.
package ir.coderz.ghostadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GhostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Object> items = new ArrayList<>();
    // layout id (the view type) -> holder class, learned from the items as they are shown
    private final Map<Integer, Class<?>> holders = new HashMap<>();

    public void addItem(Object item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void addItem(int position, Object item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The items in order, or null while there are none.
     */
    public List<Object> getItems() {
        return items.isEmpty() ? null : items;
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public void removeItem(Object item) {
        int position = items.indexOf(item);
        if (position != -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes the items from start (inclusive) to end (exclusive).
     */
    public void removeItemRange(int start, int end) {
        items.subList(start, end).clear();
        notifyItemRangeRemoved(start, end - start);
    }

    public void removeAll() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        BindItem bindItem = items.get(position).getClass().getAnnotation(BindItem.class);
        if (bindItem == null)
            throw new IllegalStateException(items.get(position).getClass() + " has no @BindItem");
        holders.put(bindItem.layout(), bindItem.holder());
        return bindItem.layout();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        try {
            return (RecyclerView.ViewHolder) holders.get(viewType).getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot build the holder for layout " + viewType, e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        for (Method method : item.getClass().getMethods()) {
            if (method.isAnnotationPresent(Binder.class)) {
                try {
                    method.invoke(item, holder);
                } catch (InvocationTargetException e) {
                    // the binder's own failure is passed on as it was thrown
                    if (e.getCause() instanceof RuntimeException)
                        throw (RuntimeException) e.getCause();
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("cannot bind " + item.getClass(), e);
                }
            }
        }
    }
}
