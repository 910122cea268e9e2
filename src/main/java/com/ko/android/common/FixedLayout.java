/*
 * Places children at absolute positions and sizes given in a fixed design space, scaled to the
 * layout's real size. Each child's FixedLayoutParams holds positionX, positionY, width and height,
 * all in design pixels. designWidth and designHeight define the design space, by default 320 by
 * 480 dp converted to pixels. onMeasure sizes the layout from its children measured with the
 * parent's specs. onLayout then derives the scales from the final bounds, remeasures each visible
 * child to its exact scaled size and places it.
 */
package com.ko.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.ko.mst.conversation.cn.R;

public class FixedLayout extends ViewGroup {

    /**
     * Holds a child's position in design pixels. The copy and size constructors leave both
     * positions at 0, so a child added with plain layout params sits at the top left.
     */
    public static class FixedLayoutParams extends MarginLayoutParams {

        @ViewDebug.ExportedProperty
        public int positionX;

        @ViewDebug.ExportedProperty
        public int positionY;

        public FixedLayoutParams(final Context c, final AttributeSet attrs) {
            super(c, attrs);

            // Both positions are read as dimensions, so dp or sp values become pixels before any
            // scaling; a missing attribute gives 0.
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FixedLayout_Layout);

            positionX = a.getDimensionPixelSize(R.styleable.FixedLayout_Layout_positionX, 0);
            positionY = a.getDimensionPixelSize(R.styleable.FixedLayout_Layout_positionY, 0);

            a.recycle();
        }

        public FixedLayoutParams(final ViewGroup.LayoutParams s) {
            super(s);
        }

        public FixedLayoutParams(final int w, final int h) {
            super(w, h);
        }
    }

    private float widthScale = 1f;
    private float heightScale = 1f;

    private int designWidth = 320;
    private int designHeight = 480;

    public FixedLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FixedLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedLayout);

        // The defaults convert 320 by 480 dp to pixels with the screen density, e.g. 640 by 960 at
        // density 2. A design size of 0 makes the matching scale 1.
        designWidth = a.getDimensionPixelSize(R.styleable.FixedLayout_designWidth, (int) (320f * getResources().getDisplayMetrics().density));
        designHeight = a.getDimensionPixelSize(R.styleable.FixedLayout_designHeight, (int) (480f * getResources().getDisplayMetrics().density));

        a.recycle();
    }

    @Override
    protected boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
        // Returning false for any other type makes ViewGroup convert those params through
        // generateLayoutParams(ViewGroup.LayoutParams) when a child is added.
        return p instanceof FixedLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params gets match_parent on both sides, which is not scaled, so it
        // keeps the size measured against this layout.
        return new FixedLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new FixedLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
        return new FixedLayoutParams(p);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int count = getChildCount();

        if (designWidth == 0) {
            widthScale = 1f;
        } else {
            // Example: designWidth 640 and a layout 1080 pixels wide give widthScale 1.6875. A
            // child at positionX 100 with width 200 then gets left 168, measured width 337 and
            // right edge 506.
            widthScale = ((float) (r - l)) / designWidth;
        }

        if (designHeight == 0) {
            heightScale = 1f;
        } else {
            heightScale = ((float) (b - t)) / designHeight;
        }

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                FixedLayoutParams lp = (FixedLayoutParams) child.getLayoutParams();
                // A match_parent or wrap_content size is not a design size: it keeps the size that
                // onMeasure gave the child.
                final int width = lp.width >= 0 ? (int) (lp.width * widthScale) : child.getMeasuredWidth();
                final int height = lp.height >= 0 ? (int) (lp.height * heightScale) : child.getMeasuredHeight();
                final int left = (int) (lp.positionX * widthScale);
                final int top = (int) (lp.positionY * heightScale);
                // Remeasuring with EXACTLY specs makes the child's measured size match the scaled
                // frame it receives next.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec
                        .makeMeasureSpec(height, MeasureSpec.EXACTLY));
                // The right and bottom edges of a design size come from the scaled sum, not
                // position plus scaled size, so rounding can differ by a pixel.
                child.layout(left, top,
                        lp.width >= 0 ? (int) ((lp.positionX + lp.width) * widthScale) : left + width,
                        lp.height >= 0 ? (int) ((lp.positionY + lp.height) * heightScale) : top + height);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int count = getChildCount();

        int width = 0;
        int height = 0;

        final int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (designWidth == 0) {
            widthScale = 1f;
        } else {
            widthScale = ((float) measureWidth) / designWidth;
        }

        if (designHeight == 0) {
            heightScale = 1f;
        } else {
            heightScale = ((float) measureHeight) / designHeight;
        }

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                // Children are measured against this layout's own specs, not their scaled design
                // sizes, so this step only decides the layout's size; onLayout measures them
                // again.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }

        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());

        // resolveSize takes an EXACTLY size as given and caps the widest child at an AT_MOST size.
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }
}
