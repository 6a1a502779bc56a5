/*
 * Wraps the input_buttons layout, a LinearLayoutCompat root holding three MaterialButtons and a
 * TextInputEditText, and hands these out as final typed fields. inflate builds the hierarchy and
 * calls bind. bind finds each view by id in order and constructs the binding only when all four
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.view.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.obvivio.basic.R;

public final class InputButtonsBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * The button fields drop the "input" prefix of their ids: firstButton comes from
     * R.id.inputFirstButton, and the second and third buttons follow the same pattern.
     */
    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;

    @NonNull
    public final MaterialButton thirdButton;

    @NonNull
    public final TextInputEditText inputField;

    /**
     * bind passes the three buttons by position. They share the MaterialButton type, so swapping
     * arguments would compile but mix up the fields.
     */
    private InputButtonsBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton, @NonNull TextInputEditText inputField) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.inputField = inputField;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static InputButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root that bind needs. When
        // attachToParent is true, the root is added afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.input_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputButtonsBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a failed lookup reports its resource name.
        int id;
        missingId: {
            id = R.id.inputFirstButton;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.inputSecondButton;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.inputThirdButton;
            MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.inputField;
            // The text field is looked up last, so it is reported missing only when all three
            // buttons were found. A view with this id that is not a TextInputEditText fails with
            // ClassCastException here.
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayoutCompat, matching the type getRoot
            // returns.
            return new InputButtonsBinding((LinearLayoutCompat) rootView, firstButton, secondButton,
                    thirdButton, inputField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
