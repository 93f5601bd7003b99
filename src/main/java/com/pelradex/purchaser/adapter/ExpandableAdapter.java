/*
 * Turns a list of groups, each a header value with a child list, into one flat RecyclerView list
 * in which tapping a header shows or hides that group's children. expandedStates holds one flag
 * per group; applyGroups keeps it the same size as groups. getItemCount and findPosition walk both
 * lists to turn open and closed groups into row positions. Binding a header sets a click listener
 * that flips the flag, tells the subclass through onGroupToggled, and inserts or removes the child
 * rows just below the header.
 */
package com.pelradex.purchaser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableAdapter<GVH, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private int positionOffset = 1;
    /**
     * Entry i is true while group i is expanded. It must stay the same size as groups, because
     * findPosition reads both lists with the same index.
     */
    private List<Boolean> expandedStates = new ArrayList();
    private List<ExpandableGroup> groups = new ArrayList();

    public void setGroups(List groups)
    {
        applyGroups(groups);
    }

    /**
     * expandedStates is reset to one collapsed entry per group of the new list before the whole
     * list is rebound.
     */
    private final void applyGroups(List newGroups)
    {
        // groups is replaced first because fillCollapsed takes its count from this.groups.
        this.groups = newGroups;

        this.expandedStates.clear();
        fillCollapsed(this.expandedStates);

        notifyDataSetChanged();
    }

    private void fillCollapsed(List<Boolean> expandedStates)
    {
        for (int i = 0, size = this.groups.size(); i < size; i++)
        {
            expandedStates.add(false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == 0)
        {
            return createGroupViewHolder(parent);
        }
        else if (viewType == 1)
        {
            return createChildViewHolder(parent);
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        // The click listeners below capture item, so each tap acts on the group and child indices
        // found when the row was bound.
        final ItemPosition item = findPosition(position);
        final ExpandableGroup group = groups.get(item.getGroupIndex());
        if (item.getType() == 0)
        {
            bindGroupViewHolder(holder, item.getGroupIndex());
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    int groupIndex = item.getGroupIndex();
                    // onGroupToggled gets the state before the tap: false when the group is about
                    // to expand, true when it is about to collapse.
                    if (!expandedStates.get(groupIndex))
                    {
                        onGroupToggled(false, (GVH) holder, groupIndex);
                        expandedStates.set(groupIndex, true);
                        // The flag is set before the notify, so getItemCount already counts the
                        // new rows. A header at position 4 with 3 children inserts them at 5, 6
                        // and 7.
                        int startPosition = holder.getAdapterPosition() + positionOffset;
                        notifyItemRangeInserted(startPosition, group.getChildren().size());
                    }
                    else
                    {
                        onGroupToggled(true, (GVH) holder, groupIndex);
                        expandedStates.set(groupIndex, false);
                        int startPosition = holder.getAdapterPosition() + positionOffset;
                        notifyItemRangeRemoved(startPosition, group.getChildren().size());
                    }
                }
            });
        }
        else if (item.getType() == 1)
        {
            bindChildViewHolder(holder, item.getGroupIndex(), item.getChildIndex());
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    onChildClick((SVH) holder, item.getGroupIndex(), item.getChildIndex());
                }
            });
        }
    }

    @Override
    public final int getItemCount()
    {
        // With no flags there are no groups, so the list is empty. findPosition relies on this,
        // because it needs at least one group.
        if (expandedStates.size() == 0)
        {
            return 0;
        }
        int size = groups.size();
        int i = 0;
        int total = 0;
        int childCount = 0;
        for (; i < size; i++)
        {
            if (expandedStates.get(i))
            {
                total++;
                childCount += groups.get(i).getChildren().size();
            }
            else
            {
                total++;
            }
        }
        // The total is one row per header plus the children of each open group. Groups with 3 and
        // 2 children, with only the first open, give 2 + 3 = 5.
        return total + childCount;
    }

    @Override
    public final int getItemViewType(int position)
    {
        return findPosition(position).getType();
    }

    // Maps an adapter position to a group header (type 0) or a child of a group (type 1).
    private ItemPosition findPosition(int position)
    {
        ItemPosition itemPosition = new ItemPosition();

        int size = expandedStates.size();
        int i = 0;
        int x = 0;
        // x is the adapter position of group i's header. Each step moves x past that header and,
        // if the group is open, past its children.
        while (i < size)
        {
            if (x == position)
            {
                itemPosition.setType(0);
                itemPosition.setGroupIndex(i);
                break;
            }
            else if (x <= position)
            {
                x++;
                if (expandedStates.get(i))
                {
                    x += groups.get(i).getChildren().size();
                }
                i++;
            }
            else
            {
                // x has passed position, so position falls among the previous group's children,
                // and x minus that group's child count is the position of its first child. Group 0
                // open with 3 children and position 2: x goes 0 → 4, so the child index is 2 - (4
                // - 3) = 1.
                itemPosition.setType(1);
                itemPosition.setGroupIndex(i - 1);
                itemPosition.setChildIndex(position - (x - groups.get(i - 1).getChildren().size()));
                break;
            }
        }
        // The loop ended without a break, so position is a child of the last group and is resolved
        // the same way.
        if (i >= expandedStates.size())
        {
            itemPosition.setGroupIndex(i - 1);
            itemPosition.setType(1);
            itemPosition.setChildIndex(position - (x - groups.get(i - 1).getChildren().size()));
        }
        return itemPosition;
    }

    public abstract RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent);

    public abstract void bindGroupViewHolder(RecyclerView.ViewHolder holder, int groupIndex);

    public abstract void bindChildViewHolder(RecyclerView.ViewHolder holder, int groupIndex, int childIndex);

    public abstract void onGroupToggled(Boolean expanded, GVH holder, int groupIndex);

    public abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent);

    public abstract void onChildClick(SVH holder, int groupIndex, int childIndex);

    private static class ItemPosition
    {
        private int type;
        private int groupIndex = 0;
        private int childIndex = -1;

        public ItemPosition()
        {
        }

        public int getType()
        {
            return type;
        }

        public void setType(int type)
        {
            this.type = type;
        }

        public int getGroupIndex()
        {
            return groupIndex;
        }

        public void setGroupIndex(int groupIndex)
        {
            this.groupIndex = groupIndex;
        }

        public int getChildIndex()
        {
            return childIndex;
        }

        public void setChildIndex(int childIndex)
        {
            this.childIndex = childIndex;
        }
    }

    /**
     * The adapter reads the child list's size on every count, lookup and toggle. If the list
     * changes, a new setGroups or notify call is needed to keep the rows consistent.
     */
    public static final class ExpandableGroup<K, V>
    {
        private K header;
        private List<V> children;

        public ExpandableGroup(K header, List<V> children)
        {
            this.header = header;
            this.children = children;
        }

        public K getHeader()
        {
            return header;
        }

        public List<V> getChildren()
        {
            return children;
        }
    }
}
