/*
 * A square view that draws a filled slice growing from the top toward a target angle. The slice
 * sits over a fixed slice for the previous angle, a centre disc, an image scaled to the canvas
 * clip and a sub-caption. setAngle records the old angle and restarts the sweep at 0; each onDraw
 * then advances the sweep and asks for another frame until it reaches the target. onMeasure fixes
 * the size from which the arc rectangle, disc and text size are computed.
 */
package com.obvivio.basic.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.R;

public class PieChartMod extends View {

	Context context;

	private final String tag=getClass().getSimpleName().toString();

	private int width, height;

	private double mAngle = 0;
	private long mPreviousAngle;
	private int mSweep = 0;

	private Paint mPaintSnake, mPaintText;
	
	private RectF mArcRect;
	
	private Rect mClipBounds;

	/**
	 * Degrees added per frame. With a target of 42 the drawn sweep goes 0, 5, ... 40, 45 and stops
	 * at 45, since the check runs after drawing.
	 */
	private final int mSweepSpeed = 5;

	private int mBgColor, nBgColor;
	private int mTextColor, mSubTextColor;
	private String mText, mSubText;

	private int imageId;
	private Bitmap mImage;

	public PieChartMod(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBgColor = Color.RED;
		mTextColor = Color.BLACK;
		mSubTextColor = Color.BLACK;
		mText = "Protiens - 10g";
		mSubText = "";
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Options, 0, 0);

		try {
			// Index 0 holds the angle as text and goes through Integer.parseInt, so text such as
			// 12.5 throws NumberFormatException.
			String angle = a.getString(0);
			if (angle != null)
				mAngle = Integer.parseInt(angle);
			// Index 1 is read here as text and not kept; below it is read again as the image
			// resource id, defaulting to proteins_ring.
			a.getString(1);
			String txt = (a.getString(2));
			if (txt != null)
				mText = txt;
			txt = (a.getString(3));
			if (txt != null)
				mSubText = txt;
			// Index 4 is the color for zero or positive angles and index 5 for negative ones; both
			// default to red.
			mBgColor = a.getColor(4, Color.RED);
			nBgColor = a.getColor(5, Color.RED);
			imageId = a.getResourceId(1, R.drawable.proteins_ring);

		} finally {
			a.recycle();
		}

		mPaintSnake = new Paint();
		mPaintSnake.setAntiAlias(true);
		// width and height are still 0 here; onMeasure sets the real bounds.
		mArcRect = new RectF(0, 0, width, height);

		mPaintText = new Paint();
		mPaintText.setAntiAlias(true);
		mPaintText.setColor(Color.BLACK);
		mPaintText.setTextAlign(Paint.Align.CENTER);

		mImage = BitmapFactory.decodeResource(getResources(), imageId);

		mClipBounds = new Rect();

	}

	public void setType(int type) {
		imageId = type;
		mImage = BitmapFactory.decodeResource(getResources(), imageId);
		invalidate();
		requestLayout();
	}

	public void setSubText(String st) {
		mSubText = st;
		invalidate();
	}

	public void setSubTextColor(int v) {
		mSubTextColor = v;
		invalidate();
	}

	public double getAngle() {
		return mAngle;
	}

	public void setAngle(double angle) {
		// The old angle is rounded to whole degrees and stays drawn beneath the new sweep, which
		// restarts at 0.
		mPreviousAngle=Math.round(mAngle);
		this.mAngle = angle;
		mSweep = 0;
		AppLogger.debug(tag, "Set angle: "+mAngle+" old angle: "+mPreviousAngle);
		invalidate();
	}

	public int getColor() {
		return mBgColor;
	}

	public void setColor(int color) {
		mBgColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Negative angles use nBgColor, and the sweep steps downward from 0.
		if (mAngle < 0) {
			mPaintSnake.setColor(nBgColor);
		} else {
			mPaintSnake.setColor(mBgColor);
		}

		// -90 starts at the top. The rounded previous angle is drawn first, so the animated slice
		// paints over it.
		canvas.drawArc(mArcRect, -90,mPreviousAngle, true, mPaintSnake);
		canvas.drawArc(mArcRect, -90, (float) mSweep, true, mPaintSnake);
		// The disc radius is a third of the width, so a 300-pixel view gets radius 100.
		canvas.drawCircle(width / 2, height / 2, (float) (width / 3), mPaintSnake);
		// The clip bounds are written into the one reused Rect, and the bitmap is stretched to
		// fill them.
		canvas.getClipBounds(mClipBounds);
		canvas.drawBitmap(mImage, null, mClipBounds, mPaintSnake);
		// Text size is a ninth of the width and the caption sits at three quarters of the height;
		// for 270 pixels that is size 30 at y 202.
		mPaintText.setTextSize((float) (width / 9));
		canvas.drawText(mSubText, width / 2, height / 2 + height / 4, mPaintText);
		
		if (mAngle > 0) {
			if (mSweep < mAngle) {
				mSweep += mSweepSpeed;				
				invalidate();
			}
		} else if (mAngle < 0) {
			if (mSweep > mAngle) {
				mSweep -= mSweepSpeed;
				invalidate();
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spec modes are ignored and the smaller size is used for both sides, so a 300 by 200 spec
		// measures 200 by 200.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);

		width = height = Math.min(width, height);

		setMeasuredDimension(width, height);
		mArcRect.set(0, 0, width, height);
	}
}
