/*
 * Wraps the progress status layout, exposing its ConstraintLayout root, a ProgressBar and two
 * TextViews as final fields. inflate builds the tree from LayoutIds.progressStatus and passes the
 * root to bind, which looks the three children up in order. It returns a finished binding or
 * throws a NullPointerException naming the first absent view.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.layoutres.LayoutIds;
import app.layoutres.ViewIds;

public final class ProgressStatusBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ProgressStatusBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressBar,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressStatusBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root rather than parent; the
        // optional attach happens next, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.progressStatus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressStatusBinding bind(@NonNull View rootView) {
        // Order is progress bar, title, subtitle. For example, with the progress bar and title
        // present but no subtitle, id ends as ViewIds.statusSubtitle and the exception names that
        // resource.
        int id = ViewIds.statusProgress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = ViewIds.statusTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.statusSubtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    // A child found with the wrong class fails at its cast above with
                    // ClassCastException rather than reaching this constructor.
                    return new ProgressStatusBinding((ConstraintLayout) rootView, progressBar, titleText,
                            subtitleText);
                }
            }
        }
        // id still holds the id of the first view that was not found
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
