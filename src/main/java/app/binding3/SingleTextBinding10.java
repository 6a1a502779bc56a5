/*
 * Binds a LinearLayout-rooted layout with a single TextView to a typed field; inflate creates it
 * and bind resolves the text child by ID or throws with that ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SingleTextBinding10 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView textView;

    private SingleTextBinding10(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView textView
    ) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SingleTextBinding10 bind(@NonNull View view) {
        // There is only one lookup, so the exception below can only name this ID.
        int id = R.id.h50;
        checkNullity:
        {
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) break checkNullity;
            // The passed view becomes the root, so it must be a LinearLayout or the cast throws
            // ClassCastException.
            return new SingleTextBinding10(
                    (LinearLayout) view, textView
            );
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SingleTextBinding10 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated without attaching so bind receives the layout root; addView attaches it when
        // requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.ql, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
