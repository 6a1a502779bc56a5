/*
 * Wraps the confirm_radio layout so callers reach its confirm button, radio group and title
 * without doing their own lookups. inflate builds the layout and hands the new root to bind. bind
 * finds each child by id in a fixed order and fails fast on the first one that is absent. The
 * resulting object holds only final references, so it reflects the view tree as it stood when bind
 * ran.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class ConfirmRadioBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Only bind creates instances, and only after every child has been found, so none of these
     * fields is ever null.
     */
    private ConfirmRadioBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton confirmButton, @NonNull RadioGroup optionGroup,
            @NonNull AppCompatTextView titleText) {
        this.root = rootView;
        this.confirmButton = confirmButton;
        this.radioGroup = optionGroup;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConfirmRadioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets its layout params shape the root, while false defers attaching; when
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.confirm_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmRadioBinding bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id still set.
        int id;
        // findChildViewById searches the root's descendants, not the root itself. The first null
        // lookup ends the block, so the error names only the earliest missing id in the order
        // button, group, title.
        missingId: {
            id = R.id.confirm_button;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.option_group;
            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type fails
            // here with ClassCastException, after all three lookups have succeeded.
            return new ConfirmRadioBinding((ConstraintLayout) rootView, confirmButton, optionGroup,
                    titleText);
        }
        // getResourceName turns the int id into its package:type/name form, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
