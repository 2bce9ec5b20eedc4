// Stand-in for androidx.recyclerview:recyclerview RecyclerView: shows an adapter's item views as its layout manager places them, reusing views by type, and scrolls by touch.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Item views are measured at their own size along the scroll axis; a wrap_content list takes all the room it is offered. */
public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final Map<Integer, ArrayDeque<ViewHolder>> pool = new HashMap<>();
    private final int touchSlop;
    private boolean dragging;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.attached.remove(this);
        if (layoutManager != null) layoutManager.recycleAll();
        removeAllViews();
        pool.clear();
        this.adapter = adapter;
        if (adapter != null) adapter.attached.add(this);
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recycleAll();
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) layout.recyclerView = this;
        requestLayout();
    }

    public void scrollToPosition(int position) {
        if (layoutManager != null) layoutManager.scrollToPosition(position);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager == null || adapter == null) return;
        layoutManager.layoutChildren();
        dispatchScrolled(0, 0);
    }

    void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    @SuppressWarnings("unchecked")
    ViewHolder obtainViewHolder(int position) {
        int type = adapter.getItemViewType(position);
        ArrayDeque<ViewHolder> free = pool.get(type);
        ViewHolder holder = free == null ? null : free.poll();
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this, type);
            holder.itemViewType = type;
        }
        bind(holder, position);
        return holder;
    }

    @SuppressWarnings("unchecked")
    void bind(ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        holder.position = position;
        holder.needsBind = false;
    }

    void recycle(ViewHolder holder) {
        if (holder.itemView.getParent() == this) removeViewInLayout(holder.itemView);
        ArrayDeque<ViewHolder> free = pool.get(holder.itemViewType);
        if (free == null) {
            free = new ArrayDeque<>();
            pool.put(holder.itemViewType, free);
        }
        free.add(holder);
    }

    void addItemView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!checkLayoutParams(lp)) lp = lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
        addViewInLayout(view, -1, lp, true);
    }

    void onDataChanged(int removedPosition) {
        if (layoutManager != null) layoutManager.onDataChanged(removedPosition);
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && pastSlop(e)) {
                    dragging = true;
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (layoutManager == null || adapter == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && pastSlop(e)) dragging = true;
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    int delta = layoutManager.isVertical() ? Math.round(lastY - e.getY()) : Math.round(lastX - e.getX());
                    lastX = e.getX();
                    lastY = e.getY();
                    int consumed = layoutManager.scrollBy(delta);
                    if (consumed != 0) {
                        dispatchScrolled(layoutManager.isVertical() ? 0 : consumed, layoutManager.isVertical() ? consumed : 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean pastSlop(MotionEvent e) {
        float d = layoutManager != null && !layoutManager.isVertical() ? e.getX() - downX : e.getY() - downY;
        return Math.abs(d) > touchSlop;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(attached)) rv.onDataChanged(-1);
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView rv : new ArrayList<>(attached)) rv.onDataChanged(position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        boolean needsBind;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /** The item's position now: a removal shifts it at once, before the next layout binds again. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Places the item views; the only one here is LinearLayoutManager. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract void layoutChildren();

        abstract int scrollBy(int delta);

        abstract boolean isVertical();

        abstract void scrollToPosition(int position);

        abstract void onDataChanged(int removedPosition);

        abstract void recycleAll();

        void requestLayout() {
            if (recyclerView != null) recyclerView.requestLayout();
        }
    }
}
