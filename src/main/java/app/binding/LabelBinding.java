/*
 * Wraps a layout that is a single TextView, so the root and textView are one object. inflate
 * builds it from its resource and passes it to bind, which only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class LabelBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    /**
     * One argument fills both fields, keeping getRoot and textView pointed at the same view.
     */
    private LabelBinding(@NonNull TextView textView) {
        this.rootView = textView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // A true attachToParent requires a non-null viewGroup, because the view is inflated
        // unattached and then added to it by hand.
        View view = layoutInflater.inflate(R.layout.label, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LabelBinding bind(@NonNull View view) {
        // A null view gets a NullPointerException named rootView, and a view that is not a
        // TextView fails at the cast.
        if (view != null) {
            return new LabelBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }
}
