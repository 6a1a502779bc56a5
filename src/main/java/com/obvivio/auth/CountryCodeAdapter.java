/*
 * Feeds an array of code strings to a spinner and styles each view the superclass inflates.
 * getView styles the closed item: trailing tinted icon, text color, optional start gravity and
 * optional typeface. getDropDownView styles each open-list row: vertical padding, start or end
 * alignment, black text, optional minimum width and optional typeface. Both methods catch any
 * exception, report it to CrashReporter and still return the view, so a failure leaves the row
 * with only the styling applied before the failing step.
 */
package com.obvivio.auth;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obvivio.base.DimenIds;
import com.obvivio.base.utils.CrashReporter;

public class CountryCodeAdapter extends ArrayAdapter<String>{
	Context context;
	protected int textColor;
	private final boolean startAligned;
	/**
	 * Applied only when greater than zero, so 0 or a negative value keeps the layout's own minimum
	 * width.
	 */
	int minWidth;
	Typeface typeface;
	
	public CountryCodeAdapter(Context context, int resource, String[] codes, int textColor, boolean startAligned, int minWidth, @Nullable Typeface typeface) {
		super(context, resource, codes);
		this.context = context;
		this.textColor = textColor;
		this.startAligned = startAligned;
		this.minWidth = minWidth;
		this.typeface = typeface;
	}
	
	@Override
	public View getDropDownView(int position, @Nullable View convertView,
	                            @NonNull ViewGroup parent) {
		View v = super.getDropDownView(position, convertView, parent);
		
		try {
			int pxHeight = context.getResources().getDimensionPixelSize(DimenIds.dropDownVerticalPadding);
			// Keeps the row's start and end padding and replaces only top and bottom with the
			// dimension from DimenIds.
			v.setPaddingRelative(v.getPaddingStart(), pxHeight, v.getPaddingEnd(), pxHeight);
			
			// The cast requires the item layout's root to be a TextView. Any other view type
			// throws ClassCastException, which the catch below reports.
			TextView textView = (TextView) v;
			if (startAligned) {
				textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			} else {
				textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
			}
			// Dropdown text is always black, whatever textColor the closed item uses.
			textView.setTextColor(Color.BLACK);
			
			if (minWidth > 0) {
				textView.setMinWidth(minWidth);
			}
			
			if (typeface != null) {
				textView.setTypeface(typeface);
			}
		} catch (Exception e) {
			CrashReporter.logError(e);
		}
		return v;
	}
	
	@Override
	public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		
		try {
			// Uses the view's own context rather than the stored field to resolve the drawable.
			Context context = v.getContext();
			// If getDrawable returns null, the next line throws, the catch reports it, and the
			// view keeps the superclass styling.
			Drawable down = ContextCompat.getDrawable(context, AuthDrawables.authDrawableCapB);
			down.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
			TextView textView = (TextView) v;
			textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, down, null);
			textView.setTextColor(textColor);
			
			// Unlike getDropDownView, this method sets no gravity when startAligned is false, so
			// the layout's own gravity stays in place.
			if (startAligned) {
				textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			}
			
			if (typeface != null) {
				textView.setTypeface(typeface);
			}
		} catch (Exception e) {
			CrashReporter.logError(e);
		}
		
		return v;
	}
}
