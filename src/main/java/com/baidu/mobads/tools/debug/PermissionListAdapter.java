package com.baidu.mobads.tools.debug;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.tools.R;

import java.util.List;

/**
 * Two-level list. Each ConfigGroup is a header, and each of its items is a row with a pass or fail
 * icon.
 */
public final class PermissionListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<com.baidu.mobads.tools.debug.ConfigGroup> groups;

    /**
     * Stores the caller's list itself, not a copy.
     */
    public PermissionListAdapter(Context context2, List<com.baidu.mobads.tools.debug.ConfigGroup> list) {
        this.context = context2;
        this.groups = list;
    }

    @Override
    public final Object getChild(int i, int i2) {
        return this.groups.get(i).items.get(i2);
    }

    /**
     * Ids are positions, so with hasStableIds true they stay valid only while groups and items
     * keep their order.
     */
    @Override
    public final long getChildId(int i, int i2) {
        return (long) i2;
    }

    /**
     * Recycled rows carry their holder in the tag. Text, icon and tint are set on every call so a
     * reused row never shows the previous state.
     */
    @Override
    public final View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            // With a null parent, the root layout params from the XML are dropped.
            view = LayoutInflater.from(this.context).inflate(R.layout.childrens_item, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.title = (TextView) view.findViewById(R.id.tv_child);
            childViewHolder.icon = (ImageView) view.findViewById(R.id.permission_check);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        childViewHolder.title.setText(this.groups.get(i).items.get(i2).name);
        if (this.groups.get(i).items.get(i2).enabled) {
            childViewHolder.icon.setImageResource(R.drawable.permission_correct);
            // -16711936 is 0xFF00FF00, opaque green. SRC_ATOP tints only the icon's drawn pixels.
            childViewHolder.icon.setColorFilter(-16711936, PorterDuff.Mode.SRC_ATOP);
        } else {
            childViewHolder.icon.setImageResource(R.drawable.permission_wrong);
            // -65536 is 0xFFFF0000, opaque red.
            childViewHolder.icon.setColorFilter(-65536, PorterDuff.Mode.SRC_ATOP);
        }
        return view;
    }

    @Override
    public final int getChildrenCount(int i) {
        return this.groups.get(i).items.size();
    }

    @Override
    public final Object getGroup(int i) {
        return this.groups.get(i).name;
    }

    /**
     * A null list counts as zero groups. The other methods assume a non-null list and in-range
     * positions.
     */
    @Override
    public final int getGroupCount() {
        List<com.baidu.mobads.tools.debug.ConfigGroup> list = this.groups;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final long getGroupId(int i) {
        return (long) i;
    }

    @Override
    public final View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.parent_item, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.title = (TextView) view.findViewById(R.id.tv_parent);
            groupViewHolder.icon = (ImageView) view.findViewById(R.id.img_right);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        groupViewHolder.title.setText(this.groups.get(i).name);
        // The arrow turns 90 degrees while the group is expanded and returns to 0 when collapsed.
        groupViewHolder.icon.setRotation(z ? 90.0f : 0.0f);

        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int i, int i2) {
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
