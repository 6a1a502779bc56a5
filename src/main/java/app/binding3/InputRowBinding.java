/*
 * Binds a ConstraintLayout row that holds a save button, a value input and a unit text. inflate
 * creates the row from its layout resource, optionally adds it to a parent, and passes the root to
 * bind. bind finds the three children in order and throws, naming the first one that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class InputRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final AppCompatEditText valueInput;

    @NonNull
    public final AppCompatTextView unitText;

    private InputRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button saveButton,
            @NonNull AppCompatEditText valueInput, @NonNull AppCompatTextView unitText) {
        this.rootLayout = rootLayout;
        this.saveButton = saveButton;
        this.valueInput = valueInput;
        this.unitText = unitText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes false to the inflater so the returned view is the row root, then adds it by hand.
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static InputRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.input_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputRowBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // On a break, id holds the last id tried. If save_button and value_input are found but
        // unit_text is not, the message names unit_text.
        missingId: {
            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.value_input;
            AppCompatEditText valueInput = ViewBindings.findChildViewById(rootView, id);
            if (valueInput == null) {
                break missingId;
            }

            id = R.id.unit_text;
            AppCompatTextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            // The root is cast only here, after all three lookups succeed. A root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view exception.
            return new InputRowBinding((ConstraintLayout) rootView, saveButton, valueInput,
                    unitText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
