/*
 * Binds a form layout whose root is a FrameLayout, giving typed references to two buttons, three
 * LinearLayout rows, two RelativeLayout rows, a spinner, a text input layout with its edit field,
 * ten labels and a nested header bar. bind is the only way in: there is no inflate method, so the
 * caller supplies an already inflated root. bind performs twenty-one lookups in a fixed order and
 * stops at the first one that returns null. It reports that ID in a NullPointerException. The
 * header bar is not stored as a raw view; bind wraps it in its own binding before constructing
 * this one.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvivio.basic.R;

public final class FormBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final RelativeLayout detailRow;

    @NonNull
    public final RelativeLayout summaryRow;

    @NonNull
    public final Spinner spinner;

    /**
     * The text input layout and its edit field are held as separate fields, each found directly
     * under the form root rather than one through the other.
     */
    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelEight;

    @NonNull
    public final TextView labelNine;

    @NonNull
    public final TextView labelTen;

    /**
     * Binding for the nested header bar. It is built from the view found under formContent and
     * holds that part's references instead of the view itself.
     */
    @NonNull
    public final bindings.HeaderBarBinding contentBinding;

    /**
     * Only bind calls this. It copies every argument into its field unchecked and relies on bind
     * to have rejected nulls first.
     */
    private FormBinding(@NonNull FrameLayout rootView, @NonNull Button primaryButton,
            @NonNull Button secondaryButton, @NonNull LinearLayout firstRow,
            @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
            @NonNull RelativeLayout detailRow, @NonNull RelativeLayout summaryRow,
            @NonNull Spinner spinner, @NonNull TextInputLayout inputLayout,
            @NonNull TextInputEditText inputField, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
            @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView labelSeven,
            @NonNull TextView labelEight, @NonNull TextView labelNine, @NonNull TextView labelTen,
            @NonNull bindings.HeaderBarBinding contentBinding) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.detailRow = detailRow;
        this.summaryRow = summaryRow;
        this.spinner = spinner;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.contentBinding = contentBinding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
                // Set just before each lookup, so after a break it names the view that was not
                // found.
                int id;
// Every break leaves this block and falls through to the throw, so the return inside is the only
// normal exit. The lookups run strictly in the written order, and the first missing view stops the
// rest.
missingId: {
            id = R.id.formPrimaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                                break missingId;
            }

            id = R.id.formSecondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                                break missingId;
            }

            id = R.id.formFirstRow;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                                break missingId;
            }

            id = R.id.formSecondRow;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                                break missingId;
            }

            id = R.id.formThirdRow;
            LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                                break missingId;
            }

            id = R.id.formDetailRow;
            RelativeLayout detailRow = ViewBindings.findChildViewById(rootView, id);
            if (detailRow == null) {
                                break missingId;
            }

            id = R.id.formSummaryRow;
            RelativeLayout summaryRow = ViewBindings.findChildViewById(rootView, id);
            if (summaryRow == null) {
                                break missingId;
            }

            id = R.id.formSpinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                                break missingId;
            }

            id = R.id.formInputLayout;
            // The layout and the field are looked up independently from the form root. Each ID
            // must exist somewhere under that root, regardless of whether the field sits inside
            // the layout.
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                                break missingId;
            }

            id = R.id.formInputField;
            // The assignment checks the type: a plain EditText with this ID fails with
            // ClassCastException, not a missing-view error.
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                                break missingId;
            }

            id = R.id.formLabelOne;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                                break missingId;
            }

            id = R.id.formLabelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                                break missingId;
            }

            id = R.id.formLabelThree;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                                break missingId;
            }

            id = R.id.formLabelFour;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                                break missingId;
            }

            id = R.id.formLabelFive;
            TextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                                break missingId;
            }

            id = R.id.formLabelSix;
            TextView labelSix = ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                                break missingId;
            }

            id = R.id.formLabelSeven;
            TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
            if (labelSeven == null) {
                                break missingId;
            }

            id = R.id.formLabelEight;
            TextView labelEight = ViewBindings.findChildViewById(rootView, id);
            if (labelEight == null) {
                                break missingId;
            }

            id = R.id.formLabelNine;
            TextView labelNine = ViewBindings.findChildViewById(rootView, id);
            if (labelNine == null) {
                                break missingId;
            }

            id = R.id.formLabelTen;
            TextView labelTen = ViewBindings.findChildViewById(rootView, id);
            if (labelTen == null) {
                                break missingId;
            }

            // Looked up as a plain View because its contents are interpreted by the header bar
            // binding, which receives it next.
            id = R.id.formContent;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                                break missingId;
            }
            // Nothing here catches what the nested bind throws, so any failure there reaches the
            // caller directly instead of as this method's missing-view message.
            bindings.HeaderBarBinding contentBinding = bindings.HeaderBarBinding.bind(contentView);

            // The FrameLayout cast runs only after all twenty-one lookups and the nested bind
            // succeed. A root of another type throws ClassCastException at this point.
            return new FormBinding((FrameLayout) rootView, primaryButton, secondaryButton, firstRow,
                    secondRow, thirdRow, detailRow, summaryRow, spinner, inputLayout, inputField,
                    labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven,
                    labelEight, labelNine, labelTen, contentBinding);
        }
        // Example: if formLabelSeven is absent, the first ten lookups succeed and id is left at
        // R.id.formLabelSeven. Its resource name is put into the message, and the remaining
        // lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
