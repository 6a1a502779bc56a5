/*
 * Wraps a layout whose root is a single TextView; bind casts that root and stores it as both the
 * private root and the public textView, so both refer to the same view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CaptionTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootText;
    @NonNull
    public final TextView textView;

    private CaptionTextBinding(@NonNull TextView rootText,
                               @NonNull TextView textView) {
        this.rootText = rootText;
        this.textView = textView;
    }

    @NonNull
    public static CaptionTextBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No child lookup is done, and a root of any other type fails with ClassCastException.
        TextView textView = (TextView) rootView;
        return new CaptionTextBinding(textView, textView);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootText;
    }
}
