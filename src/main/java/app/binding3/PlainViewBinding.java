/*
 * Wraps the plain_view layout, whose root is the only reference kept. inflate builds it and bind
 * stores it without looking up any children.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class PlainViewBinding implements ViewBinding {
    @NonNull
    private final View root;

    private PlainViewBinding(@NonNull View root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PlainViewBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is a separate step that runs only for attachToParent true, which then needs a
        // non-null parent.
        View root = layoutInflater.inflate(R.layout.plain_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlainViewBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a null argument is rejected here with a
        // NullPointerException named after the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new PlainViewBinding(rootView);
    }
}
