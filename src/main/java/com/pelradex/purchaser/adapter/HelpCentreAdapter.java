/*
 * Fills the expandable help-centre list: group rows show menu names, child rows show sub-menu
 * titles, and tapping a child opens its help page in a web view. menuGroups is the same list
 * passed to ExpandableAdapter.setGroups, so the group and child indices from the base class index
 * straight into it. Toggling a group restyles its title and swaps its arrow drawable.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.HelpMenuData;
import com.pelradex.purchaser.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心列表
 */
public class HelpCentreAdapter extends ExpandableAdapter {

    private Context context;

    private List<ExpandableGroup<HelpMenuData, HelpMenuData.HelpsSubMenuBean>> menuGroups;

    public HelpCentreAdapter(Context context) {
        this.context = context;
        this.menuGroups = new ArrayList<>();
    }

    /**
     * Resets the states to collapsed for the new groups and rebinds the whole list through setGroups.
     */
    public void applyGroups(List<ExpandableGroup<HelpMenuData, HelpMenuData.HelpsSubMenuBean>> groups) {
        this.menuGroups = groups;
        setGroups(this.menuGroups);
    }

    @Override
    public RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_help_centre_item_group, parent, false);

        return new GroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_help_centre_item_sub, parent, false);

        return new ChildViewHolder(view);
    }

    @Override
    public void bindGroupViewHolder(RecyclerView.ViewHolder holder, int groupIndex) {
        HelpMenuData group = menuGroups.get(groupIndex).getHeader();
        ((GroupViewHolder)holder).title.setText(group.getName());
    }

    @Override
    public void bindChildViewHolder(RecyclerView.ViewHolder holder, int groupIndex, int childIndex) {
        HelpMenuData.HelpsSubMenuBean child = menuGroups.get(groupIndex).getChildren().get(childIndex);
        ((ChildViewHolder)holder).title.setText(child.getTitle());
    }

    /**
     * The base class is used as a raw type, so the holder arrives as Object and is cast to the
     * group holder here.
     */
    @Override
    public void onGroupToggled(Boolean expanded, Object holder, int groupIndex) {
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        updateGroupArrow(expanded, groupHolder, groupIndex);
    }

    /**
     * expanded is the state before the tap. When expanding (false), the title is selected and gets
     * the down arrow; when collapsing, it is deselected and gets the next-step arrow.
     */
    public void updateGroupArrow(Boolean expanded, GroupViewHolder holder, int groupIndex) {
        holder.title.setSelected(!expanded);
        int arrowRes = expanded ? R.drawable.ic_black_next_step : R.drawable.ic_down_blue_arrow;
        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(context, arrowRes);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void onChildClick(RecyclerView.ViewHolder holder, int groupIndex, int childIndex) {
        openHelpDetail((ChildViewHolder)holder, groupIndex, childIndex);
    }

    public void openHelpDetail(ChildViewHolder helper, int groupIndex, int childIndex) {
        HelpMenuData.HelpsSubMenuBean child = menuGroups.get(groupIndex).getChildren().get(childIndex);

        // The path ends with the child's pk, so pk 42 gives …/purchaser/helpDetail/42.
        String url = String.format("%s/purchaser/helpDetail/%s", "http://m.shop.example", child.getPk());
        ActivityNavigator.startWebViewActivity(context, url, "mine");
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public GroupViewHolder(View itemView) {
            super(itemView);
            // The group layout's root must be a TextView, or this cast throws.
            title = (TextView) itemView;
        }
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ChildViewHolder(View itemView) {
            super(itemView);
            // The child layout's root must also be a TextView.
            title = (TextView) itemView;
        }
    }
}
