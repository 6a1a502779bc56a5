/*
 * Gives typed access to the views of a form layout with a ConstraintLayout root: a submit button,
 * a nested options layout, a note input, a logo image, a radio group, a scroll view and a help
 * text. Callers either use inflate, which creates the layout and hands its root to bind, or call
 * bind on a root they already have. bind looks up the children in a fixed order and stops at the
 * first one missing, throwing with that view's resource name. Otherwise it returns an immutable
 * holder whose public fields point at the found views.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FormScrollBinding2 implements ViewBinding {
    /**
     * Backs getRoot. bind sets both this and formLayout from the same cast of the root view, so
     * they refer to one object.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ConstraintLayout formLayout;

    @NonNull
    public final ConstraintLayout optionsLayout;

    @NonNull
    public final AppCompatEditText noteInput;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final RadioGroup choiceGroup;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final AppCompatTextView helpText;

    /**
     * Private, so only bind creates instances, and it does so only after every lookup has returned
     * a non-null view.
     */
    private FormScrollBinding2(@NonNull ConstraintLayout rootLayout, @NonNull Button submitButton,
            @NonNull ConstraintLayout formLayout, @NonNull ConstraintLayout optionsLayout,
            @NonNull AppCompatEditText noteInput, @NonNull ImageView logoImage,
            @NonNull RadioGroup choiceGroup, @NonNull ScrollView scrollContainer,
            @NonNull AppCompatTextView helpText) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.formLayout = formLayout;
        this.optionsLayout = optionsLayout;
        this.noteInput = noteInput;
        this.logoImage = logoImage;
        this.choiceGroup = choiceGroup;
        this.scrollContainer = scrollContainer;
        this.helpText = helpText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The inflater gets attachToRoot false so that it returns the layout's own root, not the
     * parent, while the parent can still supply layout parameters. Attaching is then done with
     * addView. When attachToParent is true, parent must be non-null, since addView is called on
     * it.
     */
    @NonNull
    public static FormScrollBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_scroll2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormScrollBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is updated before each lookup, so on a break it names the view that failed. With
        // submit_button present but options_layout absent, the exception message names
        // options_layout and no later view is searched for.
        missingId: {
            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // formLayout is the root itself rather than a found child. A root of another type
            // throws ClassCastException here, once submit_button has been found.
            ConstraintLayout formLayout = (ConstraintLayout) rootView;

            id = R.id.options_layout;
            ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = R.id.note_input;
            AppCompatEditText noteInput = ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.choice_group;
            RadioGroup choiceGroup = ViewBindings.findChildViewById(rootView, id);
            if (choiceGroup == null) {
                break missingId;
            }

            id = R.id.scroll_container;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.help_text;
            AppCompatTextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            return new FormScrollBinding2((ConstraintLayout) rootView, submitButton, formLayout,
                    optionsLayout, noteInput, logoImage, choiceGroup, scrollContainer, helpText);
        }
        // Only reached by breaking out of the block. The numeric id becomes a readable resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
