/*
 * A square view that draws a thin gray ring with a thick stroked arc on the same circle, growing
 * from the top toward a target angle. setAngle restarts the sweep at 0, and each onDraw advances
 * it by 3 degrees and requests another frame while it is still short of the target. onMeasure
 * derives the inset arc rectangle and the ring radius from the square size. Stroke widths come
 * from dimension resources, and colors from the same Options attributes that PieChartMod reads.
 */
package com.obvivio.basic.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obvivio.basic.R;

public class PieChartv2 extends View {

	Context context;

	private final String tag = getClass().getSimpleName().toString();

	private Paint mPaintSnake, mPaintRing;
	private Bitmap mImage;

	private RectF ringBound, arcBound;

	private int width, height;
	private int mSweep = 0;
	private int mBgColor, nBgColor;

	private long mPreviousAngle;
	private float radius;

	private double mAngle = 0;

	float SMALL_STROKE = 2f, HUGE_STROKE = 15f;

	private int imageId;

	public PieChartv2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBgColor = Color.RED;
		this.context = context;

		// These dimension resources replace the field defaults of 2 and 15 before the paints are
		// built.
		SMALL_STROKE = getResources().getDimension(R.dimen.piechart_small_stroke);
		HUGE_STROKE = getResources().getDimension(R.dimen.piechart_huge_stroke);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Options, 0, 0);

		try {
			// Index 0 is parsed with Integer.parseInt and throws NumberFormatException on
			// non-integer text. Indexes 4 and 5 are the colors for positive and negative angles,
			// and 1 is the image resource.
			String angle = a.getString(0);
			if (angle != null)
				mAngle = Integer.parseInt(angle);

			mBgColor = a.getColor(4, Color.RED);
			nBgColor = a.getColor(5, Color.RED);
			imageId = a.getResourceId(1, R.drawable.proteins_ring);

		} finally {
			a.recycle();
		}

		mPaintSnake = new Paint();
		mPaintSnake.setStyle(Paint.Style.STROKE);
		mPaintSnake.setStrokeWidth(HUGE_STROKE);
		mPaintSnake.setAntiAlias(true);

		int ringBgColor = getResources().getColor(R.color.dark_gray);

		mPaintRing = new Paint();
		mPaintRing.setStyle(Paint.Style.STROKE);
		mPaintRing.setStrokeWidth(SMALL_STROKE);
		mPaintRing.setColor(ringBgColor);
		mPaintRing.setAntiAlias(true);

		mImage = BitmapFactory.decodeResource(getResources(), imageId);

		ringBound = new RectF();
		arcBound = new RectF();

	}

	public void setType(int type) {
		imageId = type;
		mImage = BitmapFactory.decodeResource(getResources(), imageId);
		invalidate();
		requestLayout();
	}

	public double getAngle() {
		return mAngle;
	}

	public void setAngle(double angle) {
		mPreviousAngle = Math.round(mAngle);
		this.mAngle = angle;
		// Resetting the sweep replays the growth from the top for every new angle.
		mSweep = 0;
		invalidate();
		requestLayout();
	}

	public int getColor() {
		return mBgColor;
	}

	public void setColor(int color) {
		mBgColor = color;
		invalidate();
		requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mAngle < 0) {
			mPaintSnake.setColor(nBgColor);
		} else {
			mPaintSnake.setColor(mBgColor);
		}

		canvas.drawCircle(width / 2, height / 2, radius, mPaintRing);

		// With useCenter false only the stroked rim is drawn, not a wedge; -90 starts it at the
		// top.
		canvas.drawArc(arcBound, -90, (float) mSweep, false, mPaintSnake);

		// Steps are 3 degrees, so a target of 100 ends drawn at 102, the first value not below it.
		if (mAngle > 0) {
			if (mSweep < mAngle) {
				mSweep += 3;
				invalidate();
			}
		} else if (mAngle < 0) {
			if (mSweep > mAngle) {
				mSweep -= 3;
				invalidate();
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spec modes are ignored, and the smaller size is used for both sides.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);

		width = height = Math.min(width, height);

		setMeasuredDimension(width, height);

		ringBound.set(0, 0, width, height);
		// A 12.5% inset on each side gives a 200-pixel view an arcBound from 25 to 175 and radius
		// 75, so ring and arc share one circle about the centre at 100.
		float padding = 0.125f;
		arcBound.set(width * padding, height * padding, width * (1 - padding), height * (1 - padding));
		radius = width * (1 - 2 * padding) / 2;
	}
}
