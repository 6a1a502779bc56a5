/*
 * An image view that holds a checked flag, exposes it as state_checked for state-list drawables
 * and notifies an optional listener on change. If the view is clickable once inflated, each click
 * calls toggle. A change goes through refreshDrawableState, which rebuilds the state set with
 * onCreateDrawableState and then invalidates in drawableStateChanged.
 */
package com.obvivio.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A Checkable version of ImageView.
 */
public class CheckableImageView extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked = false;
    private CheckChangeListener checkChangeListener;

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asking the superclass for extraSpace + 1 leaves a free slot for mergeDrawableStates to
        // place state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Clickability is read once when inflation ends; a click listener set afterwards replaces
        // the toggle behaviour.
        if (isClickable()) {
            setOnClickListener(this::onViewClicked);
        }

    }

    private void onViewClicked(View v) {
        toggle();
    }

    public void setCheckChangeListener(CheckChangeListener listener) {
        checkChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value returns early, so repeated calls neither refresh the drawable state
        // nor notify the listener.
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

    /**
     * Listener interface for {@link CheckableImageView}
     */
    public interface CheckChangeListener {
        /**
         * Called when a {@link CheckableImageView}'s checked state is changed with this listener registered
         *
         * @param checkableImageView the {@link CheckableImageView} that is toggled
         * @param checked            The current check state of the CheckableImageView
         */
        void onCheckChanged(CheckableImageView checkableImageView, boolean checked);
    }
}
