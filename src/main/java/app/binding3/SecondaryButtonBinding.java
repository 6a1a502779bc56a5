/*
 * Binds the secondary_button layout, whose ConstraintLayout root holds two buttons, an icon and
 * three texts. inflate builds the tree and calls bind. bind resolves each child by id, stops at
 * the first one missing and throws with its resource name. The container field is not a looked-up
 * child but the root itself, so container and getRoot() return the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class SecondaryButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * The same object as root; bind fills it by casting rootView, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView valueText;

    /**
     * title and subtitle arrive here in title-then-subtitle order, the reverse of their field
     * order. bind must match this parameter order, since both are MaterialTextView and a swap
     * would compile.
     */
    private SecondaryButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView iconView,
            @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
            @NonNull MaterialTextView valueText) {
        this.root = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.container = container;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SecondaryButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates using the parent's layout params without attaching; if attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.secondary_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryButtonBinding bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id still set.
        int id;
        missingId: {
            id = R.id.primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // Taken from the root itself because findChildViewById searches only descendants. The
            // cast runs before the icon lookup, so a root of another type throws
            // ClassCastException even when later ids are missing.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.icon_view;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.title_text;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.value_text;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // rootView is cast a second time for the root field; both casts yield the same
            // ConstraintLayout instance.
            return new SecondaryButtonBinding((ConstraintLayout) rootView, primaryButton,
                    secondaryButton, container, iconView, titleText, subtitleText, valueText);
        }
        // Only reachable by break, with id holding the first missing one of primary_button,
        // secondary_button, icon_view, title_text, subtitle_text and value_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
