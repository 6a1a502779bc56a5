/*
 * Binds the progress_text_binding2 layout, a FrameLayout holding a scroll view, a progress bar and
 * a text view, to final typed fields. inflate creates the hierarchy and passes its root to bind.
 * bind requires all three views by id and throws a NullPointerException naming the first one that
 * is absent.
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

import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class ProgressTextBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Taken from R.id.progressScrollView, while the other two fields use the plain ids
     * R.id.progressBar and R.id.textView.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialTextView textView;

    private ProgressTextBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar, @NonNull MaterialTextView textView) {
        this.rootView = rootView;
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
    public static ProgressTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's root, which bind needs.
        // Attaching is done by hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.progress_text_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressTextBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a failed lookup reports its resource name.
        int id;
        missingId: {
            id = R.id.progressScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // If only the scroll view is present, the lookup stops here and the exception names
            // R.id.progressBar; textView is never checked.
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

            // The FrameLayout cast fails with ClassCastException when bind is given a root of
            // another type.
            return new ProgressTextBinding((FrameLayout) rootView, scrollView, progressBar, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
