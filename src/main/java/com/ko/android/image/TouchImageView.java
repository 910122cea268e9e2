package com.ko.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ko.android.debug.DebugLog;

/**
 * Custom ImageView which contains the image as bitmap and displays it through
 * a matrix.
 */
public class TouchImageView extends ImageView {

	/** Pendant to the image as bitmap */
	Bitmap bitmap;
	/** Matrix fitting the bitmap to the view */
	Matrix baseMatrix = new Matrix();
	/** Temporary matrix used to calculate values in the image view matrix */
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Matrix holding the transform values applied on top of the base matrix
	 */
	protected Matrix suppMatrix = new Matrix();
	/** Unused temporary matrix */
	private Matrix tempMatrix = new Matrix();
	/** maximum scale value */
	public float maxZoom;
	/** temporary float value for easier accessing Matrix values */
	private final float[] matrixValues = new float[9];
	/** Width set in onLayout */
	private int viewWidth = -1;
	/** Height set in onLayout */
	private int viewHeight = -1;
	/** Runnable to be executed if the view is laid out */
	private Runnable pendingRunnable = null;
	
	/**
	 * Bound to the looper of the thread that constructs the view. ImageUpdater posts through it so
	 * that view updates run on that thread.
	 */
	Handler handler = new Handler();
	
	private TouchImageListener touchImageListener;

	/** Class constructor. Sets the scale type to matrix. */
	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** Class constructor. Sets the scale type to matrix. */
	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Helper method to get the x scale of the matrix passed as parameter
	 */
	private float getMatrixScaleX(Matrix m) {
		return getMatrixValue(m, Matrix.MSCALE_X);
	}

	/**
	 * Helper method to get the x translation of the matrix passed as parameter
	 */
	private float getMatrixTransX(Matrix m) {
		return getMatrixValue(m, Matrix.MTRANS_X);
	}

	/**
	 * Helper method to get the y translation of the matrix passed as parameter
	 */
	private float getMatrixTransY(Matrix m) {
		return getMatrixValue(m, Matrix.MTRANS_Y);
	}

