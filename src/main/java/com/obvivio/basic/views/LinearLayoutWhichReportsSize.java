/*
 * A LinearLayout that hands the bounds from every layout pass to an optional listener.
 */
package com.obvivio.basic.views;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutWhichReportsSize extends LinearLayout {
    private LayoutChangedListener layoutListener;

    public void setLayoutChangedListener(LayoutChangedListener layoutChangedListener) {
        this.layoutListener = layoutChangedListener;
    }
	public LinearLayoutWhichReportsSize(Context context) {
		super(context);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The listener runs before super lays out the children, so their positions are not yet
        // updated when it is called.
        if(layoutListener != null) layoutListener.onLayoutChanged(changed, l, t, r, b);
     
		super.onLayout(changed, l, t, r, b);
	}
  }
