/*
 * Draws three concentric rings, each a gray full circle under a colored arc that starts at the
 * top. The arc sweeps grow by 2 degrees per frame toward the protein, fats and carbs angles set by
 * the caller. onSizeChanged builds the three centred arc rectangles, and choosePaint picks each
 * arc's color from its target angle and also rebuilds the ring paint. onDraw requests a new frame
 * on every pass.
 */
package com.obvivio.basic.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieView extends View{
	private Paint proteinPaint, fatsPaint, carbsPaint;
	private Paint ringPaint;
    private boolean useCenter = false;
    private int gap=10;
    private RectF[] arcBounds;
    private float startAngle=270;
    
    private float proteinSweep=0;
    private float fatsSweep=0;
    private float carbsSweep=0;
	
	private int proteinAngle=0;
	private int fatsAngle=0;
	private int carbsAngle=0;
	
	private int strokeWidth=15;

    public PieView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rings fit a centred square of the smaller side, and each ring is inset by half the
        // stroke plus one stroke and one gap per ring. For 200 by 300 this gives top 50 and insets
        // 7.5, 32.5 and 57.5, so ring 0 spans 7.5 to 192.5 across and 57.5 to 242.5 down.
        float size = Math.min(w, h);
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        arcBounds = new RectF[3];
        for (int i = 0; i < 3; i++) {
            float inset = strokeWidth / 2f + i * (strokeWidth + gap);
            arcBounds[i] = new RectF(left + inset, top + inset, left + size - inset, top + size - inset);
        }
    }

    /**
     * Returns a new stroked paint colored by range: 0 to 119 gets the first color, 120 to 354 the
     * second, and negatives or 355 and above the third. Each call also replaces ringPaint.
     */
    public Paint choosePaint(int angle){
    	Paint paint = new Paint();
		Paint paint1 = new Paint();
		Paint paint2 = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(0xfffacf00);
		paint.setAntiAlias(true);
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setStrokeWidth(strokeWidth);
		paint1.setColor(0xff9ad142);
		paint1.setAntiAlias(true);
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setStrokeWidth(strokeWidth);
		paint2.setColor(0xffff5050);
		paint2.setAntiAlias(true);
		this.ringPaint = new Paint();
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(3);
		ringPaint.setColor(0xff808080);
		ringPaint.setAntiAlias(true);
		
		if( angle>=0 && angle<120 ){
			return paint;
		}
		else if(angle>=120 && angle<355){
			return paint1;
		}
		else return paint2;
    }
    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // These calls must come before the gray arcs, because ringPaint is only created inside
        // choosePaint; arcBounds must already be set by onSizeChanged.
        proteinPaint = choosePaint(proteinAngle);
        fatsPaint = choosePaint(fatsAngle);
        carbsPaint = choosePaint(carbsAngle);
	    
	    // 270 is the top of the circle in Canvas angles, which grow clockwise from the right.
	    canvas.drawArc(arcBounds[0], startAngle, 360 , useCenter, ringPaint);
	    canvas.drawArc(arcBounds[1], startAngle, 360, useCenter, ringPaint);
	    canvas.drawArc(arcBounds[2], startAngle, 360 , useCenter, ringPaint);
	    
	    
	    canvas.drawArc(arcBounds[0], startAngle, proteinSweep , useCenter, proteinPaint);
	    canvas.drawArc(arcBounds[1], startAngle, fatsSweep, useCenter, fatsPaint);
	    canvas.drawArc(arcBounds[2], startAngle, carbsSweep , useCenter, carbsPaint);
	    
	    
	    // Sweeps only grow, by 2 per frame from their current value, so a target of 45 ends drawn
	    // at 46. Lowering a target leaves the arc where it is unless a setmSweep call resets it.
	    if(proteinSweep<proteinAngle)
	    	proteinSweep+=2;
	    if(fatsSweep<fatsAngle)
	    	fatsSweep+=2;
	    if(carbsSweep<carbsAngle)
	    	carbsSweep+=2;
	    
	    // Called on every pass, even after all sweeps are done, so the view keeps redrawing.
	    invalidate();

    }
    
    /**
     * These setters don't invalidate; the next redraw picks up the new target.
     */
    public void setProteinAngle(int angle){
    	proteinAngle=angle;
    }
    public void setFatsAngle(int angle){
    	fatsAngle=angle;
    }
    public void setCarbsAngle(int angle){
    	carbsAngle=angle;
    }
    
    /**
     * Sets the current sweep directly; for example, 0 replays the protein animation from the top.
     */
    public void setmSweepP(float mSweepP) {
		this.proteinSweep = mSweepP;
	}
    public void setmSweepF(float mSweepF) {
		this.fatsSweep = mSweepF;
	}
    public void setmSweepC(float mSweepC) {
		this.carbsSweep = mSweepC;
	}

}
