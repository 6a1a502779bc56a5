/*
 * Binds the button_include layout, a LinearLayout holding a button, an included header section and
 * an inner LinearLayout, either by inflating it or by wrapping an existing view. inflate inflates
 * detached, optionally adds the root to the parent, and then calls bind, which resolves each id in
 * order and throws naming the first one absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonIncludeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    /**
     * Binding built by IncludeHeaderBinding.bind from the view found under buttonIncludeHeader,
     * rather than the raw view itself.
     */
    @NonNull
    public final IncludeHeaderBinding include;

    @NonNull
    public final LinearLayout layout;

    private ButtonIncludeBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull IncludeHeaderBinding include, @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.button = button;
        this.include = include;
        this.layout = layout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from it
        // without adding the view; when attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.button_include, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ButtonIncludeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.buttonIncludeButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.buttonIncludeHeader;
            View includeView = ViewBindings.findChildViewById(rootView, id);
            if (includeView == null) {
                break missingId;
            }

            // The nested binding is built before buttonIncludeLayout is checked, so any exception
            // from IncludeHeaderBinding.bind is raised ahead of a missing-layout error.
            IncludeHeaderBinding include = IncludeHeaderBinding.bind(includeView);

            id = R.id.buttonIncludeLayout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            return new ButtonIncludeBinding((LinearLayout) rootView, button, include, layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
