/*
 * Joins several RecyclerView adapters end to end into one list. A merged position is mapped to a
 * child and a local position by summing the item counts of the children before it. Each child's
 * view types are renamed to ints unique across the merge, so onCreateViewHolder can route back to
 * the right child. Each child is wrapped in a SubAdapter whose observer forwards the child's
 * changes, shifted by the child's start position.
 */
package me.pelsatix.android.view.loadmore.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 混合Adapter
 */
public class MergeAdapter extends RecyclerView.Adapter {

    private int nextViewType = 0;

    protected ArrayList<SubAdapter> subAdapters = new ArrayList<>();

    /**
     * 添加Adapter
     *
     * @param adapter 需要添加的Adapter
     */
    public void addAdapter(RecyclerView.Adapter adapter) {
        addAdapter(subAdapters.size(), adapter);
    }

    /**
     * 添加指定位置Adapter
     *
     * @param index   添加位置索引
     * @param adapter 需要添加的Adapter
     */
    public void addAdapter(int index, RecyclerView.Adapter adapter) {
        subAdapters.add(index, new SubAdapter(adapter));
        // The new child's items start after all children before the index. With children of 3 and
        // 5 items, inserting a 2-item adapter at index 1 notifies positions 3 and 4.
        notifyItemRangeInserted(getItemOffset(index), adapter.getItemCount());
    }

    /**
     * 获取指定位置的adapter
     *
     * @param index 位置索引
     * @return 对应的adapter
     */
    public RecyclerView.Adapter getAdapter(int index) {
        return subAdapters.get(index).adapter;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SubAdapter subAdapter : subAdapters) {
            count += subAdapter.adapter.getItemCount();
        }
        return count;
    }

    /**
     * 获取position之前所有adapter的位置长度总和
     *
     * @param position position
     * @return 指定位置前所有adapter的位置总和
     */
    private int getItemOffset(int position) {
        // The argument is a child index, not an item position; the sum covers children 0 to
        // position - 1.
        int offset = 0;
        for (int index = 0; index < position; index++) {
            offset += getAdapter(index).getItemCount();
        }
        return offset;
    }

    /**
     * With counts 3 and 5, position 4 skips the first child (4 >= 3) and lands in the second with
     * localOffset 1; past the end the result is null. localOffset is stored on the shared wrapper,
     * so it must be read right after this call, before another lookup overwrites it.
     */
    public SubAdapter findWrapper(int position) {
        int offset = 0;
        int count = subAdapters.size();
        for (int index = 0; index < count; index++) {
            SubAdapter wrapper = subAdapters.get(index);
            int size = wrapper.adapter.getItemCount();
            if (position < offset + size) {
                wrapper.localOffset = position - offset;
                return wrapper;
            }
            offset += size;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        SubAdapter wrapper = findWrapper(position);
        int viewType = wrapper.adapter.getItemViewType(wrapper.localOffset);
        // Maps are kept per child, so the same local type from two children gets two global types.
        // A type this child has already reported reuses its key.
        if (wrapper.viewTypes.containsValue(viewType)) {
            for (Map.Entry<Integer, Integer> entry : wrapper.viewTypes.entrySet()) {
                if (entry.getValue().intValue() == viewType) {
                    return entry.getKey();
                }
            }
        }
        // An unseen local type gets the next global number, starting at 1, allocated when a row is
        // first asked for its type.
        nextViewType += 1;
        wrapper.viewTypes.put(nextViewType, viewType);
        return nextViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (SubAdapter wrapper : subAdapters) {
            if (wrapper.viewTypes.containsKey(viewType)) {
                // The global type is translated back to the child's own type before the child
                // creates the holder.
                return wrapper.adapter.onCreateViewHolder(parent, wrapper.viewTypes.get(viewType));
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubAdapter wrapper = findWrapper(position);
        wrapper.adapter.onBindViewHolder(holder, wrapper.localOffset);
    }

    /**
     * Convenience method to add a View as a Adapter
     *
     * @param view view
     */
    public void addView(View view) {
        // The view becomes a one-item child whose holder always wraps that same View instance.
        addAdapter(new PlaceholderAdapter(view));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Simple RecyclerView.ViewHolder for Placeholder
     */
    private static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Simple Placeholder Adapter
     */
    private static class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderViewHolder> {

        private final View view;

        PlaceholderAdapter(View view) {
            this.view = view;
        }

        @Override
        public PlaceholderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlaceholderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PlaceholderViewHolder holder, int position) {
            // nothing to do
        }

        @Override
        public int getItemCount() {
            return 1;
        }

    }

    private class SubAdapter {

        public final RecyclerView.Adapter adapter;

        public int localOffset = 0;

        public Map<Integer, Integer> viewTypes = new HashMap<>();

        public SubAdapter(RecyclerView.Adapter a) {
            adapter = a;
            // Field initializers run before the constructor body, so observer is already set here
            // even though it is declared below.
            adapter.registerAdapterDataObserver(observer);
        }

        public final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                MergeAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // The start offset is looked up when the notification arrives. A child at index 1,
                // behind a 3-item child, reporting a change at 2 becomes merged position 5.
                int positionOffset = getItemOffset(subAdapters.indexOf(SubAdapter.this));
                positionStart = positionStart + positionOffset;
                MergeAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                int positionOffset = getItemOffset(subAdapters.indexOf(SubAdapter.this));
                positionStart = positionStart + positionOffset;
                MergeAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                int positionOffset = getItemOffset(subAdapters.indexOf(SubAdapter.this));
                positionStart = positionStart + positionOffset;
                MergeAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are not remapped; they are reported as a full data change.
                this.onChanged();
            }
        };
    }
}
