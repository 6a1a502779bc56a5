/*
 * Wraps a layout whose root is itself a single MaterialTextView. bind casts the given view and
 * stores it both as the root and as textView, so no child lookup takes place.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class SingleTextBinding2 implements ViewBinding {
    @NonNull
    private final MaterialTextView rootText;

    @NonNull
    public final MaterialTextView textView;

    private SingleTextBinding2(@NonNull MaterialTextView rootText, @NonNull MaterialTextView textView) {
        this.rootText = rootText;
        this.textView = textView;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return rootText;
    }

    @NonNull

    public static SingleTextBinding2 bind(@NonNull View rootView) {
        // A null root is rejected with a NullPointerException whose message is the parameter name,
        // before any cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields receive the same object, so textView and getRoot return one view. The cast
        // throws ClassCastException when rootView is not a MaterialTextView.
        return new SingleTextBinding2((MaterialTextView) rootView, (MaterialTextView) rootView);
    }
}
