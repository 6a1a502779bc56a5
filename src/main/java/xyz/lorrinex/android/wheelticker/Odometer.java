package xyz.lorrinex.android.wheelticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Odometer view written for this build (its library class is not in the tree): it shows the
 * number its {@link OdometerAdapter} reports through getCount, and rolls up or down to the new
 * number each time the adapter announces a change.
 */
public class Odometer extends AppCompatTextView {

    private static final long ROLL_DURATION_MS = 1000L;

    @Nullable
    private OdometerAdapter adapter;

    private int shownValue;

    @Nullable
    private ValueAnimator animator;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (adapter != null) {
                rollTo(adapter.getCount());
            }
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public Odometer(@NonNull Context context) {
        super(context);
        setText(String.valueOf(shownValue));
    }

    public Odometer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setText(String.valueOf(shownValue));
    }

    public Odometer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(String.valueOf(shownValue));
    }

    @Nullable
    public OdometerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces the adapter; the old one is no longer listened to.
     */
    public void setAdapter(@Nullable OdometerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(observer);
            rollTo(newAdapter.getCount());
        }
    }

    private void rollTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        ValueAnimator roll = ValueAnimator.ofInt(shownValue, target);
        roll.setDuration(ROLL_DURATION_MS);
        roll.setInterpolator(new DecelerateInterpolator());
        roll.addUpdateListener(animation -> {
            shownValue = (Integer) animation.getAnimatedValue();
            setText(String.valueOf(shownValue));
        });
        animator = roll;
        roll.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
