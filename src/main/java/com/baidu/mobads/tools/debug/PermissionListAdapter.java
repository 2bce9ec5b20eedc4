/*
 * Feeds a list of ConfigGroup objects to an ExpandableListView, one group row per ConfigGroup and
 * one child row per ConfigItem. Group rows show the group name and an arrow that turns with
 * expansion. Child rows show the item name with a green check or a red cross, depending on its
 * enabled flag. Rows are recycled through view holders kept in each view's tag.
 */
package com.baidu.mobads.tools.debug;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.tools.R;

import java.util.List;

public final class PermissionListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference, so the adapter always reads the caller's current list contents.
     */
    private List<ConfigGroup> groups;

    public PermissionListAdapter(Context context, List<ConfigGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // The group index selects the ConfigGroup and the child index selects its item; an
        // out-of-range index throws.
        return this.groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids, which stays consistent with hasStableIds only while items are
        // not reordered.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // A row is inflated only when no recycled view is offered; its holder is cached in the tag
        // so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.childrens_item, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.title = convertView.findViewById(R.id.tv_child);
            childViewHolder.icon = convertView.findViewById(R.id.permission_check);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.title.setText(this.groups.get(groupPosition).items.get(childPosition).name);
        // The enabled flag picks both the image and its tint: a check tinted green, or a cross
        // tinted red.
        if (this.groups.get(groupPosition).items.get(childPosition).enabled) {
            childViewHolder.icon.setImageResource(R.drawable.permission_correct);
            // SRC_ATOP tints only the icon's drawn pixels.
            childViewHolder.icon.setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        } else {
            childViewHolder.icon.setImageResource(R.drawable.permission_wrong);
            childViewHolder.icon.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        }
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).items.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition).name;
    }

    @Override
    public final int getGroupCount() {
        // A null list is reported as zero groups instead of throwing.
        if (this.groups == null) {
            return 0;
        }
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.parent_item, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.title = convertView.findViewById(R.id.tv_parent);
            groupViewHolder.icon = convertView.findViewById(R.id.img_right);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.title.setText(this.groups.get(groupPosition).name);
        // The arrow points right when collapsed and is turned 90 degrees when the group is
        // expanded.
        groupViewHolder.icon.setRotation(isExpanded ? 90.0f : 0.0f);

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for child rows.
        return true;
    }

    static final class ChildViewHolder {
        ImageView icon;
        TextView title;
    }

    static final class GroupViewHolder {
        ImageView icon;
        TextView title;
    }
}
