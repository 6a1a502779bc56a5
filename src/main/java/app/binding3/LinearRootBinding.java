/*
 * Binds a layout that consists of only a LinearLayout root, so the binding holds that single view
 * and has no child lookups. inflate creates the view and passes it to bind, which checks it for
 * null and casts it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

/**
 * ViewBinding for the linear_root_only layout resource.
 */
public final class LinearRootBinding implements ViewBinding {
    /**
     * The only reference this binding holds; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    private LinearRootBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearRootBinding bind(@NonNull View view) {
        // An explicit check, because the cast on the next line would let a null value through
        // without failing.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        return new LinearRootBinding((LinearLayout) view);
    }

    @NonNull
    public static LinearRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned view is the LinearLayout itself, because attachment is done by hand; a true
        // attachToParent needs a non-null parent.
        View view = inflater.inflate(R.layout.linear_root, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
