/*
 * Wraps a root that is itself a TextView, with no child lookups, so getRoot is the only view this
 * binding exposes.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 纯文本
 */
public final class TextViewBinding5 implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private TextViewBinding5(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextViewBinding5 bind(@NonNull View rootView) {
        // The explicit null check throws a NullPointerException with the message rootView. A root
        // that is not a TextView throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TextViewBinding5((TextView) rootView);
    }
}
