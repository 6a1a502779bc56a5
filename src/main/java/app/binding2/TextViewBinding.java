/*
 * Binds a layout whose root view is itself a MaterialTextView. bind casts the root and stores the
 * same view as both root and text, with no child lookup.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TextViewBinding implements ViewBinding {
    @NonNull
    private final MaterialTextView root;

    @NonNull
    public final MaterialTextView text;

    private TextViewBinding(
            @NonNull MaterialTextView root,
            @NonNull MaterialTextView text
    ) {
        this.root = root;
        this.text = text;
    }

    @NonNull
    @Override
    public MaterialTextView getRoot() {
        return root;
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        // A null root fails here with a short message before the cast; a root that is not a
        // MaterialTextView fails the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        MaterialTextView text = (MaterialTextView) rootView;
        return new TextViewBinding(text, text);
    }
}
