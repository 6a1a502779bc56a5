/*
 * A row of tab views that draws a thick indicator under the selected tab, a full-width bottom
 * border and short dividers between tabs. Callers report scrolling through onPageScrolled, and
 * onDraw slides the indicator and blends its color between the current and next tab by the scroll
 * offset. Colors come from a custom TabColorizer when one is set, otherwise from a default one
 * seeded with a fixed indicator color and a faded theme foreground.
 */
package com.obvivio.basic.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {

	private final int selectedIndicatorThickness;
	private final Paint selectedIndicatorPaint;

	private final Paint bottomBorderPaint;
	private final int bottomBorderThickness;
	private final int bottomBorderColor;

	private final Paint dividerPaint;
	private final float dividerHeightRatio;                                        

	private int selectedPosition;
	private float positionOffset;

	private TabColorizer tabColorizer;
	private final DefaultTabColorizer defaultColorizer;

	SlidingTabStrip(Context context) {
		this(context, null);
	}

	SlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default; clearing this flag lets the indicator, border and
		// dividers be drawn.
		setWillNotDraw(false);

		final float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground,
				outValue, true);
		// The theme's foreground color, faded by withAlpha, gives the border (alpha 38) and the
		// default dividers (alpha 32).
		final int themeForegroundColor = outValue.data;

		bottomBorderColor = withAlpha(themeForegroundColor, (byte) 38);

		defaultColorizer = new DefaultTabColorizer();
		defaultColorizer.setIndicatorColors(new int[]{0xff33b5e5});
		defaultColorizer.setDividerColors(new int[]{withAlpha(themeForegroundColor, (byte) 32)});

		// Sizes are in dp scaled by density, so at density 2 the border is 4 px, the indicator 12
		// px and the divider stroke 2 px.
		bottomBorderThickness = (int) (2 * density);
		bottomBorderPaint = new Paint();
		bottomBorderPaint.setColor(bottomBorderColor);

		selectedIndicatorThickness = (int) (6 * density);
		selectedIndicatorPaint = new Paint();

		dividerHeightRatio = 0.5f;
		dividerPaint = new Paint();
		dividerPaint.setStrokeWidth((int) (1 * density));
	}

	void setTabColorizer(TabColorizer colorizer) {
		tabColorizer = colorizer;
		invalidate();
	}

	void setIndicatorColors(int... colors) {
		// Make sure that the custom colorizer is removed
		tabColorizer = null;

		defaultColorizer.setIndicatorColors(colors);

		invalidate();
	}

	void setDividerColors(int... colors) {
		// Make sure that the custom colorizer is removed
		tabColorizer = null;

		defaultColorizer.setDividerColors(colors);

		invalidate();
	}

	/**
	 * position is the tab on the left of the scroll, and positionOffset is its 0 to 1 fraction
	 * toward the next tab.
	 */
	void onPageScrolled(int position, float positionOffset) {
		selectedPosition = position;
		this.positionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int childCount = getChildCount();
		// The ratio is clamped to 0..1; with 0.5 and height 48, dividers are 24 px tall and start
		// at 12.
		final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeightRatio), 1f) * height);
		final TabColorizer tabColorizer = this.tabColorizer != null ? this.tabColorizer
				: defaultColorizer;

		// Thick colored underline below the current selection
		  if (childCount > 0) {
		  // selectedPosition must be a valid child index whenever there are children.
		  View selectedTitle = getChildAt(selectedPosition); int left =
		  selectedTitle.getLeft(); int right = selectedTitle.getRight(); int
		  color = tabColorizer.getIndicatorColor(selectedPosition);
		  
		  // blendColors gets the next color first, so offset 0 keeps the current tab's color and
		  // offset 1 gives the next tab's.
		  if (positionOffset > 0f && selectedPosition < (getChildCount() - 1))
		  { int nextColor = tabColorizer.getIndicatorColor(selectedPosition +
		  1); if (color != nextColor) { color = blendColors(nextColor, color,
		  positionOffset); } // Draw the selection partway between the tabs
		  // Edges are interpolated linearly: offset 0.25, with the current tab at 0 to 100 and the
		  // next at 100 to 220, gives 25 to 130.
		  View nextTitle = getChildAt(selectedPosition + 1); left =
		  (int)(positionOffset * nextTitle.getLeft() + (1.0f -
		  positionOffset) * left); right = (int)(positionOffset *
		  nextTitle.getRight() + (1.0f - positionOffset) * right); }
		  
		  selectedIndicatorPaint.setColor(color);
		  canvas.drawRect(left, height - selectedIndicatorThickness, right,
				  height, selectedIndicatorPaint); }
		 
		// Drawn after the indicator, so the border paints over the indicator's lowest rows.
		canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

		int separatorTop = (height - dividerHeightPx) / 2;
		// Dividers sit at each tab's right edge except the last, so n tabs get n minus 1.
		for (int i = 0; i < childCount - 1; i++) {
			View child = getChildAt(i);
			dividerPaint.setColor(tabColorizer.getDividerColor(i));
			canvas.drawLine(child.getRight(), separatorTop,
					child.getRight(), separatorTop + dividerHeightPx, dividerPaint);
		}
	}

	/**
	 * Set the alpha value of the {@code color} to be the given
	 * {@code alpha} value.
	 */
	private static int withAlpha(int color, byte alpha) {
		// The byte alpha widens to int, so 38 and 32 pass through unchanged.
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * Blend {@code color1} and {@code color2} using the given ratio.
	 *
	 * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
	 * 0.0 will return {@code color2}.
	 */
	private static int blendColors(int color1, int color2, float ratio) {
		// Channels are mixed and truncated to int, and Color.rgb returns an opaque color. Ratio
		// 0.5 on channels 200 and 100 gives 150.
		final float inverseRatio = 1f - ratio;
		float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
		float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
		float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
		return Color.rgb((int) r, (int) g, (int) b);
	}

}
