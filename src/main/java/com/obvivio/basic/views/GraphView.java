package com.obvivio.basic.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obvivio.basic.R;
import com.obvivio.basic.w.DataPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Draws points over horizontal value lines, with x labels at the bottom and colored value-range
 * labels rotated on the left.
 */
public class GraphView extends View {
	
	float textSize = getResources().getDimension(R.dimen.graph_text_size);
	float legendWidth = getResources().getDimension(R.dimen.graph_legend_width);

	ArrayList<DataPoint> dataPoints;
	ArrayList<Integer> values;
	ArrayList<Paint> barPaints;

	ArrayList<PointF> points;
	ArrayList<PointF> labelPoints;
	ArrayList<PointF> valuePoints;

	LinkedHashMap<String, Integer> valueColors;
	ArrayList<String> labels;

	Paint textPaint;
	Paint axisPaint;
	Paint linePaint;
	Paint fillPaint = new Paint();

	int chartWidth, chartHeight,valueRange;
	float yScale,xStep;
	RectF bottomRect,leftAxisRect;
	Rect textBounds;

	static int defaultPadding=20;

	int darkGrayColor,shadowColor;

	public GraphView(Context context) {
		this(context, null);
	}

	public GraphView(Context context, AttributeSet attrs) {

		super(context, attrs);
		fillPaint.setStyle(Style.FILL);

		darkGrayColor = getResources().getColor(R.color.dark_gray);
		shadowColor = getResources().getColor(R.color.txt_shadow);

		linePaint = new Paint();
		linePaint.setStyle(Style.FILL_AND_STROKE);
		linePaint.setStrokeWidth(2);
		linePaint.setColor(darkGrayColor);

		axisPaint = new Paint();
		axisPaint.setColor(darkGrayColor);
		axisPaint.setStyle(Style.FILL);

		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setStyle(Style.FILL);
		textPaint.setTextSize(textSize);

		dataPoints = new ArrayList<DataPoint>();
		values = new ArrayList<Integer>();
		barPaints = new ArrayList<Paint>();
		textBounds = new Rect();
		// A single starting value keeps Collections.max and min from throwing on an empty list
		// before setValues runs.
		values.add(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		chartWidth = getMeasuredWidth();
		chartHeight = getMeasuredHeight();
		

		leftAxisRect = new RectF();
		leftAxisRect.left = 0;
		leftAxisRect.right = legendWidth;
		leftAxisRect.bottom = chartHeight;
		leftAxisRect.top = 0;

		bottomRect = new RectF();
		bottomRect.left = 0;
		bottomRect.right = chartWidth;
		bottomRect.bottom = chartHeight;
		bottomRect.top = chartHeight - legendWidth;

		// The axis strips take legendWidth from both width and height, so the plot area excludes
		// them.
		chartWidth = (int) (chartWidth - legendWidth);
		chartHeight = (int) (chartHeight - legendWidth);
		
		// With no data points this divides by zero, and with equal min and max yScale becomes
		// infinite.
		xStep = (float) chartWidth/dataPoints.size();
		valueRange = Collections.max(values) - Collections.min(values);
		yScale = (float) chartHeight/valueRange;
		
		

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		setBackgroundColor(getResources().getColor(R.color.nav_dr_bg));

		if(points!=null){
		linePaint.setColor(darkGrayColor);
		
		// The first and last values get no grid line, since they sit at the plot edges.
		for (int i = 1; i < values.size() - 1; i++) {
			canvas.drawLine(legendWidth, getYForValue(values.get(i)),
					chartWidth + legendWidth, getYForValue(values.get(i)),
					linePaint);
		}

		canvas.drawRect(leftAxisRect, axisPaint);
		canvas.drawRect(bottomRect, axisPaint);

		// draw labels

		textPaint.setColor(Color.WHITE);
		for (int i = 0; i < labelPoints.size(); i++) {

			// Labels are spread evenly across the width; a single label sits at the left edge.
			float x = offsetX(labelPoints.size() > 1 ? (float) chartWidth
					/ (labelPoints.size() - 1) * i : 0);
			float y = chartHeight+(legendWidth/3*2);
			PointF point = labelPoints.get(i);
			point.x = x;
			point.y = y;

			if (i == 0) {
				textPaint.setTextAlign(Align.LEFT);
			} else if (i == labelPoints.size() - 1) {
				textPaint.setTextAlign(Align.RIGHT);
			} else {
				textPaint.setTextAlign(Align.CENTER);
			}
			canvas.drawText(labels.get(i), point.x,
					point.y, textPaint);
		}

		// vertical value labels, rotated and centred between two adjacent values
		textPaint.setTextAlign(Align.CENTER);

		float x=legendWidth-(legendWidth/3);
		float y=0;
		int index=0;
		// Each value label sits between values[index] and values[index+1], so values needs at
		// least one more entry than valueColors.
		for (String value : valueColors.keySet()) {
			float y1 = getYForValue(values.get(index));
			float y2 = getYForValue(values.get(index+1));
			y = (y1+y2)/2;
			
			textPaint.getTextBounds(value, 0, value.length(), textBounds);
			
			textPaint.setColor(valueColors.get(value));
			canvas.drawRect(textBounds, textPaint);
			
			canvas.save();
			canvas.rotate(-90, x, y);
			canvas.drawText(value, x, y, textPaint);
			canvas.restore();
			index++;
		}
		
		computePoints();
		
		linePaint.setColor(shadowColor);
		
		for(int i=1; i<points.size(); i++){
			PointF point1 = points.get(i);
			PointF point2 = points.get(i-1);
			canvas.drawLine(point2.x, point2.y, point1.x, point1.y, linePaint);
		}
		
		for(int i=0; i<points.size(); i++){
			DataPoint point = dataPoints.get(i);
			Paint paint = getPaintFor(point);
			PointF pointF = points.get(i);
			canvas.drawCircle(pointF.x, pointF.y, point.radius,paint);
		}
		
	}
}

	private float getXForIndex(int position) {

		// Each point sits at the middle of its slot, e.g. xStep 50 puts index 2 at 125 plus
		// legendWidth.
		return offsetX(xStep / 2 + (xStep * position));
	}

	private float offsetX(float position) {
		return position + (legendWidth);
	}

	private Paint getPaintFor(DataPoint point) {
		fillPaint.setColor(point.color);
		return fillPaint;
	}


	float getYForValue(int value) {
		// Values map to y relative to values[0], so values[0] is drawn at the bottom of the plot
		// area.
		return chartHeight - ((value - values.get(0)) * yScale);
	}
	
	/**
	 * Replaces all data and resets the point holders; data, values, valueColors and labels are
	 * held by reference, not copied.
	 */
	public void setValues(ArrayList<DataPoint> data, ArrayList<Integer> values, LinkedHashMap<String,Integer> valueColors,
			ArrayList<String> labels) {
		this.dataPoints = data;
		this.values = values;
		
		points = new ArrayList<PointF>();
		
		for(int i=0; i<data.size(); i++){
			PointF point = new PointF(0, 0);
			points.add(point);
		}
		
		this.valueColors = valueColors;
		this.labels = labels;

		labelPoints = new ArrayList<PointF>();
		valuePoints = new ArrayList<PointF>();
		
		for (String label : labels) {
			PointF point = new PointF(0, 0);
			labelPoints.add(point);
		}
		
		for(int i=0; i<valueColors.size(); i++){
			PointF point = new PointF(0, 0);
			valuePoints.add(point);
		}

		invalidate();
		requestLayout();
	}
	
	private void computePoints(){
		for(int i=0; i<dataPoints.size(); i++){
			float x = getXForIndex(i);
			float y = getYForValue(dataPoints.get(i).value);
			PointF pointF = points.get(i);
			pointF.x = x;
			pointF.y = y;
		}
	}
}
