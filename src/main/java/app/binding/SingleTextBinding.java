/*
 * Wraps a view that is itself an AppCompatTextView and exposes it as both root and textView. Only
 * bind is offered, so callers inflate the view themselves and pass it in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {

    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView textView;

    private SingleTextBinding(@NonNull AppCompatTextView appCompatTextView) {
        this.rootView = appCompatTextView;
        this.textView = appCompatTextView;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View view) {
        // A null view throws NullPointerException named rootView, and any view that is not an
        // AppCompatTextView fails at the cast.
        if (view != null) {
            return new SingleTextBinding((AppCompatTextView) view);
        }
        throw new NullPointerException("rootView");
    }
}
