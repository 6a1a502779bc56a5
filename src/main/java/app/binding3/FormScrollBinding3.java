/*
 * Wraps the views of the form_scroll3 layout in one object: a button, three edit texts, two frame
 * containers, a spinner, five text views and one plain view, under a NestedScrollView root.
 * Inflation feeds the new root to bind. bind resolves thirteen ids in a fixed order and builds the
 * binding only when all resolve.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FormScrollBinding3 implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final EditText edittextfirstname, edittextlastname, editTextMobile;
    @NonNull
    public final FrameLayout etOccupation, etIncome;
    @NonNull
    public final AppCompatSpinner spnHeard;
    @NonNull
    public final TextView etHeardPassword, passwordForgotView, passwordMessageView, message1, message2;
    /**
     * bind fills this field from the view with id R.id.formView.
     */
    @NonNull
    public final View view2;

    /**
     * Several parameters share a type: three EditTexts, two FrameLayouts and five TextViews. A
     * wrong argument order in the call inside bind would compile and bind views to the wrong
     * fields. The order there must match this list exactly.
     */
    private FormScrollBinding3(@NonNull NestedScrollView rootView, @NonNull Button button,
                       @NonNull EditText edittextfirstname,
                       @NonNull EditText edittextlastname,
                       @NonNull EditText editTextMobile,
                       @NonNull FrameLayout etOccupation,
                       @NonNull FrameLayout etIncome,
                       @NonNull AppCompatSpinner spnHeard, @NonNull TextView etHeardPassword,
                       @NonNull TextView passwordForgotView, @NonNull TextView passwordMessageView,
                       @NonNull TextView message1, @NonNull TextView message2,
                       @NonNull View view2) {
        this.rootView = rootView;
        this.button = button;
        this.edittextfirstname = edittextfirstname;
        this.edittextlastname = edittextlastname;
        this.editTextMobile = editTextMobile;
        this.etOccupation = etOccupation;
        this.etIncome = etIncome;
        this.spnHeard = spnHeard;
        this.etHeardPassword = etHeardPassword;
        this.passwordForgotView = passwordForgotView;
        this.passwordMessageView = passwordMessageView;
        this.message1 = message1;
        this.message2 = message2;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FormScrollBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormScrollBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                     boolean attachToParent) {
        // Layout params come from parent while attaching is left to the next step. A null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.form_scroll3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormScrollBinding3 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Lookups run from formButton to formView in the order below. When several views are
        // absent, the message names the first in this order. For example, with message1 and
        // formView both missing it names message1.
        missingId: {
            id = R.id.formButton;
            // The generic result of findChildViewById is cast to the declared local type on
            // assignment. A view of another class under this id throws ClassCastException instead
            // of reaching the missing-id path.
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.editTextFirstName;
            EditText edittextfirstname = ViewBindings.findChildViewById(rootView, id);
            if (edittextfirstname == null) {
                break missingId;
            }

            id = R.id.editTextLastName;
            EditText edittextlastname = ViewBindings.findChildViewById(rootView, id);
            if (edittextlastname == null) {
                break missingId;
            }

            id = R.id.editTextMobile;
            EditText editTextMobile = ViewBindings.findChildViewById(rootView, id);
            if (editTextMobile == null) {
                break missingId;
            }

            id = R.id.etOccupation;
            FrameLayout etOccupation = ViewBindings.findChildViewById(rootView, id);
            if (etOccupation == null) {
                break missingId;
            }

            id = R.id.etIncome;
            FrameLayout etIncome = ViewBindings.findChildViewById(rootView, id);
            if (etIncome == null) {
                break missingId;
            }

            id = R.id.spnHeard;
            // The view under this id must be an AppCompatSpinner, or the assignment throws
            // ClassCastException.
            AppCompatSpinner spnHeard = ViewBindings.findChildViewById(rootView, id);
            if (spnHeard == null) {
                break missingId;
            }

            id = R.id.etHeardPassword;
            TextView etHeardPassword = ViewBindings.findChildViewById(rootView, id);
            if (etHeardPassword == null) {
                break missingId;
            }

            id = R.id.passwordForgotView;
            TextView passwordForgotView = ViewBindings.findChildViewById(rootView, id);
            if (passwordForgotView == null) {
                break missingId;
            }

            id = R.id.passwordMessageView;
            TextView passwordMessageView = ViewBindings.findChildViewById(rootView, id);
            if (passwordMessageView == null) {
                break missingId;
            }

            id = R.id.message1;
            TextView message1 = ViewBindings.findChildViewById(rootView, id);
            if (message1 == null) {
                break missingId;
            }

            id = R.id.message2;
            TextView message2 = ViewBindings.findChildViewById(rootView, id);
            if (message2 == null) {
                break missingId;
            }

            // This lookup is last, so a missing formView is reported only after all twelve earlier
            // ids have resolved.
            id = R.id.formView;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // The cast requires the root to be a NestedScrollView. Any other root type throws
            // ClassCastException after all thirteen lookups have succeeded.
            return new FormScrollBinding3((NestedScrollView) rootView, button, edittextfirstname,
                    edittextlastname, editTextMobile, etOccupation, etIncome, spnHeard,
                    etHeardPassword, passwordForgotView, passwordMessageView, message1, message2,
                    view2);
        }
        // Converts the last attempted id to its resource name for the message of the
        // NullPointerException thrown next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
