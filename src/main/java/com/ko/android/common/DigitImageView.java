/*
 * Draws an integer as a row of digit images from one LevelListDrawable, using each digit's value
 * as the drawable level. The number, a fixed digit count, the drawable and the alignment come from
 * XML attributes or the setters. splitDigits turns the number into digits. getImageBounds sums the
 * digits' intrinsic widths and takes their tallest height; onMeasure uses this for wrap_content
 * and onDraw uses it for centring. onDraw scales the canvas so the drawable's intrinsic height
 * fills the view, then draws each digit's bitmap right-aligned or centred.
 */
package com.ko.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.ko.mst.conversation.cn.R;

public class DigitImageView extends View {

    private int number;
    private int digitCount;
    private LevelListDrawable drawable;
    private boolean alignRight;

    public DigitImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public DigitImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DigitImageView, defStyle, 0);

        if (typedArray != null) {
            // The digitDrawable attribute must be a level-list, or this cast throws
            // ClassCastException. If the attribute is missing, drawable stays null and the view
            // draws nothing.
            drawable = (LevelListDrawable) typedArray.getDrawable(R.styleable.DigitImageView_digitDrawable);
            number = typedArray.getInt(R.styleable.DigitImageView_number, 0);
            digitCount = typedArray.getInt(R.styleable.DigitImageView_digitCount, 0);
            alignRight = typedArray.getBoolean(R.styleable.DigitImageView_alignRight, false);
        }
    }

    /**
     * Switches the shared drawable to each digit's level in turn to get the unscaled size of the
     * row, so the drawable is left at the last digit's level. With no drawable the result is an
     * empty 0 by 0 rectangle.
     */
    private Rect getImageBounds() {
        int[] digits;
        int maxHeight = 0;
        int totalWidth = 0;

        if (drawable != null) {
            digits = splitDigits(number);
            for (int i = 0; i < digits.length; i++) {
                drawable.setLevel(digits[i]);
                totalWidth += drawable.getIntrinsicWidth();
                maxHeight = Math.max(maxHeight, drawable.getIntrinsicHeight());
            }
        }
        return new Rect(0, 0, totalWidth, maxHeight);
    }

    /**
     * With digitCount 0 the length matches the number, so a negative number gives an empty array.
     * Otherwise the length is fixed: short numbers are padded with leading zeros and extra high
     * digits dropped. For example, digitCount 3 turns 7 into {0,0,7} and 12345 into {3,4,5}.
     */
    protected int[] splitDigits(int number) {
        int length;

        if (digitCount == 0) {

            // 0일 경우는 0
            if (number == 0) {
                return new int[] {
                    0
                };
            }

            length = 0;
            int tmpNumber = number;
            while (tmpNumber > 0) {
                length++;
                tmpNumber /= 10;
            }
        } else {
            length = digitCount;
        }
        final int[] results = new int[length];

        // Filling from the last slot takes the lowest digit first. With a fixed length, any slots
        // beyond the number's own digits get 0, and high digits that don't fit are never read.
        for (int i = length - 1; i >= 0; i--) {
            results[i] = number % 10;
            number /= 10;
        }
        return results;
    }

    public int getDigitCount() {
        return digitCount;
    }

    public LevelListDrawable getDrawable() {
        return drawable;
    }

    public int getNumber() {
        return number;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        int[] digits;

        // isInEditMode is true inside layout editors, where nothing is drawn.
        if ((drawable == null) || isInEditMode()) {
            return;
        }
        digits = splitDigits(number);
        final Rect bounds = getImageBounds();
        canvas.save();

        // 이미지의 높이가 변경될 경우, 스케일을 고려해야함
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        // The height is read at the level getImageBounds left, which is the last digit's. For
        // example, intrinsic height 40 and view height 80 give scale 2, and every x after this is
        // in drawable units. A height of 0 or less keeps scale 1.
        float scale = (intrinsicHeight > 0) ? ((float) getHeight()) / intrinsicHeight : 1.0f;
        canvas.scale(scale, scale);
        int x;
        int i;

        // Right align draw
        if (alignRight) {
            // Starts at the right edge in scaled units and walks from the last digit to the first,
            // moving x left by each bitmap's width before drawing it. Each level must be a
            // BitmapDrawable, or the cast throws.
            x = (int) (getWidth() / scale);
            for (i = digits.length - 1; i >= 0; i--) {
                drawable.setLevel(digits[i]);
                final BitmapDrawable currDrawable = (BitmapDrawable) drawable.getCurrent();
                if (currDrawable != null) {
                    final Bitmap bitmap = currDrawable.getBitmap();
                    x -= bitmap.getWidth();
                    canvas.drawBitmap(bitmap, x, 0, currDrawable.getPaint());
                }
            }
        }

        // Center align draw
        else {
            // Centring uses the summed intrinsic widths. For example, view width 200 at scale 2 is
            // 100 units, so a row 60 units wide starts at x 20.
            x = (int) ((getWidth() / scale - bounds.width()) / 2f);
            for (i = 0; i < digits.length; i++) {
                drawable.setLevel(digits[i]);
                final BitmapDrawable currDrawable = (BitmapDrawable) drawable.getCurrent();
                if (currDrawable != null) {
                    final Bitmap bitmap = currDrawable.getBitmap();
                    canvas.drawBitmap(bitmap, x, 0, currDrawable.getPaint());
                    x += bitmap.getWidth();
                }
            }
        }
        canvas.restore();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        final Rect bounds = getImageBounds();
        final int imageHeight = bounds.height();
        final int imageWidth = bounds.width();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        
        // An exact size is taken as given, the width without its padding; any other spec, as
        // wrap_content gives, wraps the digit images.
        if(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
            width = width - getPaddingRight() - getPaddingLeft();
        else
            width = imageWidth;

        // An exact height is kept as given, with no padding removed. AT_MOST and UNSPECIFIED both
        // take the image height, even when it exceeds an AT_MOST bound.
        if(MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
            height = imageHeight;

        setMeasuredDimension(width, height);
    }

    /**
     * These setters only store the value; they request no new layout or redraw.
     */
    public void setDigitCount(final int digitCount) {
        this.digitCount = digitCount;
    }

    public void setDrawable(final LevelListDrawable drawable) {
        this.drawable = drawable;
    }

    public void setNumber(final int number) {
        this.number = number;
    }
}
