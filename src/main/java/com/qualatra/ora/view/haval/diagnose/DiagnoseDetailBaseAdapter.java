/*
 * Flattens a list of groups into RecyclerView positions: each group takes one row, plus one row
 * per sub item while it is expanded. No position table is stored; getItemCount, locate and
 * groupPosition each walk the groups in order, so they agree as long as groups and expanded stay
 * the same length, which notifyNewData keeps. Subclasses create and bind the holders, and a group
 * tap reports only the changed range, so RecyclerView moves just that group's sub rows.
 */
package com.qualatra.ora.view.haval.diagnose;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable RecyclerView adapter: one row per group, followed by its sub rows while the group is
 * expanded. A tap on a group row toggles it; the subclass hears the state before the toggle.
 */
public abstract class DiagnoseDetailBaseAdapter<G extends RecyclerView.ViewHolder, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SUB = 1;
    private final List<DataTree<?, ?>> groups = new ArrayList<>();
    /**
     * Kept parallel to groups: expanded.get(i) is the state of groups.get(i).
     */
    private final List<Boolean> expanded = new ArrayList<>();
    private boolean expandAll;

    /** Groups given after this call start expanded. */
    public void setExpand() {
        expandAll = true;
    }

    /**
     * Replaces every group and resets each one to the current expandAll value, so earlier toggles
     * are lost. A null list throws after both lists have already been cleared.
     */
    protected void notifyNewData(List<? extends DataTree<?, ?>> data) {
        groups.clear();
        expanded.clear();
        for (DataTree<?, ?> tree : data) {
            groups.add(tree);
            expanded.add(expandAll);
        }
        notifyDataSetChanged();
    }

    private int subCount(int group) {
        List<?> subs = groups.get(group).getSubItems();
        // A collapsed group, or a group whose sub list is null, adds no rows, so null is shown
        // like an empty list.
        return expanded.get(group) && subs != null ? subs.size() : 0;
    }

    /** {group, sub} of an adapter position; sub is -1 for a group row. */
    private int[] locate(int position) {
        // Example with sub counts 2 and 3, group 0 expanded and group 1 collapsed: position 0
        // gives {0,-1}, 1 gives {0,0}, 2 gives {0,1}, 3 gives {1,-1}, and position 4 runs past
        // every group and throws.
        for (int g = 0; g < groups.size(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            if (position < subCount(g)) {
                return new int[]{g, position};
            }
            position -= subCount(g);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Sums 1 + visible subs for each earlier group; in the example above, group 1 sits at 1 + 2 =
     * 3.
     */
    private int groupPosition(int group) {
        int position = 0;
        for (int g = 0; g < group; g++) {
            position += 1 + subCount(g);
        }
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < groups.size(); g++) {
            count += 1 + subCount(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_SUB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? groupItemViewHolder(parent) : subItemViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Toggling moves adapter positions but never changes group or sub indices, so the
        // listeners can keep the indices captured here.
        final int[] at = locate(position);
        if (at[1] < 0) {
            onGroupItemBindViewHolder(holder, at[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int group = at[0];
                    boolean wasExpanded = expanded.get(group);
                    // The cast is unchecked, so a holder from groupItemViewHolder that is not a G
                    // fails here. A true isExpand means the group is about to collapse.
                    onGroupItemClick(wasExpanded, (G) holder, group);
                    int first = groupPosition(group) + 1;
                    // Read before the flip, because after collapsing subCount returns 0 and the
                    // removed range would be empty.
                    int before = subCount(group);
                    expanded.set(group, !wasExpanded);
                    if (wasExpanded) {
                        notifyItemRangeRemoved(first, before);
                    } else {
                        // Read after the flip, when subCount gives the rows now shown; null or
                        // empty subs insert zero rows.
                        notifyItemRangeInserted(first, subCount(group));
                    }
                }
            });
        } else {
            onSubItemBindViewHolder(holder, at[0], at[1]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubItemClick((S) holder, at[0], at[1]);
                }
            });
        }
    }

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int subPosition);

    public abstract void onGroupItemClick(Boolean isExpand, G holder, int groupPosition);

    public abstract void onSubItemClick(S holder, int groupPosition, int subPosition);
}
