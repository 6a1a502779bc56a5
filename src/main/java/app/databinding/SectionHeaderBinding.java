/*
 * Binds a section header: a LinearLayout root with a title, a subtitle and a content view. Other
 * bindings also nest it by passing a child they found to bind. It has no inflate, so it only wraps
 * views that already exist.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class SectionHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain View and filled from the id headerContent.
     */
    @NonNull
    public final View contentGroup;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView titleTextView;

    private SectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull View contentGroup,
            @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.contentGroup = contentGroup;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The lookup order differs from the field order: subtitle, then title, then headerContent. If
     * all three are absent, the message names headerSubtitleTextView.
     */
    @NonNull
    public static SectionHeaderBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.headerSubtitleTextView;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.headerTitleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.headerContent;
            View contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            // The LinearLayout cast runs last; when this binding is nested, a failure here
            // propagates out of the enclosing bind.
            return new SectionHeaderBinding((LinearLayout) rootView, contentGroup, subtitleTextView,
                    titleTextView);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
