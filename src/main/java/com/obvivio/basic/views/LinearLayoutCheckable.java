/*
 * A LinearLayout that keeps its own checked flag and exposes it as the checked drawable state, so
 * state-list backgrounds can change when a list or caller checks the row.
 */
package com.obvivio.basic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class LinearLayoutCheckable extends LinearLayout implements Checkable{
	
	private boolean checked=false;
	private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };
	
	public LinearLayoutCheckable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LinearLayoutCheckable(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked=checked;
		// refreshDrawableState makes the view rebuild its state through onCreateDrawableState, so
		// the new flag shows at once.
		refreshDrawableState();
	}
	@Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room to write state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
