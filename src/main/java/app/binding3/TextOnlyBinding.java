/*
 * The whole layout is one AppCompatTextView, so the binding wraps that root view with no child
 * lookups. The layout id comes from LayoutIds2 rather than R.layout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.LayoutIds2;

public final class TextOnlyBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView textView;

    private TextOnlyBinding(@NonNull AppCompatTextView textView) {
        this.textView = textView;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return textView;
    }

    @NonNull
    public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, then added by hand when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds2.textOnly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextOnlyBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so this check is what stops a null root from being stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TextOnlyBinding((AppCompatTextView) rootView);
    }
}
