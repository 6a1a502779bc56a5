package com.obvivio.basic.shopify.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A shop search view that is its own lifecycle owner, like {@link BaseListView}: resumed while attached to a
 * window, back to created when detached, so what it observes stops with it. Looked-up children are cached.
 */
public abstract class BaseSearchView extends FrameLayout implements LifecycleOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final SparseArray<View> viewCache = new SparseArray<>();

    public BaseSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** The child with this id, looked up once and then kept. */
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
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
