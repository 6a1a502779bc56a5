/*
 * Exposes the title, subtitle and divider of the two_text_view layout, a ConstraintLayout root, as
 * typed fields. inflate produces the tree without attaching it, attaches it only when asked and
 * then binds it; bind resolves the three ids in order and throws with the resource name of the
 * first one not found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TwoTextViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Typed as plain View, so any view class under twoTextViewDivider satisfies the lookup.
     */
    @NonNull
    public final View divider;

    private TwoTextViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View divider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately so bind
        // receives the inflated root.
        View root = inflater.inflate(R.layout.two_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TwoTextViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.twoTextViewTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.twoTextViewSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Last check; a layout with both texts but no divider passes two lookups and fails
            // here, reporting twoTextViewDivider.
            id = R.id.twoTextViewDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The ConstraintLayout cast follows all three lookups, so a root of another type
            // throws ClassCastException rather than the missing-view message.
            return new TwoTextViewBinding((ConstraintLayout) rootView, titleText, subtitleText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
