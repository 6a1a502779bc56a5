/*
 * A vertical LinearLayout that, once after its first layout, starts slide-in animations on its
 * on-screen children from the top down. The animations alternate between slide_up_left and
 * slide_up_right.
 */
package com.obvivio.basic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.obvivio.basic.R;

public class NowLayout extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {

	public NowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}
	public NowLayout(Context context) {
		super(context);
		initLayout();
	}
	private void initLayout() {
		setOrientation(LinearLayout.VERTICAL);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		// Removed first so the animations run after the first layout only, not after later ones.
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int displaywidth = getContext().getResources().getDisplayMetrics().heightPixels;
		int nc = getChildCount();
		boolean flipflop = false;
		int[] a = new int[2];
		for(int i = 0; i < nc; i++) {
			View object = getChildAt(i);
			object.getLocationOnScreen(a);
			// displaywidth holds heightPixels, and the loop stops at the first child whose top is
			// below it. With five children on screen, 0, 2 and 4 slide from the left and 1 and 3
			// from the right.
			if(a[1] > displaywidth) {
				break;
			}
			if(flipflop) {
				object.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_right));
			} else {
				object.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_left));
			}
			flipflop = (flipflop ? false : true);
		}
	}
}
