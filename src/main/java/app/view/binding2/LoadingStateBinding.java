/*
 * Gives typed access to the loading_state layout, a FrameLayout root holding a button, a scrolling
 * area, a progress bar and a text view. inflate creates the views and delegates to bind. bind
 * looks each view up by id in a fixed order and returns a binding only after all four are found;
 * otherwise it throws a NullPointerException naming the missing id.
 */
package app.view.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class LoadingStateBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Filled from R.id.loadingButton. The field name drops the id's prefix, as scrollView does for
     * R.id.loadingScrollView.
     */
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialTextView textView;

    private LoadingStateBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button, @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar, @NonNull MaterialTextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root. When parent is given,
        // it only supplies LayoutParams until the optional addView below.
        View root = inflater.inflate(R.layout.loading_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingStateBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a failed lookup reports its resource name.
        int id;
        missingId: {
            id = R.id.loadingButton;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.loadingScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The progress bar and text view use the plain ids R.id.progressBar and R.id.textView,
            // which ProgressTextBinding also looks up, so renaming them in either layout breaks
            // the matching lookup.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.textView;
            MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Casting to FrameLayout fixes the root type that getRoot promises; a root of another
            // class fails here with ClassCastException.
            return new LoadingStateBinding((FrameLayout) rootView, button, scrollView, progressBar,
                    textView);
        }
        // Reached only through a break, with id still holding the view that was missing. For
        // example, it holds R.id.progressBar if the button and scroll view were found but the bar
        // was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
