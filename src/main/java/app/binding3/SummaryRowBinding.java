/*
 * Binds a summary row: a LinearLayout root holding an included progress layout, wrapped in its own
 * binding, and two text views. inflate creates the layout and passes its root to bind, which
 * checks all three children before constructing the binding.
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

public final class SummaryRowBinding implements ViewBinding {
    @NonNull
    public final ImageTripleBinding progressInclude;
    /**
     * Holds the view found at summaryLabelTitle; the constructor stores its labelTitle parameter
     * here.
     */
    @NonNull
    public final TextView tvEmailInfo;
    /**
     * Holds the view found at summaryLabelValue, passed to the constructor as labelValue.
     */
    @NonNull
    public final TextView tvEmailInfoSub;
    @NonNull
    private final LinearLayout rootLayout;

    private SummaryRowBinding(@NonNull LinearLayout rootLayout,
            @NonNull ImageTripleBinding progressInclude, @NonNull TextView labelTitle,
            @NonNull TextView labelValue) {
        this.rootLayout = rootLayout;
        this.progressInclude = progressInclude;
        this.tvEmailInfo = labelTitle;
        this.tvEmailInfoSub = labelValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SummaryRowBinding bind(@NonNull View rootView) {
        // Children are looked up in order; the first missing one is reported by its resource name.
        int id = R.id.summaryProgressInclude;
        View progressView = ViewBindings.findChildViewById(rootView, id);
        if (progressView != null) {
            // Because the include is bound first, a view missing inside it fails in
            // ImageTripleBinding.bind before either label is searched for.
            ImageTripleBinding progressInclude = ImageTripleBinding.bind(progressView);
            id = R.id.summaryLabelTitle;
            TextView labelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTitle != null) {
                id = R.id.summaryLabelValue;
                TextView labelValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (labelValue != null) {
                    // The LinearLayout cast runs last, only after both labels were found; another
                    // root type throws ClassCastException here.
                    return new SummaryRowBinding((LinearLayout) rootView, progressInclude, labelTitle, labelValue);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SummaryRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent only supplies layout parameters; addView below needs
        // a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.summary_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
