package com.obvivio.basic.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import com.obvivio.basic.R;


/**
 * Lays children in lines along the orientation axis, wrapping to a new line when a child would
 * pass the available size or its params ask for a new line.
 */
public class FlowLayout extends ViewGroup
{

	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	// 0 lays children out horizontally, any other value vertically
	private int orientation = 0;
	private boolean debugDraw = false;

	public FlowLayout(Context context)
	{
		super(context);
		readAttributes(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(context, attrs);

	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		// Available size excludes padding; every child position later adds the left or top padding
		// back.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec)
				- getPaddingRight() - getPaddingLeft();
		int heightSize = MeasureSpec.getSize(heightMeasureSpec)
				- getPaddingTop() - getPaddingBottom();

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// Length runs along a line and thickness across lines; for orientation 0 length is width,
		// otherwise height.
		int sizeDimension = orientation == 0 ? widthSize : heightSize;
		int modeDimension = orientation == 0 ? widthMode : heightMode;

		int currentThickness = 0;
		int lineThicknessWithoutSpacing = 0;
		int currentLength = 0;
		int lineThickness = 0;
		int maxLineLength = 0;
		int childCount = getChildCount();
		int totalThickness = 0;

		for (int i = 0; i < childCount; ++i)
		{
			final View child = getChildAt(i);

			if (child.getVisibility() == GONE)
			{
				continue;
			}

			// EXACTLY is relaxed to AT_MOST so a child can be smaller than the whole layout
			// instead of being forced to fill it.
			child.measure(
					MeasureSpec.makeMeasureSpec(widthSize,
							widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode),
					MeasureSpec.makeMeasureSpec(heightSize,
							heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode));

			final FlowLayoutParams lp = (FlowLayoutParams) child
					.getLayoutParams();

			// Per-child margins override the layout-wide spacing when the params say they were
			// set.
			int horizontalSpacing = getHorizontalSpacing(lp);
			int verticalSpacing = getVerticalSpacing(lp);

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			int childLength;
			int childThickness;
			int spacingAlongLength;
			int spacingAlongThickness;

			if (orientation == 0)
			{
				childLength = childWidth;
				childThickness = childHeight;
				spacingAlongLength = horizontalSpacing;
				spacingAlongThickness = verticalSpacing;
			}
			else
			{
				childLength = childHeight;
				childThickness = childWidth;
				spacingAlongLength = verticalSpacing;
				spacingAlongThickness = horizontalSpacing;
			}

			// end of this child along the line, before its trailing spacing
			int childEnd = currentLength + childLength;
			currentLength = childEnd + spacingAlongLength;

			int newThickness;
			if (lp.newLine
					|| (modeDimension != MeasureSpec.UNSPECIFIED && childEnd > sizeDimension))
			{
				// The new line starts with this child: its offset across lines grows by the
				// previous line's thickness including spacing, and its end along the line is just
				// its own length.
				lineThicknessWithoutSpacing = childThickness;
				newThickness = childThickness + spacingAlongThickness;
				currentLength = spacingAlongLength + childLength;
				lineThickness += currentThickness;
				childEnd = childLength;
			}
			else
			{
				newThickness = currentThickness;
			}
			// A line's thickness is the largest child thickness plus spacing; the version without
			// spacing is kept so the last line adds no trailing gap.
			currentThickness = Math.max(newThickness, spacingAlongThickness
					+ childThickness);
			lineThicknessWithoutSpacing = Math.max(lineThicknessWithoutSpacing, childThickness);

			int childTop;
			int childLeft;

			if (orientation == 0)
			{
				childLeft = getPaddingLeft() + childEnd - childLength;
				childTop = getPaddingTop() + lineThickness;
			}
			else
			{
				childTop = getPaddingTop() + childEnd - childLength;
				childLeft = getPaddingLeft() + lineThickness;
			}

			// Positions are computed here and only applied in onLayout, so layout depends on a
			// prior measure pass.
			lp.setPosition(childLeft, childTop);

			maxLineLength = Math.max(maxLineLength, childEnd);
			// Total thickness is earlier lines with spacing plus the last line without, e.g. lines
			// 30+10 and 20 give 60.
			totalThickness = lineThickness + lineThicknessWithoutSpacing;
		}

		if (orientation == 0)
		{
			setMeasuredDimension(
					resolveSize(maxLineLength + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
					resolveSize(totalThickness + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
		}
		else
		{
			setMeasuredDimension(
					resolveSize(totalThickness + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
					resolveSize(maxLineLength + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
		}
	}

	private int getVerticalSpacing(FlowLayoutParams lp)
	{
		return lp.hasVerticalSpacing() ? lp.bottomMargin : verticalSpacing;
	}

	private int getHorizontalSpacing(FlowLayoutParams lp)
	{
		return lp.hasHorizontalSpacing() ? lp.rightMargin : horizontalSpacing;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int childCount = getChildCount();

		for (int i = 0; i < childCount; ++i)
		{
			View child = getChildAt(i);
			FlowLayoutParams lp = (FlowLayoutParams) child
					.getLayoutParams();

			// Children are placed at the positions stored during measure; GONE children were
			// skipped there and keep stale positions.
			child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(),
					lp.y + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime)
	{
		boolean result = super.drawChild(canvas, child, drawingTime);

		drawDebugMarkers(canvas, child);
		return result;
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p)
	{
		// Only FlowLayoutParams are accepted, since measure and layout cast every child's params
		// to that type.
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams()
	{
		return createDefaultLayoutParams();
	}

	@Override
	public LayoutParams generateLayoutParams(
			AttributeSet attrs)
	{
		return createLayoutParams(attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(
			LayoutParams p)
	{
		return createLayoutParamsFrom(p);
	}

	protected FlowLayoutParams createDefaultLayoutParams()
	{
		return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public FlowLayoutParams createLayoutParams(AttributeSet attrs)
	{
		return new FlowLayoutParams(getContext(), attrs);
	}

	protected FlowLayoutParams createLayoutParamsFrom(LayoutParams p)
	{
		return new FlowLayoutParams(p);
	}

	private void readAttributes(Context context, AttributeSet attrs)
	{
		// Attribute indexes 0 to 3 must match the order of R.style.FlowLayout; the array is
		// recycled even if a read throws.
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.style.FlowLayout);
		try
		{
			horizontalSpacing = array.getDimensionPixelSize(0, 0);
			verticalSpacing = array.getDimensionPixelSize(1, 0);
			orientation = array.getInteger(2, 0);
			debugDraw = array.getBoolean(3, false);
		}
		finally
		{
			array.recycle();
		}
	}

	/**
	 * Draws arrows for each child's spacing and a red tick at children that force a new line, only
	 * when debugDraw is set.
	 */
	private void drawDebugMarkers(Canvas canvas, View child)
	{
		if (debugDraw)
		{
			Paint verticalSpacingPaint = createDebugPaint(Color.YELLOW);
			Paint horizontalSpacingPaint = createDebugPaint(Color.GREEN);
			Paint newLinePaint = createDebugPaint(Color.RED);
			FlowLayoutParams lp = (FlowLayoutParams) child
					.getLayoutParams();

			if (lp.rightMargin > 0)
			{

				float x0 = child.getRight();
				float y0 = child.getTop() + (float) child.getHeight() / 2;
				float x1 = x0 + lp.rightMargin;
				float y1 = y0;
				canvas.drawLine(x0, y0, x1, y1, verticalSpacingPaint);
				canvas.drawLine(x1 - 4, y1 - 4, x1, y1, verticalSpacingPaint);
				canvas.drawLine(x1 - 4, y1 + 4, x1, y1, verticalSpacingPaint);
			}
			else
			{
				if (horizontalSpacing > 0)
				{
					float x0 = child.getRight();
					float y0 = child.getTop() + (float) child.getHeight() / 2;
					float x1 = x0 + horizontalSpacing;
					float y1 = y0;
					canvas.drawLine(x0, y0, x1, y1, horizontalSpacingPaint);
					canvas.drawLine(x1 - 4, y1 - 4, x1, y1,
							horizontalSpacingPaint);
					canvas.drawLine(x1 - 4, y1 + 4, x1, y1,
							horizontalSpacingPaint);
				}
			}

			if (lp.bottomMargin > 0)
			{
				float x0 = child.getLeft() + (float) child.getWidth() / 2;
				float y0 = child.getBottom();
				float x1 = x0;
				float y1 = y0 + lp.bottomMargin;
				canvas.drawLine(x0, y0, x1, y1, verticalSpacingPaint);
				canvas.drawLine(x1 - 4, y1 - 4, x1, y1, verticalSpacingPaint);
				canvas.drawLine(x1 + 4, y1 - 4, x1, y1, verticalSpacingPaint);
			}
			else
			{
				if (verticalSpacing > 0)
				{
					float x0 = child.getLeft() + (float) child.getWidth() / 2;
					float y0 = child.getBottom();
					float x1 = x0;
					float y1 = y0 + verticalSpacing;
					canvas.drawLine(x0, y0, x1, y1, horizontalSpacingPaint);
					canvas.drawLine(x1 - 4, y1 - 4, x1, y1,
							horizontalSpacingPaint);
					canvas.drawLine(x1 + 4, y1 - 4, x1, y1,
							horizontalSpacingPaint);
				}
			}
			if (lp.newLine)
				if (orientation == 0)
				{
					float x0 = child.getLeft();
					float y0 = child.getTop()
							+ (float) child.getHeight() / 2;
					canvas.drawLine(x0, y0 - 6, x0, y0 + 6, newLinePaint);
				}
				else
				{
					float x0 = child.getLeft() + (float) child.getWidth() / 2;
					float y0 = child.getTop();
					canvas.drawLine(x0 - 6, y0, x0 + 6, y0, newLinePaint);
				}
		}
	}

	private Paint createDebugPaint(int color)
	{
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(color);
		p.setStrokeWidth(2);
		return p;
	}
}
