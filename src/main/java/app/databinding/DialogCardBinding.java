/*
 * Gives typed, non-null references to the views of the dialog_card layout, so callers need no
 * findViewById of their own. inflate builds the view tree and hands its root to bind. bind looks
 * up each required child by id and either returns a binding holding all of them or throws, naming
 * the first one it did not find. The root is a ConstraintLayout and also serves as the card
 * container, so those two references are the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class DialogCardBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    /**
     * Same object as the root view: bind casts rootView instead of looking it up, because
     * ViewBindings.findChildViewById searches only below the root.
     */
    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final TextView labelTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView valueTextView;

    private DialogCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button actionButton,
            @NonNull ConstraintLayout cardContainer,
            @NonNull Group contentGroup,
            @NonNull ImageView iconImageView,
            @NonNull LinearLayout infoContainer,
            @NonNull TextView labelTextView,
            @NonNull TextView titleTextView,
            @NonNull TextView valueTextView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cardContainer = cardContainer;
        this.contentGroup = contentGroup;
        this.iconImageView = iconImageView;
        this.infoContainer = infoContainer;
        this.labelTextView = labelTextView;
        this.titleTextView = titleTextView;
        this.valueTextView = valueTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with parent but attachToRoot false, so the root gets layout params from parent
     * while inflate still returns the new root; with attachToRoot true it would return parent, and
     * bind would search the wrong view. An attachToParent of true needs a non-null parent for
     * addView.
     */
    @NonNull
    public static DialogCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and the first miss wins: if both iconImageView and labelTextView
     * are absent, the message names iconImageView. A view of the wrong class throws
     * ClassCastException from the generic lookup, not the NullPointerException below.
     */
    @NonNull
    public static DialogCardBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // This cast throws ClassCastException when the root is not a ConstraintLayout, before
            // any later lookup runs.
            ConstraintLayout cardContainer = (ConstraintLayout) rootView;

            id = R.id.cardContentGroup;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.iconImageView;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = R.id.infoContainer;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.labelTextView;
            TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            id = R.id.cardTitleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.valueTextView;
            TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
            if (valueTextView == null) {
                break missingId;
            }

            return new DialogCardBinding((ConstraintLayout) rootView, actionButton, cardContainer,
                    contentGroup, iconImageView, infoContainer, labelTextView, titleTextView,
                    valueTextView);
        }
        // id still holds the last id tried, which is the missing one; getResourceName turns it
        // into a package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
