// Stand-in for androidx.constraintlayout:constraintlayout ConstraintLayout: places each child from its side constraints (to the parent or a sibling), margins and bias.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each side of a child may be tied to a side of the parent or of a sibling. With both sides tied the
 * child is placed between the anchors by its bias (centred by default), and a 0dp size fills the
 * space between them; with one side tied it sticks to that anchor; untied it sits at the top left.
 * Chains, ratios, barriers and guidelines are not handled.
 */
public class ConstraintLayout extends ViewGroup {

    private static final int PARENT_ID = 0;
    private static final int UNSET = -1;
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    private int[] lefts = new int[0];
    private int[] tops = new int[0];
    private int[] widths = new int[0];
    private int[] heights = new int[0];

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = getChildCount();
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(childSpec(lp.width, wMode, wSize - padH), childSpec(lp.height, hMode, hSize - padV));
        }
        int width = wMode == MeasureSpec.EXACTLY ? wSize : clamp(wrapExtent(true) + padH, wMode, wSize);
        int height = hMode == MeasureSpec.EXACTLY ? hSize : clamp(wrapExtent(false) + padV, hMode, hSize);
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());

        lefts = new int[n];
        tops = new int[n];
        widths = new int[n];
        heights = new int[n];
        new Axis(true, width).resolveAll(lefts, widths);
        new Axis(false, height).resolveAll(tops, heights);
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child.getMeasuredWidth() != widths[i] || child.getMeasuredHeight() != heights[i]) {
                child.measure(MeasureSpec.makeMeasureSpec(widths[i], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heights[i], MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = Math.min(getChildCount(), lefts.length);
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(lefts[i], tops[i], lefts[i] + widths[i], tops[i] + heights[i]);
        }
    }

    private static int childSpec(int size, int parentMode, int available) {
        available = Math.max(0, available);
        if (size > 0) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        if (size == LayoutParams.MATCH_PARENT && parentMode == MeasureSpec.EXACTLY) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        }
        if (parentMode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
    }

    private static int clamp(int size, int mode, int max) {
        return mode == MeasureSpec.AT_MOST ? Math.min(size, max) : size;
    }

    /** Content size when wrapping: children packed from the start side, one after the sibling each follows. */
    private int wrapExtent(boolean horizontal) {
        int n = getChildCount();
        int[] ends = new int[n];
        boolean[] state = new boolean[n];
        int max = 0;
        for (int i = 0; i < n; i++) {
            max = Math.max(max, packedEnd(i, horizontal, ends, state, new boolean[n]));
        }
        return max;
    }

    private int packedEnd(int i, boolean horizontal, int[] ends, boolean[] done, boolean[] visiting) {
        if (done[i]) return ends[i];
        View child = getChildAt(i);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int start = 0;
        int target = horizontal ? lp.leftToRight : lp.topToBottom;
        int idx = target > 0 ? indexOfId(target) : -1;
        if (idx >= 0 && !visiting[i]) {
            visiting[i] = true;
            start = packedEnd(idx, horizontal, ends, done, visiting);
        }
        int size = child.getVisibility() == GONE ? 0
                : horizontal ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        ends[i] = start + size;
        done[i] = true;
        return ends[i];
    }

    private int indexOfId(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) return i;
        }
        return -1;
    }

    /** Resolves positions and sizes along one axis; siblings are resolved first when a child is tied to them. */
    private final class Axis {
        final boolean horizontal;
        final int parentSize;
        int[] pos;
        int[] size;
        int[] state;

        Axis(boolean horizontal, int parentSize) {
            this.horizontal = horizontal;
            this.parentSize = parentSize;
        }

        void resolveAll(int[] pos, int[] size) {
            this.pos = pos;
            this.size = size;
            this.state = new int[pos.length];
            for (int i = 0; i < pos.length; i++) resolve(i);
        }

        private void resolve(int i) {
            if (state[i] != 0) return;
            state[i] = 1;
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int startToStart = horizontal ? lp.leftToLeft : lp.topToTop;
            int startToEnd = horizontal ? lp.leftToRight : lp.topToBottom;
            int endToStart = horizontal ? lp.rightToLeft : lp.bottomToTop;
            int endToEnd = horizontal ? lp.rightToRight : lp.bottomToBottom;
            int marginStart = horizontal ? lp.leftMargin : lp.topMargin;
            int marginEnd = horizontal ? lp.rightMargin : lp.bottomMargin;
            float bias = horizontal ? lp.horizontalBias : lp.verticalBias;
            int lpSize = horizontal ? lp.width : lp.height;
            boolean gone = child.getVisibility() == GONE;
            int measured = gone ? 0 : horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();

            Integer a = startToStart != UNSET ? anchor(startToStart, LEFT) : startToEnd != UNSET ? anchor(startToEnd, RIGHT) : null;
            Integer b = endToStart != UNSET ? anchor(endToStart, LEFT) : endToEnd != UNSET ? anchor(endToEnd, RIGHT) : null;
            int padStart = horizontal ? getPaddingLeft() : getPaddingTop();
            int padEnd = horizontal ? getPaddingRight() : getPaddingBottom();
            int s;
            if (gone) {
                s = a != null ? a : b != null ? b : padStart;
            } else if (lpSize == LayoutParams.MATCH_PARENT) {
                measured = parentSize - padStart - padEnd - marginStart - marginEnd;
                s = padStart + marginStart;
            } else if (a != null && b != null) {
                int space = b - marginEnd - (a + marginStart);
                if (lpSize == 0) measured = Math.max(0, space);
                s = a + marginStart + Math.round(bias * (space - measured));
            } else if (a != null) {
                s = a + marginStart;
            } else if (b != null) {
                s = b - marginEnd - measured;
            } else {
                s = padStart + marginStart;
            }
            pos[i] = s;
            size[i] = Math.max(0, measured);
            state[i] = 2;
        }

        private Integer anchor(int id, int side) {
            if (id == PARENT_ID) {
                return side == LEFT ? (horizontal ? getPaddingLeft() : getPaddingTop())
                        : parentSize - (horizontal ? getPaddingRight() : getPaddingBottom());
            }
            int idx = indexOfId(id);
            if (idx < 0 || state[idx] == 1) return null;
            resolve(idx);
            return side == LEFT ? pos[idx] : pos[idx] + size[idx];
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        int leftToLeft = UNSET;
        int leftToRight = UNSET;
        int rightToLeft = UNSET;
        int rightToRight = UNSET;
        int topToTop = UNSET;
        int topToBottom = UNSET;
        int bottomToTop = UNSET;
        int bottomToBottom = UNSET;
        float horizontalBias = 0.5f;
        float verticalBias = 0.5f;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                switch (name) {
                    case "layout_constraintLeft_toLeftOf":
                    case "layout_constraintStart_toStartOf":
                        leftToLeft = target(attrs, i);
                        break;
                    case "layout_constraintLeft_toRightOf":
                    case "layout_constraintStart_toEndOf":
                        leftToRight = target(attrs, i);
                        break;
                    case "layout_constraintRight_toLeftOf":
                    case "layout_constraintEnd_toStartOf":
                        rightToLeft = target(attrs, i);
                        break;
                    case "layout_constraintRight_toRightOf":
                    case "layout_constraintEnd_toEndOf":
                        rightToRight = target(attrs, i);
                        break;
                    case "layout_constraintTop_toTopOf":
                        topToTop = target(attrs, i);
                        break;
                    case "layout_constraintTop_toBottomOf":
                        topToBottom = target(attrs, i);
                        break;
                    case "layout_constraintBottom_toTopOf":
                        bottomToTop = target(attrs, i);
                        break;
                    case "layout_constraintBottom_toBottomOf":
                        bottomToBottom = target(attrs, i);
                        break;
                    case "layout_constraintHorizontal_bias":
                        horizontalBias = bias(attrs, i);
                        break;
                    case "layout_constraintVertical_bias":
                        verticalBias = bias(attrs, i);
                        break;
                    default:
                        break;
                }
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** A sibling's id, or PARENT_ID for "parent" (an enum value 0 or the plain word). */
        private static int target(AttributeSet attrs, int i) {
            int ref = attrs.getAttributeResourceValue(i, 0);
            if (ref != 0) return ref;
            String value = attrs.getAttributeValue(i);
            if ("parent".equals(value) || "0".equals(value)) return PARENT_ID;
            return UNSET;
        }

        private static float bias(AttributeSet attrs, int i) {
            float f = attrs.getAttributeFloatValue(i, Float.NaN);
            if (!Float.isNaN(f)) return f;
            try {
                return Float.parseFloat(attrs.getAttributeValue(i));
            } catch (RuntimeException e) {
                return 0.5f;
            }
        }
    }
}
