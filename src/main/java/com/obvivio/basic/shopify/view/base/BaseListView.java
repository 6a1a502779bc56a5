package com.obvivio.basic.shopify.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A shop list view that is its own lifecycle owner: resumed while attached to a window, back to created when
 * detached, so what it observes stops with it.
 */
public abstract class BaseListView extends FrameLayout implements LifecycleOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public View findCachedView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onDetachedFromWindow() {
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        super.onDetachedFromWindow();
    }
}
