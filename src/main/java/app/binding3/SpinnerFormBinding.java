/*
 * Binds a LinearLayout form holding an edit text, a spinner, and label and error texts. inflate
 * creates the form from its layout resource, may add it to a parent, and calls bind. bind finds
 * the four children in order and returns an immutable holder, or throws, naming the first child it
 * could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SpinnerFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final Spinner optionSpinner;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView errorText;

    private SpinnerFormBinding(@NonNull LinearLayout rootLayout, @NonNull EditText inputField,
            @NonNull Spinner optionSpinner, @NonNull TextView labelText,
            @NonNull TextView errorText) {
        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.optionSpinner = optionSpinner;
        this.labelText = labelText;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * false goes to the inflater so that the form root, not the parent, is what bind receives.
     * Attaching happens afterwards with addView, which needs a non-null parent when attachToParent
     * is true.
     */
    @NonNull
    public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerFormBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is reassigned before each lookup so that a break leaves it holding the failing id.
        // With input_field and option_spinner found but label_text absent, the message names
        // label_text and error_text is never searched for.
        missingId: {
            id = R.id.input_field;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.option_spinner;
            Spinner optionSpinner = ViewBindings.findChildViewById(rootView, id);
            if (optionSpinner == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only once all four children exist. Any other root
            // type throws ClassCastException here, not the missing-view exception.
            return new SpinnerFormBinding((LinearLayout) rootView, inputField, optionSpinner,
                    labelText, errorText);
        }
        // Only reached by a break. The numeric id is turned into its resource name so the message
        // says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
