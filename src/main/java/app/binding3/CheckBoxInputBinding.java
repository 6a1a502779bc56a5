/*
 * Binds the check_box_input layout: a LinearLayout root with a check box and a Material text field
 * held as separate TextInputLayout and TextInputEditText references. Callers either inflate, which
 * inflates detached, optionally adds the root to the parent and then binds, or call bind on an
 * existing tree. bind checks the check box, the edit text and the input layout in that order and
 * throws on the first id it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvivio.basic.R;

public final class CheckBoxInputBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final TextInputEditText inputEditText;

    @NonNull
    public final TextInputLayout inputLayout;

    private CheckBoxInputBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox checkBox, @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.inputEditText = inputEditText;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckBoxInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView, the only place parent is
        // dereferenced.
        View root = inflater.inflate(R.layout.check_box_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static CheckBoxInputBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.checkBoxInputCheckBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // The edit text is checked before the input layout, so when both are absent the error
            // names checkBoxInputEditText.
            id = R.id.checkBoxInputEditText;
            TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
            if (inputEditText == null) {
                break missingId;
            }

            id = R.id.checkBoxInputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new CheckBoxInputBinding((LinearLayout) rootView, checkBox, inputEditText, inputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
