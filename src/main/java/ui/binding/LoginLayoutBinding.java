package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.obvivio.basic.R;
import com.obvivio.base.widgets.HmeOtpView;
import com.obvivio.base.widgets.HmeTextInputEditText;

/**
 * View binding for a layout rooted at a {@link LinearLayout}; every child view is required.
 */
public final class LoginLayoutBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot, so callers reach the root only through the
     * ViewBinding contract.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * All view fields are public final and set once in the constructor. Adding a view means adding
     * a field, a constructor parameter, an assignment, a lookup in bind and an argument in the
     * matching position.
     */
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final Button fourthButton;

    @NonNull
    public final Button fifthButton;

    @NonNull
    public final Button sixthButton;

    @NonNull
    public final AppCompatCheckBox termsCheckBox;

    @NonNull
    public final HmeOtpView otpView;

    @NonNull
    public final FrameLayout otpContainer;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final LinearLayout fourthRow;

    @NonNull
    public final LinearLayout fifthRow;

    @NonNull
    public final LinearLayout sixthRow;

    @NonNull
    public final LinearLayout seventhRow;

    @NonNull
    public final LinearLayout eighthRow;

    @NonNull
    public final LinearLayout ninthRow;

    @NonNull
    public final LinearLayout tenthRow;

    @NonNull
    public final LinearLayout eleventhRow;

    @NonNull
    public final LinearLayout twelfthRow;

    @NonNull
    public final LinearLayout thirteenthRow;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final Spinner countrySpinner;

    @NonNull
    public final HmeTextInputEditText firstInput;

    @NonNull
    public final HmeTextInputEditText secondInput;

    @NonNull
    public final HmeTextInputEditText thirdInput;

    @NonNull
    public final HmeTextInputEditText fourthInput;

    @NonNull
    public final HmeTextInputEditText fifthInput;

    @NonNull
    public final HmeTextInputEditText sixthInput;

    @NonNull
    public final TextInputLayout firstInputLayout;

    @NonNull
    public final TextInputLayout secondInputLayout;

    @NonNull
    public final TextInputLayout thirdInputLayout;

    @NonNull
    public final TextInputLayout fourthInputLayout;

    @NonNull
    public final TextInputLayout fifthInputLayout;

    @NonNull
    public final TextInputLayout sixthInputLayout;

    @NonNull
    public final AppCompatTextView errorText;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final TextView label9;

    @NonNull
    public final TextView label10;

    @NonNull
    public final TextView label11;

    @NonNull
    public final TextView label12;

    @NonNull
    public final TextView label13;

    @NonNull
    public final TextView hintText1;

    @NonNull
    public final TextView hintText2;

    @NonNull
    public final TextView hintText3;

    @NonNull
    public final TextView hintText4;

    @NonNull
    public final TextView hintText5;

    @NonNull
    public final AppCompatTextView forgotText;

    @NonNull
    public final TextView resendText;

    @NonNull
    public final AppCompatTextView helpText;

    @NonNull
    public final TextView footerText;

    /**
     * Private so that instances come only from bind, after every child has been checked. Arguments
     * are positional and many share a type, such as six Buttons, thirteen row layouts and thirteen
     * labels. Swapping two of the same type in the call from bind still compiles but wires the
     * wrong view to a field.
     */
    private LoginLayoutBinding(
        @NonNull LinearLayout rootView,
        @NonNull Button firstButton,
        @NonNull Button secondButton,
        @NonNull Button thirdButton,
        @NonNull Button fourthButton,
        @NonNull Button fifthButton,
        @NonNull Button sixthButton,
        @NonNull AppCompatCheckBox termsCheckBox,
        @NonNull HmeOtpView otpView,
        @NonNull FrameLayout otpContainer,
        @NonNull ImageButton backButton,
        @NonNull LinearLayout firstRow,
        @NonNull LinearLayout secondRow,
        @NonNull LinearLayout thirdRow,
        @NonNull LinearLayout fourthRow,
        @NonNull LinearLayout fifthRow,
        @NonNull LinearLayout sixthRow,
        @NonNull LinearLayout seventhRow,
        @NonNull LinearLayout eighthRow,
        @NonNull LinearLayout ninthRow,
        @NonNull LinearLayout tenthRow,
        @NonNull LinearLayout eleventhRow,
        @NonNull LinearLayout twelfthRow,
        @NonNull LinearLayout thirteenthRow,
        @NonNull TextView labelText,
        @NonNull Spinner countrySpinner,
        @NonNull HmeTextInputEditText firstInput,
        @NonNull HmeTextInputEditText secondInput,
        @NonNull HmeTextInputEditText thirdInput,
        @NonNull HmeTextInputEditText fourthInput,
        @NonNull HmeTextInputEditText fifthInput,
        @NonNull HmeTextInputEditText sixthInput,
        @NonNull TextInputLayout firstInputLayout,
        @NonNull TextInputLayout secondInputLayout,
        @NonNull TextInputLayout thirdInputLayout,
        @NonNull TextInputLayout fourthInputLayout,
        @NonNull TextInputLayout fifthInputLayout,
        @NonNull TextInputLayout sixthInputLayout,
        @NonNull AppCompatTextView errorText,
        @NonNull TextView label1,
        @NonNull TextView label2,
        @NonNull TextView label3,
        @NonNull TextView label4,
        @NonNull TextView label5,
        @NonNull TextView label6,
        @NonNull TextView label7,
        @NonNull TextView label8,
        @NonNull TextView label9,
        @NonNull TextView label10,
        @NonNull TextView label11,
        @NonNull TextView label12,
        @NonNull TextView label13,
        @NonNull TextView hintText1,
        @NonNull TextView hintText2,
        @NonNull TextView hintText3,
        @NonNull TextView hintText4,
        @NonNull TextView hintText5,
        @NonNull AppCompatTextView forgotText,
        @NonNull TextView resendText,
        @NonNull AppCompatTextView helpText,
        @NonNull TextView footerText
    ) {
        // Plain one-time assignment. The fields are final and hold the views themselves, so
        // changes made through them act on the live layout that was bound.
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.termsCheckBox = termsCheckBox;
        this.otpView = otpView;
        this.otpContainer = otpContainer;
        this.backButton = backButton;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.eighthRow = eighthRow;
        this.ninthRow = ninthRow;
        this.tenthRow = tenthRow;
        this.eleventhRow = eleventhRow;
        this.twelfthRow = twelfthRow;
        this.thirteenthRow = thirteenthRow;
        this.labelText = labelText;
        this.countrySpinner = countrySpinner;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.sixthInput = sixthInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.thirdInputLayout = thirdInputLayout;
        this.fourthInputLayout = fourthInputLayout;
        this.fifthInputLayout = fifthInputLayout;
        this.sixthInputLayout = sixthInputLayout;
        this.errorText = errorText;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.label13 = label13;
        this.hintText1 = hintText1;
        this.hintText2 = hintText2;
        this.hintText3 = hintText3;
        this.hintText4 = hintText4;
        this.hintText5 = hintText5;
        this.forgotText = forgotText;
        this.resendText = resendText;
        this.helpText = helpText;
        this.footerText = footerText;
    }

    /**
     * Returns the same view that was passed to bind, typed as its LinearLayout root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the binding from an already inflated view. Every child listed below must be present
     * with the expected type, or no binding is returned. Lookups run in a fixed order and stop at
     * the first missing child. Only that child is named in the exception, even when several are
     * absent, so fixing one missing id can reveal the next on the following run.
     */
    @NonNull
    public static LoginLayoutBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a check fails it still holds the id that
        // produced the null. The shared exception below reads it to name the culprit. Each new
        // lookup must set id first, or a failure would be reported under the previous child's
        // name.
        int id = R.id.firstButton;
        // findChildViewById searches the children of the given view, not the view itself. An id
        // placed on the root would therefore never match. The typed assignment casts the generic
        // result, so a child with the right id but the wrong view class fails here with a
        // ClassCastException instead of returning null.
        Button firstButton = ViewBindings.findChildViewById(view, id);
        // Each nesting level only proceeds on a non-null result. The constructor is reached only
        // when all sixty children were found, which is what lets every public field be marked
        // non-null.
        if (firstButton != null) {
            id = R.id.secondButton;
            Button secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                id = R.id.thirdButton;
                Button thirdButton = ViewBindings.findChildViewById(view, id);
                if (thirdButton != null) {
                    id = R.id.fourthButton;
                    Button fourthButton = ViewBindings.findChildViewById(view, id);
                    if (fourthButton != null) {
                        id = R.id.fifthButton;
                        Button fifthButton = ViewBindings.findChildViewById(view, id);
                        if (fifthButton != null) {
                            id = R.id.sixthButton;
                            Button sixthButton = ViewBindings.findChildViewById(view, id);
                            if (sixthButton != null) {
                                id = R.id.termsCheckBox;
                                AppCompatCheckBox termsCheckBox = ViewBindings.findChildViewById(view, id);
                                if (termsCheckBox != null) {
                                    id = R.id.otpView;
                                    HmeOtpView otpView = ViewBindings.findChildViewById(view, id);
                                    if (otpView != null) {
                                        id = R.id.otpContainer;
                                        FrameLayout otpContainer = ViewBindings.findChildViewById(view, id);
                                        if (otpContainer != null) {
                                            id = R.id.backButton;
                                            ImageButton backButton = ViewBindings.findChildViewById(view, id);
                                            if (backButton != null) {
                                                // The row layouts are looked up in numeric order.
                                                // Reordering lookups changes only which missing id
                                                // gets reported first, not whether binding succeeds.
                                                id = R.id.firstRow;
                                                LinearLayout firstRow = ViewBindings.findChildViewById(view, id);
                                                if (firstRow != null) {
                                                    id = R.id.secondRow;
                                                    LinearLayout secondRow = ViewBindings.findChildViewById(view, id);
                                                    if (secondRow != null) {
                                                        id = R.id.thirdRow;
                                                        LinearLayout thirdRow = ViewBindings.findChildViewById(view, id);
                                                        if (thirdRow != null) {
                                                            id = R.id.fourthRow;
                                                            LinearLayout fourthRow = ViewBindings.findChildViewById(view, id);
                                                            if (fourthRow != null) {
                                                                id = R.id.fifthRow;
                                                                LinearLayout fifthRow = ViewBindings.findChildViewById(view, id);
                                                                if (fifthRow != null) {
                                                                    id = R.id.sixthRow;
                                                                    LinearLayout sixthRow = ViewBindings.findChildViewById(view, id);
                                                                    if (sixthRow != null) {
                                                                        id = R.id.seventhRow;
                                                                        LinearLayout seventhRow = ViewBindings.findChildViewById(view, id);
                                                                        if (seventhRow != null) {
                                                                            id = R.id.eighthRow;
                                                                            LinearLayout eighthRow = ViewBindings.findChildViewById(view, id);
                                                                            if (eighthRow != null) {
                                                                                id = R.id.ninthRow;
                                                                                LinearLayout ninthRow = ViewBindings.findChildViewById(view, id);
                                                                                if (ninthRow != null) {
                                                                                    id = R.id.tenthRow;
                                                                                    LinearLayout tenthRow = ViewBindings.findChildViewById(view, id);
                                                                                    if (tenthRow != null) {
                                                                                        id = R.id.eleventhRow;
                                                                                        LinearLayout eleventhRow = ViewBindings.findChildViewById(view, id);
                                                                                        if (eleventhRow != null) {
                                                                                            id = R.id.twelfthRow;
                                                                                            LinearLayout twelfthRow = ViewBindings.findChildViewById(view, id);
                                                                                            if (twelfthRow != null) {
                                                                                                id = R.id.thirteenthRow;
                                                                                                LinearLayout thirteenthRow = ViewBindings.findChildViewById(view, id);
                                                                                                if (thirteenthRow != null) {
                                                                                                    // Several children are declared as plain TextView
                                                                                                    // while others use AppCompatTextView. The lookup
                                                                                                    // type must match or be a superclass of the inflated
                                                                                                    // view's class, or the cast at assignment fails.
                                                                                                    id = R.id.labelText;
                                                                                                    TextView labelText = ViewBindings.findChildViewById(view, id);
                                                                                                    if (labelText != null) {
                                                                                                        id = R.id.countrySpinner;
                                                                                                        Spinner countrySpinner = ViewBindings.findChildViewById(view, id);
                                                                                                        if (countrySpinner != null) {
                                                                                                            // Both the input fields and their TextInputLayout
                                                                                                            // wrappers are looked up separately by their own
                                                                                                            // ids. Each must carry an id in the layout, even
                                                                                                            // though an input normally sits inside its wrapper.
                                                                                                            id = R.id.firstInput;
                                                                                                            HmeTextInputEditText firstInput = ViewBindings.findChildViewById(view, id);
                                                                                                            if (firstInput != null) {
                                                                                                                id = R.id.secondInput;
                                                                                                                HmeTextInputEditText secondInput = ViewBindings.findChildViewById(view, id);
                                                                                                                if (secondInput != null) {
                                                                                                                    id = R.id.thirdInput;
                                                                                                                    HmeTextInputEditText thirdInput = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (thirdInput != null) {
                                                                                                                        id = R.id.fourthInput;
                                                                                                                        HmeTextInputEditText fourthInput = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (fourthInput != null) {
                                                                                                                            id = R.id.fifthInput;
                                                                                                                            HmeTextInputEditText fifthInput = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (fifthInput != null) {
                                                                                                                                id = R.id.sixthInput;
                                                                                                                                HmeTextInputEditText sixthInput = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (sixthInput != null) {
                                                                                                                                    id = R.id.firstInputLayout;
                                                                                                                                    TextInputLayout firstInputLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (firstInputLayout != null) {
                                                                                                                                        id = R.id.secondInputLayout;
                                                                                                                                        TextInputLayout secondInputLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (secondInputLayout != null) {
                                                                                                                                            id = R.id.thirdInputLayout;
                                                                                                                                            TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (thirdInputLayout != null) {
                                                                                                                                                id = R.id.fourthInputLayout;
                                                                                                                                                TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (fourthInputLayout != null) {
                                                                                                                                                    id = R.id.fifthInputLayout;
                                                                                                                                                    TextInputLayout fifthInputLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (fifthInputLayout != null) {
                                                                                                                                                        id = R.id.sixthInputLayout;
                                                                                                                                                        TextInputLayout sixthInputLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (sixthInputLayout != null) {
                                                                                                                                                            // Declared as AppCompatTextView, so a plain TextView
                                                                                                                                                            // at this id fails the cast at assignment even
                                                                                                                                                            // though the id is present.
                                                                                                                                                            id = R.id.errorText;
                                                                                                                                                            AppCompatTextView errorText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (errorText != null) {
                                                                                                                                                                id = R.id.label1;
                                                                                                                                                                TextView label1 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (label1 != null) {
                                                                                                                                                                    id = R.id.label2;
                                                                                                                                                                    TextView label2 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (label2 != null) {
                                                                                                                                                                        id = R.id.label3;
                                                                                                                                                                        TextView label3 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (label3 != null) {
                                                                                                                                                                            id = R.id.label4;
                                                                                                                                                                            TextView label4 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (label4 != null) {
                                                                                                                                                                                id = R.id.label5;
                                                                                                                                                                                TextView label5 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (label5 != null) {
                                                                                                                                                                                    id = R.id.label6;
                                                                                                                                                                                    TextView label6 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (label6 != null) {
                                                                                                                                                                                        id = R.id.label7;
                                                                                                                                                                                        TextView label7 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (label7 != null) {
                                                                                                                                                                                            id = R.id.label8;
                                                                                                                                                                                            TextView label8 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (label8 != null) {
                                                                                                                                                                                                id = R.id.label9;
                                                                                                                                                                                                TextView label9 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (label9 != null) {
                                                                                                                                                                                                    id = R.id.label10;
                                                                                                                                                                                                    TextView label10 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if (label10 != null) {
                                                                                                                                                                                                        id = R.id.label11;
                                                                                                                                                                                                        TextView label11 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (label11 != null) {
                                                                                                                                                                                                            id = R.id.label12;
                                                                                                                                                                                                            TextView label12 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (label12 != null) {
                                                                                                                                                                                                                id = R.id.label13;
                                                                                                                                                                                                                TextView label13 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                if (label13 != null) {
                                                                                                                                                                                                                    // The hint texts follow the labels in lookup order.
                                                                                                                                                                                                                    // A missing hint is reported only when all thirteen
                                                                                                                                                                                                                    // labels are present.
                                                                                                                                                                                                                    id = R.id.hintText1;
                                                                                                                                                                                                                    TextView hintText1 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                    if (hintText1 != null) {
                                                                                                                                                                                                                        id = R.id.hintText2;
                                                                                                                                                                                                                        TextView hintText2 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                        if (hintText2 != null) {
                                                                                                                                                                                                                            id = R.id.hintText3;
                                                                                                                                                                                                                            TextView hintText3 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                            if (hintText3 != null) {
                                                                                                                                                                                                                                id = R.id.hintText4;
                                                                                                                                                                                                                                TextView hintText4 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                if (hintText4 != null) {
                                                                                                                                                                                                                                    id = R.id.hintText5;
                                                                                                                                                                                                                                    TextView hintText5 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                    if (hintText5 != null) {
                                                                                                                                                                                                                                        // Typed as AppCompatTextView like the error and help
                                                                                                                                                                                                                                        // texts. A plain TextView with this id fails the
                                                                                                                                                                                                                                        // cast at assignment.
                                                                                                                                                                                                                                        id = R.id.forgotText;
                                                                                                                                                                                                                                        AppCompatTextView forgotText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                        if (forgotText != null) {
                                                                                                                                                                                                                                            id = R.id.resendText;
                                                                                                                                                                                                                                            TextView resendText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                            if (resendText != null) {
                                                                                                                                                                                                                                                id = R.id.helpText;
                                                                                                                                                                                                                                                AppCompatTextView helpText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                if (helpText != null) {
                                                                                                                                                                                                                                                    // Last lookup. Passing this check is the only path
                                                                                                                                                                                                                                                    // to a returned binding, and every other path falls
                                                                                                                                                                                                                                                    // through to the exception after the nesting.
                                                                                                                                                                                                                                                    id = R.id.footerText;
                                                                                                                                                                                                                                                    TextView footerText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                    if (footerText != null) {
                                                                                                                                                                                                                                                        // The root is cast only after every child lookup has
                                                                                                                                                                                                                                                        // succeeded. A root that is not a LinearLayout
                                                                                                                                                                                                                                                        // therefore fails with a ClassCastException rather
                                                                                                                                                                                                                                                        // than the missing-view exception, and only once all
                                                                                                                                                                                                                                                        // children are found.
                                                                                                                                                                                                                                                        return new LoginLayoutBinding(
                                                                                                                                                                                                                                                            (LinearLayout) view,
                                                                                                                                                                                                                                                            firstButton,
                                                                                                                                                                                                                                                            secondButton,
                                                                                                                                                                                                                                                            thirdButton,
                                                                                                                                                                                                                                                            fourthButton,
                                                                                                                                                                                                                                                            fifthButton,
                                                                                                                                                                                                                                                            sixthButton,
                                                                                                                                                                                                                                                            termsCheckBox,
                                                                                                                                                                                                                                                            otpView,
                                                                                                                                                                                                                                                            otpContainer,
                                                                                                                                                                                                                                                            backButton,
                                                                                                                                                                                                                                                            firstRow,
                                                                                                                                                                                                                                                            secondRow,
                                                                                                                                                                                                                                                            thirdRow,
                                                                                                                                                                                                                                                            fourthRow,
                                                                                                                                                                                                                                                            fifthRow,
                                                                                                                                                                                                                                                            sixthRow,
                                                                                                                                                                                                                                                            seventhRow,
                                                                                                                                                                                                                                                            eighthRow,
                                                                                                                                                                                                                                                            ninthRow,
                                                                                                                                                                                                                                                            tenthRow,
                                                                                                                                                                                                                                                            eleventhRow,
                                                                                                                                                                                                                                                            twelfthRow,
                                                                                                                                                                                                                                                            thirteenthRow,
                                                                                                                                                                                                                                                            labelText,
                                                                                                                                                                                                                                                            countrySpinner,
                                                                                                                                                                                                                                                            firstInput,
                                                                                                                                                                                                                                                            secondInput,
                                                                                                                                                                                                                                                            thirdInput,
                                                                                                                                                                                                                                                            fourthInput,
                                                                                                                                                                                                                                                            fifthInput,
                                                                                                                                                                                                                                                            sixthInput,
                                                                                                                                                                                                                                                            firstInputLayout,
                                                                                                                                                                                                                                                            secondInputLayout,
                                                                                                                                                                                                                                                            thirdInputLayout,
                                                                                                                                                                                                                                                            fourthInputLayout,
                                                                                                                                                                                                                                                            fifthInputLayout,
                                                                                                                                                                                                                                                            sixthInputLayout,
                                                                                                                                                                                                                                                            errorText,
                                                                                                                                                                                                                                                            label1,
                                                                                                                                                                                                                                                            label2,
                                                                                                                                                                                                                                                            label3,
                                                                                                                                                                                                                                                            label4,
                                                                                                                                                                                                                                                            label5,
                                                                                                                                                                                                                                                            label6,
                                                                                                                                                                                                                                                            label7,
                                                                                                                                                                                                                                                            label8,
                                                                                                                                                                                                                                                            label9,
                                                                                                                                                                                                                                                            label10,
                                                                                                                                                                                                                                                            label11,
                                                                                                                                                                                                                                                            label12,
                                                                                                                                                                                                                                                            label13,
                                                                                                                                                                                                                                                            hintText1,
                                                                                                                                                                                                                                                            hintText2,
                                                                                                                                                                                                                                                            hintText3,
                                                                                                                                                                                                                                                            hintText4,
                                                                                                                                                                                                                                                            hintText5,
                                                                                                                                                                                                                                                            forgotText,
                                                                                                                                                                                                                                                            resendText,
                                                                                                                                                                                                                                                            helpText,
                                                                                                                                                                                                                                                            footerText
                                                                                                                                                                                                                                                        );
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first child that was not found
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
