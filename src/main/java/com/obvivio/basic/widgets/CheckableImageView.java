/*
 * Image view that holds a checked flag and flips it on each click. It shows the flag through the
 * state_checked drawable state, so a state-list drawable can switch images. An optional listener
 * is told of each real change.
 */
package com.obvivio.basic.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class CheckableImageView extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked = false;
    private OnCheckChangeListener checkChangeListener;

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state and calls the listener, so setting the
        // same value twice fires nothing the second time.
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();

            if (checkChangeListener != null) {
                checkChangeListener.onCheckChanged(this, this.checked);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The click listener is installed after inflation, so an instance built from XML toggles
        // on click; a later setOnClickListener call replaces this toggle.
        setOnClickListener(v -> onSelfClicked(v));
    }

    private void onSelfClicked(View v) {
        toggle();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot, which mergeDrawableStates fills with state_checked after the
        // parent's states.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so the image shows the drawable for the new state.
        invalidate();
    }

    public void setCheckChangeListener(OnCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(CheckableImageView view, boolean checked);
    }
}
