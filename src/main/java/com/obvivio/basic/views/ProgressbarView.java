/*
 * A horizontal bar inflated from pb_new, made of a background line view and a status view. The
 * status view's width is animated to the share of its parent given by progress over max.
 * setProgress stores the values and either animates at once or, while layoutWidth is not positive,
 * only sets animationPending. A layout listener that receives this view is registered on the
 * status view at construction.
 */
package com.obvivio.basic.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvivio.basic.R;

public class ProgressbarView extends LinearLayout{
	private static final String TAG = ProgressbarView.class.getSimpleName();
	View statusView;
	private View lineView;
	boolean animationPending=false;
	private double progress=0, max = 0;
	int layoutWidth=0;

	@SuppressWarnings("deprecation")
	public ProgressbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ProgressbarView, 0, 0);
		
		
		// Attribute 0 is the line color, defaulting to black_20_perc; attribute 1 is the status
		// color, defaulting to white.
		int bgColor = a.getColor(0, context.getResources().getColor(R.color.black_20_perc));
		int statusColor = a.getColor(1, context.getResources().getColor(android.R.color.white));
		
		a.recycle();
		
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
		li.inflate(R.layout.pb_new, this, true);
		
		lineView = findViewById(R.id.view_pb_bg);
		setLineColor(bgColor);
		statusView = findViewById(R.id.view_pb_status);
		setStatusColor(statusColor);
		
		statusView.getViewTreeObserver().addOnGlobalLayoutListener(new StatusLayoutListener(this));
	}

	private void setStatusColor(int statusColor) {
		statusView.setBackgroundColor(statusColor);
	}

	private void setLineColor(int bgColor) {
		lineView.setBackgroundColor(bgColor);
	}
	
	public void setProgress(double progress, double max){
		this.progress=progress;
		this.max=max;
		if(layoutWidth<=0)
			animationPending=true;
		else
			animateProgress();
	}
	
	final void animateProgress(){
		// A max of zero or less returns early, which also keeps the division below from running on
		// zero.
		if(max<=0)
			return;
		
		int width=statusView.getMeasuredWidth();
		// The status view's parent in pb_new must be a RelativeLayout, or this cast throws
		// ClassCastException.
		RelativeLayout vg = (RelativeLayout)statusView.getParent();
		int maxWidth=vg.getMeasuredWidth();
		// progress/max is turned into a percent and back: maxWidth 400, progress 30 and max 120
		// give 25 and then 100 pixels. Nothing clamps the result, so progress above max targets a
		// width wider than the parent.
		int toWidth=(int)((maxWidth*(progress/max*100)/100));
		
		
		// Starts from the current measured width, so a new call continues from where the bar is;
		// ProgressAnimatorListener gets each value over one second.
		ValueAnimator va = ValueAnimator.ofInt(width, toWidth);
		va.addUpdateListener(new ProgressAnimatorListener(this));
		va.setDuration(1000);
		va.start();
		animationPending=false;
	}
	
}
