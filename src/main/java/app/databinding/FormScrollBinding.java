/*
 * Binds the form_scroll layout: a ScrollView root holding a card, a group, bordered edit fields
 * with their labels, shape labels and an embedded section header. inflate creates the tree and
 * passes its root to bind. bind resolves every child by id and hands the header's subtree to
 * SectionHeaderBinding.bind. It then returns one binding or throws. The header is exposed as its
 * own binding object, not a bare view, so callers reach its title and subtitle through divider.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.BorderedEditTextView;

import app.R;

public final class FormScrollBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ScrollView; a root of any other class fails there with
     * ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BorderedEditTextView buttonPrimary;

    @NonNull
    public final BorderedEditTextView buttonPrimaryLight;

    @NonNull
    public final BorderedEditTextView buttonSecondary;

    @NonNull
    public final ConstraintLayout cardItem;

    @NonNull
    public final Group contentGroup;

    /**
     * Nested binding whose root is the child found by id divider; its own fields come only from
     * that subtree.
     */
    @NonNull
    public final SectionHeaderBinding divider;

    @NonNull
    public final TextView labelButtonPrimary;

    @NonNull
    public final TextView labelButtonPrimaryLight;

    @NonNull
    public final TextView labelButtonSecondary;

    @NonNull
    public final TextView labelDivider;

    @NonNull
    public final TextView labelShapeRoundedCorner;

    @NonNull
    public final TextView labelShapeRoundedCornerLight;

    @NonNull
    public final TextView labelShapeStadium;

    @NonNull
    public final TextView labelShapeStadiumLight;

    private FormScrollBinding(@NonNull ScrollView rootView,
            @NonNull BorderedEditTextView buttonPrimary,
            @NonNull BorderedEditTextView buttonPrimaryLight,
            @NonNull BorderedEditTextView buttonSecondary,
            @NonNull ConstraintLayout cardItem,
            @NonNull Group contentGroup,
            @NonNull SectionHeaderBinding divider,
            @NonNull TextView labelButtonPrimary,
            @NonNull TextView labelButtonPrimaryLight,
            @NonNull TextView labelButtonSecondary,
            @NonNull TextView labelDivider,
            @NonNull TextView labelShapeRoundedCorner,
            @NonNull TextView labelShapeRoundedCornerLight,
            @NonNull TextView labelShapeStadium,
            @NonNull TextView labelShapeStadiumLight) {
        this.rootView = rootView;
        this.buttonPrimary = buttonPrimary;
        this.buttonPrimaryLight = buttonPrimaryLight;
        this.buttonSecondary = buttonSecondary;
        this.cardItem = cardItem;
        this.contentGroup = contentGroup;
        this.divider = divider;
        this.labelButtonPrimary = labelButtonPrimary;
        this.labelButtonPrimaryLight = labelButtonPrimaryLight;
        this.labelButtonSecondary = labelButtonSecondary;
        this.labelDivider = labelDivider;
        this.labelShapeRoundedCorner = labelShapeRoundedCorner;
        this.labelShapeRoundedCornerLight = labelShapeRoundedCornerLight;
        this.labelShapeStadium = labelShapeStadium;
        this.labelShapeStadiumLight = labelShapeStadiumLight;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so the returned view is the new root and not parent, then adds
     * it to parent only when asked. An attachToParent of true with a null parent fails at addView.
     */
    @NonNull
    public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fourteen lookups run in declaration order, and the first absent id ends the block, so later
     * views are never searched. findChildViewById does not check the class: assigning its generic
     * result to a field of another type throws ClassCastException.
     */
    @NonNull
    public static FormScrollBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.buttonPrimary;
            BorderedEditTextView buttonPrimary = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrimary == null) {
                break missingId;
            }

            id = R.id.buttonPrimaryLight;
            BorderedEditTextView buttonPrimaryLight = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrimaryLight == null) {
                break missingId;
            }

            id = R.id.buttonSecondary;
            BorderedEditTextView buttonSecondary = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecondary == null) {
                break missingId;
            }

            // Here cardItem is a child found by id, unlike the dialog and list-row bindings, where
            // the card is the root itself.
            id = R.id.cardItem;
            ConstraintLayout cardItem = ViewBindings.findChildViewById(rootView, id);
            if (cardItem == null) {
                break missingId;
            }

            // The contentGroup field is filled from the id formContentGroup, so the field name and
            // the layout id differ.
            id = R.id.formContentGroup;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            // Looked up as a plain View because only the nested binding needs its concrete type.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // SectionHeaderBinding.bind throws its own NullPointerException when a view inside the
            // header is missing. That exception leaves this method directly, so the message names
            // the header's missing child, not divider, and the lookups after this point never run.
            SectionHeaderBinding binding_divider = SectionHeaderBinding.bind(divider);

            id = R.id.labelButtonPrimary;
            TextView labelButtonPrimary = ViewBindings.findChildViewById(rootView, id);
            if (labelButtonPrimary == null) {
                break missingId;
            }

            id = R.id.labelButtonPrimaryLight;
            TextView labelButtonPrimaryLight = ViewBindings.findChildViewById(rootView, id);
            if (labelButtonPrimaryLight == null) {
                break missingId;
            }

            id = R.id.labelButtonSecondary;
            TextView labelButtonSecondary = ViewBindings.findChildViewById(rootView, id);
            if (labelButtonSecondary == null) {
                break missingId;
            }

            id = R.id.labelDivider;
            TextView labelDivider = ViewBindings.findChildViewById(rootView, id);
            if (labelDivider == null) {
                break missingId;
            }

            id = R.id.labelShapeRoundedCorner;
            TextView labelShapeRoundedCorner = ViewBindings.findChildViewById(rootView, id);
            if (labelShapeRoundedCorner == null) {
                break missingId;
            }

            id = R.id.labelShapeRoundedCornerLight;
            TextView labelShapeRoundedCornerLight = ViewBindings.findChildViewById(rootView, id);
            if (labelShapeRoundedCornerLight == null) {
                break missingId;
            }

            id = R.id.labelShapeStadium;
            TextView labelShapeStadium = ViewBindings.findChildViewById(rootView, id);
            if (labelShapeStadium == null) {
                break missingId;
            }

            id = R.id.labelShapeStadiumLight;
            TextView labelShapeStadiumLight = ViewBindings.findChildViewById(rootView, id);
            if (labelShapeStadiumLight == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root class is reported only after every child
            // has been found.
            return new FormScrollBinding((ScrollView) rootView, buttonPrimary, buttonPrimaryLight,
                    buttonSecondary, cardItem, contentGroup, binding_divider, labelButtonPrimary,
                    labelButtonPrimaryLight, labelButtonSecondary, labelDivider,
                    labelShapeRoundedCorner, labelShapeRoundedCornerLight, labelShapeStadium,
                    labelShapeStadiumLight);
        }
        // Reached only through a break; the message reports the id of the lookup that returned
        // null.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
