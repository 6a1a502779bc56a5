/*
 * Wraps a layout whose root is a single TextView: bind casts the root and stores it as both the
 * private root and the public textView, so getRoot and textView return the same view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TitleTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootText;
    @NonNull
    public final TextView textView;

    private TitleTextBinding(@NonNull TextView rootText,
                              @NonNull TextView textView) {
        this.rootText = rootText;
        this.textView = textView;
    }

    @NonNull
    public static TitleTextBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No child lookup is done; a root of another type throws ClassCastException.
        TextView textView = (TextView) rootView;
        return new TitleTextBinding(textView, textView);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootText;
    }
}
