/*
 * A FrameLayout that keeps the aspect ratio given by aspectWidth and aspectHeight, both 1 by
 * default. A wider ratio is fitted inside an AT_MOST width; a taller or square ratio is fitted
 * inside an AT_MOST height. onMeasure finds the largest box of that ratio within the bounds and
 * passes it to FrameLayout for measuring.
 */
package com.ko.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ko.mst.conversation.cn.R;

public class ScalingLayout extends FrameLayout {

    private int aspectWidth = 1;
    private int aspectHeight = 1;

    public ScalingLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScalingLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    protected void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray typedArray;

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScalingLayout, 0, 0);

        if (typedArray != null) {
            aspectWidth = typedArray.getInteger(R.styleable.ScalingLayout_aspectWidth, 1);
            aspectHeight = typedArray.getInteger(R.styleable.ScalingLayout_aspectHeight, 1);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int finalWidthMode = MeasureSpec.EXACTLY;
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int initialWidth = aspectWidth;
        final int initialHeight = aspectHeight;
        int finalWidth = widthSize;
        int finalHeight = heightSize;

        // A ratio with a zero side measures the layout as 0 by 0 without measuring any child.
        if ((initialWidth == 0) || (initialHeight == 0)) {
            setMeasuredDimension(0, 0);
            return;
        } else if (initialWidth > initialHeight) {

            // Landscape ratio: fit into a bounded width, which then becomes exact
            if (widthMode == MeasureSpec.AT_MOST) {
                // Example: aspect 16:9 with AT_MOST 1600 by 800 gives ratio 0.5625. Since 800/1600
                // is 0.5, below the ratio, height is the limit and width becomes 800/0.5625, or
                // 1422. The height mode passes through unchanged.
                final float ratio = (float) initialHeight / initialWidth;

                if (((float) heightSize / widthSize) < ratio) {
                    finalWidth = (int) (heightSize / ratio);
                } else {
                    finalHeight = (int) (widthSize * ratio);
                }
            } else {
                // A wider ratio whose width spec is EXACTLY or UNSPECIFIED is measured with both
                // specs unchanged.
                finalWidthMode = widthMode;
            }
        } else if (heightMode == MeasureSpec.AT_MOST) {

            // Portrait ratio: fit into a bounded height, which then becomes exact
            final float ratio = (float) initialWidth / initialHeight;

            // A square ratio also lands in this branch. In 500 by 800 AT_MOST, the ratio is 1 and
            // 500/800 is below it, so the height becomes 500.
            if (((float) widthSize / heightSize) < ratio) {
                finalHeight = (int) (widthSize / ratio);
            } else {
                finalWidth = (int) (heightSize * ratio);
            }
            heightMode = MeasureSpec.EXACTLY;
            // The width keeps its own mode, so it is exact only if the parent's width spec was.
            finalWidthMode = widthMode;
        } else {
            // A taller or square ratio without an AT_MOST height is measured with both specs
            // unchanged.
            finalWidthMode = widthMode;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, finalWidthMode), MeasureSpec.makeMeasureSpec(finalHeight,
                heightMode));
    }
}