	/**
	 * Returns the base matrix combined with the supplementary matrix
	 */
	final Matrix getImageViewMatrix() {
		// Fills and returns one shared instance, so callers must not keep it across calls. Base is
		// applied first and supp is post-concatenated, which means supp's translation is in view
		// pixels.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * Returns the maximum zoom value. The calculation depends on the bitmap
	 * size 4 times the required zoom out to get original resolution
	 * 
	 * @return float value
	 */
	public float getMaxZoom() {
		// Example: a 2000x1000 bitmap in a 500x500 view gives fw 4 and fh 2, so the result is 8.
		// Before onLayout sets the size, viewWidth and viewHeight are -1.
		if (bitmap == null) {
			return 1f;
		}

		float fw = (float) bitmap.getWidth() / (float) viewWidth;
		float fh = (float) bitmap.getHeight() / (float) viewHeight;
		float max = Math.max(fw, fh) * 4;
		return max;
	}

	/**
	 * Helper method to get the value of a specific matrix
	 */
	protected float getMatrixValue(Matrix matrix, int whichValue) {
		// Reuses matrixValues, so read the result before the next call.
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	/**
	 * Translates the supplementary matrix
	 */
	protected void translate(float Xamount, float Yamount) {
		suppMatrix.postTranslate(Xamount, Yamount);
	}

	/**
	 * Applies the current matrix to the view; the translation applied is zero
	 */
	public void fitToBounds() {
		// check if bitmap is existent
		if (bitmap == null) {
			return;
		}

		// Get matrix values
		Matrix matrix = getImageViewMatrix();
		RectF imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(imageRect);

		imageRect.height();
		imageRect.width();

		// A zero translation leaves suppMatrix unchanged. The next line reapplies base times supp
		// to the view.
		translate(0, 0);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Returns the current scale value as float (Still scale_x!!!)
	 * @return float
	 */
	public float getScale() {
		// Reads x scale from suppMatrix only, so 1 means no user zoom on top of the fit.
		return getMatrixScaleX(suppMatrix);
	}
	
	/**
	 * Sets the new values to the ImageViews matrix. From outside the class, the changes will
	 * be performed using this method, because after setting the scale and trans values to the
	 * ImageViews matrix, the image will be also automatically be redrawn  
	 * @param matrix the new matrix values
	 */
	public void setSuppMatrix(Matrix matrix) {
		// Copies the values in, so the caller's matrix is not retained.
		suppMatrix.set(matrix);
		fitToBounds();
	}
	
	/**
	 * Returns the current matrix from the image view
	 * @return Matrix
	 */
	public Matrix getSuppMatrix() {
		// Returns the live matrix. Changes to it take effect on the next apply.
		return suppMatrix;
	}
	
	/**
	 * Return the current image view scroll position
	 * @return PointF
	 */
	public PointF getTrans() {
		PointF point = new PointF();
		point.x = this.getMatrixTransX(suppMatrix);
		point.y = this.getMatrixTransY(suppMatrix);
		
		DebugLog.debug("Marix>>getTrans  x:" +  point.x + "   y:" + point.y);
		return point;
	}
	
	public PointF getContentOffSet() {
		return getTrans();
	}

	/**
	 * Returns -1 if the image is not scaled, 1 if its left edge lies within one
	 * pixel of the view's left edge, 2 if its right edge matches the view
	 * width and 0 otherwise.
	 */
	public int getIsScrollEnd() {
		int result = -1;
		int rightEdge = 0, leftEdge = 0;
		Matrix matrix = getImageViewMatrix();
		// bitmap must be set. The left edge is tested first, so when both edges touch, 1 wins.
		// Example: a left edge of -0.6 floors to -1 and gives 1. The right edge is rounded up,
		// and must equal the view width exactly to give 2.
		RectF imageR = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(imageR);
		int width = getWidth();

		rightEdge = (int) Math.ceil(imageR.right);
		leftEdge = (int) Math.floor(imageR.left);
		if (getScale() != 1f) {
			if (leftEdge <= 1 && leftEdge >= -1) {
				result = 1;
			} else {
				if (rightEdge == width) {
					result = 2;
				} else {
					result = 0;
				}
			}
		}

		return result;
	}

	/**
	 * Sets the bitmap to the view port
	 * 
	 * @param bitmap
	 *            the Android Bitmap object
	 */
	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;

		int width = getWidth();
		int height = getHeight();
		if (width > 0 && height > 0) {
			// The thread only posts to handler, so the update itself runs on the handler's thread.
			Thread imageLoadThread = new Thread(new ImageUpdater(this));
			imageLoadThread.start();
		} else {
			// With no size yet, the update waits for onLayout.
			pendingRunnable = new ImageUpdater(this);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Stored before the pending runnable runs, because the updater's getMaxZoom reads these
		// values.
		this.viewWidth = right - left;
		this.viewHeight = bottom - top;

		// Run runnable
		Runnable r = pendingRunnable;
		if (r != null) {
			// Cleared before running so it runs only once.
			pendingRunnable = null;
			r.run();
		}

		// Apply matrix
		if (bitmap != null) {
			// Refits the base on every layout but keeps the user's suppMatrix.
			this.fitBitmapToView(bitmap, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * Fits the image size to the view port
	 */
	void fitBitmapToView(Bitmap bm, Matrix matrix) {
		float viewWidth = (float)getWidth();
		float viewHeight = (float)getHeight();
		float width = bm.getWidth();
		float height = bm.getHeight();
		matrix.reset();

		// Upscaling is capped at 2x. Example: a 200x100 bitmap in a 600x800 view scales by 2 to
		// 400x200, offset by 100 and 300 to center it. This uses getWidth and getHeight, not the
		// stored fields.
		float widthScale = Math.min(viewWidth / width, 2.0f);
		float heightScale = Math.min(viewHeight / height, 2.0f);
		float scale = Math.min(widthScale, heightScale);

		matrix.postScale(scale, scale);
		
		// Center the image
		float redundantXSpace = (viewWidth - width * scale) / 2.0f;
		float redundantYSpace = (viewHeight - height * scale) / 2.0f;
		matrix.postTranslate(redundantXSpace, redundantYSpace);
	}

	public void setTouchImageListener(TouchImageListener listener) {
		this.touchImageListener = listener;
	}

} // end of class
