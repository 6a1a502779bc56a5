package com.obvivio.basic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.BaseFragment;

/**
 * Fragment base whose subclasses build their view in {@link #createContentView}; arguments reach
 * them through readArguments and the ready view through initViews, as in {@link BaseFragment}.
 */
public abstract class BaseKotlinFragment extends BaseFragment {

    @Nullable
    public abstract View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * A null inflater gives no view, as in the other bases.
     */
    @Nullable
    @Override
    public final View createView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        if (inflater == null) {
            return null;
        }
        return createContentView(inflater, container);
    }
}
