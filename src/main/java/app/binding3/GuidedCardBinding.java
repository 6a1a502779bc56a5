/*
 * Inflates or wraps a card layout whose root is a ConstraintLayout. It gives typed references to
 * two guidelines, an image, three text views and a plain view stored as overlay. inflate inflates
 * without attaching, optionally adds the root to the parent, and then always calls bind. bind
 * looks up the seven children in order and either builds the binding or throws, naming the first
 * absent ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class GuidedCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The guidelines are required like any visible child. A layout that lacks either guideline ID
     * fails binding even if all visible views exist.
     */
    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView bodyText;

    /**
     * Named overlay but filled from R.id.divider, the same ID ProfileItemBinding reads into
     * viewWhiteOverlay. It is held as a plain View, so a view of any type with that ID is
     * accepted.
     */
    @NonNull
    public final View overlay;

    private GuidedCardBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline, @NonNull ImageView image, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView bodyText, @NonNull View overlay) {
        this.rootView = rootView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuidedCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params; attaching happens
        // through addView below. With attachToParent true and a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.guided_card, parent, false);
        if (attachToParent) {
                        parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuidedCardBinding bind(@NonNull View rootView) {
                // Updated before each lookup, so the code after the block can report which view
                // was missing.
                int id;
missingId: {
            id = R.id.guidedCardStartGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                                break missingId;
            }

            id = R.id.guidedCardEndGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                                break missingId;
            }

            id = R.id.guidedCardImage;
            // The assignment checks the type: a view with this ID that is not an ImageView throws
            // ClassCastException instead of reaching the missing-view path.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                                break missingId;
            }

            id = R.id.guidedCardTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                                break missingId;
            }

            id = R.id.guidedCardSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                                break missingId;
            }

            id = R.id.guidedCardBodyText;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                                break missingId;
            }

            id = R.id.divider;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                                break missingId;
            }

            // The root is cast only after all seven lookups succeed. A root that is not a
            // ConstraintLayout fails with ClassCastException at this point.
            return new GuidedCardBinding((ConstraintLayout) rootView, startGuideline, endGuideline,
                    image, titleText, subtitleText, bodyText, overlay);
        }
        // Example: if guidedCardSubtitleText is missing, the image and title lookups succeed, id
        // is left at that subtitle ID, and its resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
