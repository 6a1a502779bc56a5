/*
 * Gives typed access to the single_text6 layout, whose root is itself a TextView, so the binding
 * holds only that root and bind performs no child lookups.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class SingleTextBinding6 implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Private, so an instance comes only from bind, which checks its argument first.
     */
    private SingleTextBinding6(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding6 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the TextView itself is returned. parent must be
        // non-null if attachToParent is true.
        final View view = inflater.inflate(R.layout.single_text6, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SingleTextBinding6 bind(@NonNull View view) {
        // With this check a null argument fails with the message rootView instead of reaching the
        // constructor, and a view that is not a TextView fails at the cast below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new SingleTextBinding6((TextView) view);
    }
}
