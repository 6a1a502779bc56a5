/*
 * A TextView that applies Roboto-Light.ttf from the app's assets in every constructor.
 */
package com.obvivio.basic.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoTextView extends TextView {
	
	public RobotoTextView(Context context) {
		super(context);
		applyTypeface(context);
	}
	
	public RobotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface(context);
	}
	
	public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface(context);
	}
	
	private void applyTypeface(Context context) {
		// Typeface.createFromAsset loads the file anew for each instance and throws if the asset
		// is missing.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
		setTypeface(font);
	}
}
