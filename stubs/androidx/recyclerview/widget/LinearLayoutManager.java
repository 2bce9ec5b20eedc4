// Stand-in for androidx.recyclerview:recyclerview LinearLayoutManager: lays item views out one after another in a vertical or horizontal list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list is kept as an anchor: the first shown item's position and the offset of its start from
 * the content start. Only items that reach into the view are bound and attached. Reversed layout is
 * not supported.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private static final int INVALID_OFFSET = Integer.MIN_VALUE;

    private int orientation;
    private int anchorPosition;
    private int anchorOffset;
    private int pendingPosition = -1;
    private int pendingOffset = INVALID_OFFSET;
    private boolean rebindAll;
    /** Attached holders by adapter position. */
    private Map<Integer, RecyclerView.ViewHolder> shown = new HashMap<>();

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        requestLayout();
    }

    /** With Integer.MIN_VALUE as offset the list scrolls only as far as needed to show the whole item. */
    public void scrollToPositionWithOffset(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset;
        requestLayout();
    }

    public int findLastCompletelyVisibleItemPosition() {
        int space = space();
        int last = -1;
        for (Map.Entry<Integer, RecyclerView.ViewHolder> e : shown.entrySet()) {
            View v = e.getValue().itemView;
            if (start(v) >= 0 && end(v) <= space && e.getKey() > last) last = e.getKey();
        }
        return last;
    }

    @Override
    void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, INVALID_OFFSET);
    }

    @Override
    boolean isVertical() {
        return orientation == VERTICAL;
    }

    @Override
    void onDataChanged(int removedPosition) {
        rebindAll = true;
        if (removedPosition >= 0 && removedPosition < anchorPosition) anchorPosition--;
        for (RecyclerView.ViewHolder holder : shown.values()) {
            if (removedPosition < 0 || holder.position == removedPosition) holder.position = RecyclerView.NO_POSITION;
            else if (holder.position > removedPosition) holder.position--;
        }
    }

    @Override
    void recycleAll() {
        for (RecyclerView.ViewHolder holder : shown.values()) recyclerView.recycle(holder);
        shown = new HashMap<>();
    }

    @Override
    int scrollBy(int delta) {
        if (shown.isEmpty() || delta == 0) return 0;
        int before = anchorPosition;
        RecyclerView.ViewHolder ref = shown.get(before);
        int refStart = ref == null ? anchorOffset : start(ref.itemView);
        anchorOffset -= delta;
        layoutChildren();
        RecyclerView.ViewHolder after = shown.get(before);
        return after == null ? delta : refStart - start(after.itemView);
    }

    @Override
    void layoutChildren() {
        RecyclerView rv = recyclerView;
        int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        Map<Integer, RecyclerView.ViewHolder> old = shown;
        shown = new HashMap<>();
        if (rebindAll) {
            for (RecyclerView.ViewHolder holder : old.values()) holder.needsBind = true;
            rebindAll = false;
        }
        if (count == 0) {
            for (RecyclerView.ViewHolder holder : old.values()) rv.recycle(holder);
            anchorPosition = 0;
            anchorOffset = 0;
            return;
        }
        Pass pass = new Pass(old, count);
        int space = space();
        anchorPosition = Math.max(0, Math.min(anchorPosition, count - 1));
        if (pendingPosition >= 0) {
            int pos = Math.min(pendingPosition, count - 1);
            if (pendingOffset != INVALID_OFFSET) {
                anchorPosition = pos;
                anchorOffset = pendingOffset;
            } else {
                RecyclerView.ViewHolder visible = old.get(pos);
                boolean fully = visible != null && start(visible.itemView) >= 0 && end(visible.itemView) <= space;
                if (!fully) {
                    anchorPosition = pos;
                    int firstShown = old.isEmpty() ? 0 : minKey(old);
                    anchorOffset = pos < firstShown ? 0 : space - pass.size(pos);
                }
            }
            pendingPosition = -1;
            pendingOffset = INVALID_OFFSET;
        }

        pass.fill(anchorPosition, anchorOffset, space);
        // No gap at the start, then no gap at the end while earlier items can fill it.
        if (pass.first == 0 && pass.startOf(0) > 0) {
            pass.fill(0, 0, space);
        } else if (pass.last == count - 1 && pass.endOf(count - 1) < space) {
            int shift = space - pass.endOf(count - 1);
            pass.fill(count - 1, pass.startOf(count - 1) + shift, space);
            if (pass.first == 0 && pass.startOf(0) > 0) pass.fill(0, 0, space);
        }

        List<Integer> keep = new ArrayList<>();
        for (int pos = pass.first; pos <= pass.last; pos++) {
            if (pass.endOf(pos) > 0 && pass.startOf(pos) < space) keep.add(pos);
        }
        for (Map.Entry<Integer, RecyclerView.ViewHolder> e : pass.holders.entrySet()) {
            if (!keep.contains(e.getKey())) {
                rv.recycle(e.getValue());
            }
        }
        for (Map.Entry<Integer, RecyclerView.ViewHolder> e : old.entrySet()) {
            if (!pass.holders.containsValue(e.getValue())) rv.recycle(e.getValue());
        }
        int padStart = isVertical() ? rv.getPaddingTop() : rv.getPaddingLeft();
        int padCross = isVertical() ? rv.getPaddingLeft() : rv.getPaddingTop();
        for (int pos : keep) {
            RecyclerView.ViewHolder holder = pass.holders.get(pos);
            View v = holder.itemView;
            if (v.getParent() != rv) rv.addItemView(v);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            int s = padStart + pass.startOf(pos);
            if (isVertical()) {
                int l = padCross + lp.leftMargin;
                int t = s + lp.topMargin;
                v.layout(l, t, l + v.getMeasuredWidth(), t + v.getMeasuredHeight());
            } else {
                int l = s + lp.leftMargin;
                int t = padCross + lp.topMargin;
                v.layout(l, t, l + v.getMeasuredWidth(), t + v.getMeasuredHeight());
            }
            shown.put(pos, holder);
        }
        if (!keep.isEmpty()) {
            anchorPosition = keep.get(0);
            anchorOffset = pass.startOf(anchorPosition);
        }
    }

    private static int minKey(Map<Integer, ?> map) {
        int min = Integer.MAX_VALUE;
        for (int k : map.keySet()) min = Math.min(min, k);
        return min;
    }

    /** Content length along the scroll axis. */
    private int space() {
        RecyclerView rv = recyclerView;
        if (rv == null) return 0;
        return isVertical() ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()
                : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
    }

    /** Start of an attached item view (margin included) relative to the content start. */
    private int start(View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return isVertical() ? v.getTop() - lp.topMargin - recyclerView.getPaddingTop()
                : v.getLeft() - lp.leftMargin - recyclerView.getPaddingLeft();
    }

    private int end(View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return isVertical() ? v.getBottom() + lp.bottomMargin - recyclerView.getPaddingTop()
                : v.getRight() + lp.rightMargin - recyclerView.getPaddingLeft();
    }

    /** One layout pass: binds and measures the items it needs, and records where each one goes. */
    private final class Pass {
        final Map<Integer, RecyclerView.ViewHolder> old;
        final Map<Integer, RecyclerView.ViewHolder> holders = new HashMap<>();
        final Map<Integer, Integer> starts = new HashMap<>();
        final int count;
        int first;
        int last;

        Pass(Map<Integer, RecyclerView.ViewHolder> old, int count) {
            this.old = old;
            this.count = count;
        }

        void fill(int anchor, int offset, int space) {
            starts.clear();
            first = anchor;
            last = anchor;
            int s = offset;
            int pos = anchor;
            do {
                starts.put(pos, s);
                last = pos;
                s += size(pos);
                pos++;
            } while (pos < count && s < space);
            int e = offset;
            pos = anchor - 1;
            while (pos >= 0 && e > 0) {
                e -= size(pos);
                starts.put(pos, e);
                first = pos;
                pos--;
            }
        }

        int startOf(int pos) {
            return starts.get(pos);
        }

        int endOf(int pos) {
            return starts.get(pos) + size(pos);
        }

        /** The item's length along the scroll axis, margins included; binds it first if needed. */
        int size(int pos) {
            RecyclerView.ViewHolder holder = holders.get(pos);
            if (holder == null) {
                holder = old.remove(pos);
                if (holder != null && holder.itemViewType != recyclerView.getAdapter().getItemViewType(pos)) {
                    recyclerView.recycle(holder);
                    holder = null;
                }
                if (holder == null) {
                    holder = recyclerView.obtainViewHolder(pos);
                } else if (holder.needsBind) {
                    recyclerView.bind(holder, pos);
                }
                holders.put(pos, holder);
                measure(holder.itemView);
            }
            View v = holder.itemView;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParamsOf(v);
            return isVertical() ? v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                    : v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
    }

    private ViewGroup.LayoutParams layoutParamsOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            lp = lp == null ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new ViewGroup.MarginLayoutParams(lp);
            v.setLayoutParams(lp);
        }
        return lp;
    }

    private void measure(View v) {
        RecyclerView rv = recyclerView;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParamsOf(v);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (isVertical()) {
            int widthSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    rv.getPaddingLeft() + rv.getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int heightSpec = lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY) : unspecified;
            v.measure(widthSpec, heightSpec);
        } else {
            int heightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY),
                    rv.getPaddingTop() + rv.getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
            int widthSpec = lp.width >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY) : unspecified;
            v.measure(widthSpec, heightSpec);
        }
    }
}
