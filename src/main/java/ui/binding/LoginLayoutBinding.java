/*
 * Collects typed references to the child views of an already inflated LinearLayout, so callers can
 * reach each one without doing their own lookups. The static bind method is the only way to build
 * an instance. It looks up each required id beneath the given root in a fixed order and stops at
 * the first one that is absent. When every id is found, it passes all the views to the private
 * constructor. After construction the object holds only these final references, and getRoot hands
 * back the same root view. Nothing is inflated here, so the caller must inflate the layout first
 * and pass its root to bind.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.obvivio.basic.R;
import com.obvivio.base.widgets.HmeOtpView;
import com.obvivio.base.widgets.HmeTextInputEditText;

/**
 * View binding of the login sheet's sign-in layout (login_layout.xml), rooted at a {@link LinearLayout}: the phone
 * entry, the email entry, the login options, the one-time code and the password steps. Every child view is required.
 * The fields carry the names the sign-in helpers use; the views keep the ids of the layout as it was found.
 */
public final class LoginLayoutBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, cast to LinearLayout. It is kept private and
     * reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by R.id.helpText. This is the first id bind checks, so a root with none of the
     * required children is reported by this id.
     */
    @NonNull
    public final TextView loginHeader;

    /**
     * Looked up by R.id.ninthRow and held as an ImageView.
     */
    @NonNull
    public final ImageView loginIllustration;

    /**
     * Looked up by R.id.label10. It and loginSubtitle (R.id.label11) are the third and fourth ids
     * bind checks.
     */
    @NonNull
    public final TextView loginTitle;

    @NonNull
    public final TextView loginSubtitle;

    /**
     * Looked up by R.id.countrySpinner. Because it is typed as Spinner, the layout must hold a
     * Spinner or a subclass at that id, or the assignment in bind fails.
     */
    @NonNull
    public final Spinner countryCodePicker;

    /**
     * Looked up by R.id.thirdInputLayout. The edit text inside it, etPhone, is bound on its own by
     * R.id.thirdInput rather than reached through this layout.
     */
    @NonNull
    public final TextInputLayout phoneInputLayout;

    @NonNull
    public final HmeTextInputEditText etPhone;

    /**
     * Looked up by R.id.errorText.
     */
    @NonNull
    public final TextView tvPhoneError;

    /**
     * Looked up by R.id.fifthButton.
     */
    @NonNull
    public final Button btnSendOtp;

    @NonNull
    public final View loginDivider;

    /**
     * Looked up by R.id.seventhRow. It is typed only as View, so any widget satisfies bind here,
     * but callers get only View methods unless they cast it themselves.
     */
    @NonNull
    public final View btnTruecallerLogin;

    /**
     * Like btnTruecallerLogin, it is typed as plain View and is looked up by R.id.eighthRow.
     */
    @NonNull
    public final View btnGoogleLogin;

    /**
     * Looked up by R.id.sixthButton. Unlike the two fields above it, it must be a Button.
     */
    @NonNull
    public final Button btnEmailLogin;

    @NonNull
    public final TextView tvLoginTerms;

    @NonNull
    public final TextView tvLoginHelp;

    /**
     * Looked up by R.id.backButton and held as an ImageButton.
     */
    @NonNull
    public final ImageButton btnLoginBack;

    /**
     * Looked up by R.id.tenthRow. This is the last view of the first group bind checks, before it
     * moves on to the email ids.
     */
    @NonNull
    public final ProgressBar loginProgress;

    /**
     * This is the first field of the email group. Its views come from label1, label2,
     * firstInputLayout, firstInput, firstButton and fifthRow, which bind checks in that order.
     */
    @NonNull
    public final TextView emailLoginHeader;

    @NonNull
    public final TextView emailLoginSubtitle;

    @NonNull
    public final TextInputLayout emailInputContainer;

    /**
     * Looked up by R.id.firstInput. It shares the HmeTextInputEditText type with etPhone and
     * etPassword.
     */
    @NonNull
    public final HmeTextInputEditText etEmail;

    @NonNull
    public final Button emailContinueButton;

    @NonNull
    public final View emailLoginDivider;

    /**
     * This is the first field of the options group. Its views come from label8, label9, thirdRow,
     * thirteenthRow, hintText2, eleventhRow, twelfthRow, hintText3, hintText4 and footerText.
     */
    @NonNull
    public final TextView loginOptionsHeader;

    @NonNull
    public final TextView loginOptionsSubtitle;

    /**
     * Looked up by R.id.thirdRow. The views bound after it are still searched for from the root,
     * not inside this container.
     */
    @NonNull
    public final LinearLayout loginOptionsContainer;

    @NonNull
    public final ImageView loginOptionsIcon;

    @NonNull
    public final TextView loginOptionsHint;

    /**
     * Looked up by R.id.eleventhRow and typed as plain View, so no widget type is enforced for it.
     */
    @NonNull
    public final View loginOptionsButton;

    @NonNull
    public final View loginOptionsDivider;

    @NonNull
    public final TextView loginOptionsFooter;

    @NonNull
    public final TextView loginOptionsTerms;

    /**
     * A ProgressBar looked up by R.id.footerText. Whatever sits at that id in the layout must be a
     * ProgressBar for bind to succeed.
     */
    @NonNull
    public final ProgressBar loginOptionsProgress;

    /**
     * This is the first field of the one-time code group. Its views come from label13, hintText1,
     * label12, label4, label3, otpContainer, otpView, secondButton, firstRow, label5, label6,
     * secondRow and resendText.
     */
    @NonNull
    public final TextView tvOtpTitle;

    @NonNull
    public final TextView tvOtpSubtitle;

    @NonNull
    public final TextView tvOtpSentTo;

    @NonNull
    public final TextView tvOtpDescription;

    @NonNull
    public final TextView otpInputLabel;

    /**
     * A FrameLayout looked up by R.id.otpContainer. The code view etVerifyOtp is bound separately
     * by R.id.otpView.
     */
    @NonNull
    public final FrameLayout otpInputContainer;

    /**
     * Looked up by R.id.otpView. Its type, HmeOtpView, is checked only through the generic cast in
     * bind.
     */
    @NonNull
    public final HmeOtpView etVerifyOtp;

    @NonNull
    public final Button btnVerifyOtp;

    /**
     * A LinearLayout looked up by R.id.firstRow. It is bound independently of tvOtpTimer (label5)
     * and tvOtpStatus (label6).
     */
    @NonNull
    public final LinearLayout otpTimerContainer;

    @NonNull
    public final TextView tvOtpTimer;

    @NonNull
    public final TextView tvOtpStatus;

    /**
     * A LinearLayout looked up by R.id.secondRow. It is bound independently of tvResendOtp
     * (resendText).
     */
    @NonNull
    public final LinearLayout otpResendContainer;

    @NonNull
    public final TextView tvResendOtp;

    /**
     * This is the first field of the password group. Its views come from label7,
     * secondInputLayout, secondInput, thirdButton and fourthButton.
     */
    @NonNull
    public final TextView tvPasswordTitle;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final HmeTextInputEditText etPassword;

    @NonNull
    public final Button btnSubmitPassword;

    @NonNull
    public final Button btnSkipPassword;

    /**
     * Looked up by R.id.termsCheckBox. The field demands an AppCompatCheckBox or a subclass, so
     * some other view type at that id would fail the cast in bind.
     */
    @NonNull
    public final AppCompatCheckBox termsCheckBox;

    /**
     * A LinearLayout looked up by R.id.fourthRow. This is the last id bind checks, so a missing
     * view here is reported only after all the others have been found.
     */
    @NonNull
    public final LinearLayout footerView;

    /**
     * The constructor is private, so it is reached only from bind, after every argument has been
     * checked for null. Its parameters follow the field order and are assigned one to one. Adding
     * a view therefore needs a new field, a parameter here, and a lookup plus an argument in bind,
     * all in matching positions.
     */
    private LoginLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView loginHeader, @NonNull ImageView loginIllustration, @NonNull TextView loginTitle, @NonNull TextView loginSubtitle, @NonNull Spinner countryCodePicker, @NonNull TextInputLayout phoneInputLayout, @NonNull HmeTextInputEditText etPhone, @NonNull TextView tvPhoneError, @NonNull Button btnSendOtp, @NonNull View loginDivider, @NonNull View btnTruecallerLogin, @NonNull View btnGoogleLogin, @NonNull Button btnEmailLogin, @NonNull TextView tvLoginTerms, @NonNull TextView tvLoginHelp, @NonNull ImageButton btnLoginBack, @NonNull ProgressBar loginProgress, @NonNull TextView emailLoginHeader, @NonNull TextView emailLoginSubtitle, @NonNull TextInputLayout emailInputContainer, @NonNull HmeTextInputEditText etEmail, @NonNull Button emailContinueButton, @NonNull View emailLoginDivider, @NonNull TextView loginOptionsHeader, @NonNull TextView loginOptionsSubtitle, @NonNull LinearLayout loginOptionsContainer, @NonNull ImageView loginOptionsIcon, @NonNull TextView loginOptionsHint, @NonNull View loginOptionsButton, @NonNull View loginOptionsDivider, @NonNull TextView loginOptionsFooter, @NonNull TextView loginOptionsTerms, @NonNull ProgressBar loginOptionsProgress, @NonNull TextView tvOtpTitle, @NonNull TextView tvOtpSubtitle, @NonNull TextView tvOtpSentTo, @NonNull TextView tvOtpDescription, @NonNull TextView otpInputLabel, @NonNull FrameLayout otpInputContainer, @NonNull HmeOtpView etVerifyOtp, @NonNull Button btnVerifyOtp, @NonNull LinearLayout otpTimerContainer, @NonNull TextView tvOtpTimer, @NonNull TextView tvOtpStatus, @NonNull LinearLayout otpResendContainer, @NonNull TextView tvResendOtp, @NonNull TextView tvPasswordTitle, @NonNull TextInputLayout tilPassword, @NonNull HmeTextInputEditText etPassword, @NonNull Button btnSubmitPassword, @NonNull Button btnSkipPassword, @NonNull AppCompatCheckBox termsCheckBox, @NonNull LinearLayout footerView) {
        // These are plain assignments with no checks or copies. The null checks were already made
        // in bind, which is what lets every field keep its NonNull mark.
        this.rootView = rootView;
        this.loginHeader = loginHeader;
        this.loginIllustration = loginIllustration;
        this.loginTitle = loginTitle;
        this.loginSubtitle = loginSubtitle;
        this.countryCodePicker = countryCodePicker;
        this.phoneInputLayout = phoneInputLayout;
        this.etPhone = etPhone;
        this.tvPhoneError = tvPhoneError;
        this.btnSendOtp = btnSendOtp;
        this.loginDivider = loginDivider;
        this.btnTruecallerLogin = btnTruecallerLogin;
        this.btnGoogleLogin = btnGoogleLogin;
        this.btnEmailLogin = btnEmailLogin;
        this.tvLoginTerms = tvLoginTerms;
        this.tvLoginHelp = tvLoginHelp;
        this.btnLoginBack = btnLoginBack;
        this.loginProgress = loginProgress;
        this.emailLoginHeader = emailLoginHeader;
        this.emailLoginSubtitle = emailLoginSubtitle;
        this.emailInputContainer = emailInputContainer;
        this.etEmail = etEmail;
        this.emailContinueButton = emailContinueButton;
        this.emailLoginDivider = emailLoginDivider;
        this.loginOptionsHeader = loginOptionsHeader;
        this.loginOptionsSubtitle = loginOptionsSubtitle;
        this.loginOptionsContainer = loginOptionsContainer;
        this.loginOptionsIcon = loginOptionsIcon;
        this.loginOptionsHint = loginOptionsHint;
        this.loginOptionsButton = loginOptionsButton;
        this.loginOptionsDivider = loginOptionsDivider;
        this.loginOptionsFooter = loginOptionsFooter;
        this.loginOptionsTerms = loginOptionsTerms;
        this.loginOptionsProgress = loginOptionsProgress;
        this.tvOtpTitle = tvOtpTitle;
        this.tvOtpSubtitle = tvOtpSubtitle;
        this.tvOtpSentTo = tvOtpSentTo;
        this.tvOtpDescription = tvOtpDescription;
        this.otpInputLabel = otpInputLabel;
        this.otpInputContainer = otpInputContainer;
        this.etVerifyOtp = etVerifyOtp;
        this.btnVerifyOtp = btnVerifyOtp;
        this.otpTimerContainer = otpTimerContainer;
        this.tvOtpTimer = tvOtpTimer;
        this.tvOtpStatus = tvOtpStatus;
        this.otpResendContainer = otpResendContainer;
        this.tvResendOtp = tvResendOtp;
        this.tvPasswordTitle = tvPasswordTitle;
        this.tilPassword = tilPassword;
        this.etPassword = etPassword;
        this.btnSubmitPassword = btnSubmitPassword;
        this.btnSkipPassword = btnSkipPassword;
        this.termsCheckBox = termsCheckBox;
        this.footerView = footerView;
    }

    /**
     * This covariant override of the ViewBinding method returns LinearLayout instead of View, so
     * callers get the narrower type without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the very view that was passed to bind. Repeated calls all return the same
        // object.
        return rootView;
    }

    /** Throws NullPointerException naming the first missing id. */
    @NonNull
    public static LoginLayoutBinding bind(@NonNull View rootView) {
        // The id is declared outside the labeled block so that after any break it still holds the
        // id whose lookup just failed, ready for the message below.
        int id;
        // Each failed lookup breaks out of this labeled block, skips the return and falls through
        // to the exception. Control leaves by the return only if every check passes. For example,
        // if R.id.label10 is absent, helpText and ninthRow are found, id is set to R.id.label10,
        // the lookup yields null, and the exception names label10. The ids after it are never
        // searched.
        missingId: {
            // findChildViewById searches the root's children and their descendants, not the root
            // itself. A root that is not a ViewGroup yields null for the first id, so bind reports
            // R.id.helpText.
            id = R.id.helpText;
            // findChildViewById is generic and casts its result without checking. If a view of
            // another type sits at this id, the assignment throws ClassCastException rather than
            // taking the break. The same holds for every lookup below.
            TextView loginHeader = ViewBindings.findChildViewById(rootView, id);
            if (loginHeader == null) {
                break missingId;
            }

            id = R.id.ninthRow;
            ImageView loginIllustration = ViewBindings.findChildViewById(rootView, id);
            if (loginIllustration == null) {
                break missingId;
            }

            id = R.id.label10;
            TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
            if (loginTitle == null) {
                break missingId;
            }

            id = R.id.label11;
            TextView loginSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (loginSubtitle == null) {
                break missingId;
            }

            id = R.id.countrySpinner;
            Spinner countryCodePicker = ViewBindings.findChildViewById(rootView, id);
            if (countryCodePicker == null) {
                break missingId;
            }

            id = R.id.thirdInputLayout;
            TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneInputLayout == null) {
                break missingId;
            }

            // Looked up directly from the root by R.id.thirdInput, without going through
            // phoneInputLayout, so the order of the two lookups does not depend on how they are
            // nested.
            id = R.id.thirdInput;
            HmeTextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.errorText;
            TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneError == null) {
                break missingId;
            }

            id = R.id.fifthButton;
            Button btnSendOtp = ViewBindings.findChildViewById(rootView, id);
            if (btnSendOtp == null) {
                break missingId;
            }

            id = R.id.sixthRow;
            View loginDivider = ViewBindings.findChildViewById(rootView, id);
            if (loginDivider == null) {
                break missingId;
            }

            id = R.id.seventhRow;
            View btnTruecallerLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnTruecallerLogin == null) {
                break missingId;
            }

            id = R.id.eighthRow;
            View btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnGoogleLogin == null) {
                break missingId;
            }

            id = R.id.sixthButton;
            Button btnEmailLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnEmailLogin == null) {
                break missingId;
            }

            id = R.id.hintText5;
            TextView tvLoginTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginTerms == null) {
                break missingId;
            }

            id = R.id.forgotText;
            TextView tvLoginHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginHelp == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageButton btnLoginBack = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginBack == null) {
                break missingId;
            }

            id = R.id.tenthRow;
            ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
            if (loginProgress == null) {
                break missingId;
            }

            // From here on, ids label1 through firstButton feed the email group. A failure here
            // means the phone group's ids were all found.
            id = R.id.label1;
            TextView emailLoginHeader = ViewBindings.findChildViewById(rootView, id);
            if (emailLoginHeader == null) {
                break missingId;
            }

            id = R.id.label2;
            TextView emailLoginSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (emailLoginSubtitle == null) {
                break missingId;
            }

            id = R.id.firstInputLayout;
            TextInputLayout emailInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (emailInputContainer == null) {
                break missingId;
            }

            id = R.id.firstInput;
            HmeTextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.firstButton;
            Button emailContinueButton = ViewBindings.findChildViewById(rootView, id);
            if (emailContinueButton == null) {
                break missingId;
            }

            id = R.id.fifthRow;
            View emailLoginDivider = ViewBindings.findChildViewById(rootView, id);
            if (emailLoginDivider == null) {
                break missingId;
            }

            id = R.id.label8;
            TextView loginOptionsHeader = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionsHeader == null) {
                break missingId;
            }

            id = R.id.label9;
            TextView loginOptionsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionsSubtitle == null) {
                break missingId;
            }

            id = R.id.thirdRow;
            LinearLayout loginOptionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionsContainer == null) {
                break missingId;
            }

            id = R.id.thirteenthRow;
            ImageView loginOptionsIcon = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionsIcon == null) {
                break missingId;
            }

            id = R.id.hintText2;
            TextView loginOptionsHint = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionsHint == null) {
                break missingId;
            }

            id = R.id.eleventhRow;
            View loginOptionsButton = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionsButton == null) {
                break missingId;
            }

            id = R.id.twelfthRow;
            View loginOptionsDivider = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionsDivider == null) {
                break missingId;
            }

            id = R.id.hintText3;
            TextView loginOptionsFooter = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionsFooter == null) {
                break missingId;
            }

            id = R.id.hintText4;
            TextView loginOptionsTerms = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionsTerms == null) {
                break missingId;
            }

            // Despite the id's name, the variable is a ProgressBar, so the view at R.id.footerText
            // must be one for this assignment to succeed.
            id = R.id.footerText;
            ProgressBar loginOptionsProgress = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionsProgress == null) {
                break missingId;
            }

            id = R.id.label13;
            TextView tvOtpTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpTitle == null) {
                break missingId;
            }

            id = R.id.hintText1;
            TextView tvOtpSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpSubtitle == null) {
                break missingId;
            }

            id = R.id.label12;
            TextView tvOtpSentTo = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpSentTo == null) {
                break missingId;
            }

            id = R.id.label4;
            TextView tvOtpDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpDescription == null) {
                break missingId;
            }

            id = R.id.label3;
            TextView otpInputLabel = ViewBindings.findChildViewById(rootView, id);
            if (otpInputLabel == null) {
                break missingId;
            }

            id = R.id.otpContainer;
            FrameLayout otpInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (otpInputContainer == null) {
                break missingId;
            }

            // Here the unchecked cast is to HmeOtpView. A view of a different class at
            // R.id.otpView throws ClassCastException at this line.
            id = R.id.otpView;
            HmeOtpView etVerifyOtp = ViewBindings.findChildViewById(rootView, id);
            if (etVerifyOtp == null) {
                break missingId;
            }

            id = R.id.secondButton;
            Button btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
            if (btnVerifyOtp == null) {
                break missingId;
            }

            id = R.id.firstRow;
            LinearLayout otpTimerContainer = ViewBindings.findChildViewById(rootView, id);
            if (otpTimerContainer == null) {
                break missingId;
            }

            id = R.id.label5;
            TextView tvOtpTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpTimer == null) {
                break missingId;
            }

            id = R.id.label6;
            TextView tvOtpStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpStatus == null) {
                break missingId;
            }

            id = R.id.secondRow;
            LinearLayout otpResendContainer = ViewBindings.findChildViewById(rootView, id);
            if (otpResendContainer == null) {
                break missingId;
            }

            id = R.id.resendText;
            TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
            if (tvResendOtp == null) {
                break missingId;
            }

            id = R.id.label7;
            TextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordTitle == null) {
                break missingId;
            }

            id = R.id.secondInputLayout;
            TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilPassword == null) {
                break missingId;
            }

            id = R.id.secondInput;
            HmeTextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.thirdButton;
            Button btnSubmitPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitPassword == null) {
                break missingId;
            }

            id = R.id.fourthButton;
            Button btnSkipPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnSkipPassword == null) {
                break missingId;
            }

            // This is the only lookup whose id and field share a name. It is checked next to last,
            // before R.id.fourthRow.
            id = R.id.termsCheckBox;
            AppCompatCheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (termsCheckBox == null) {
                break missingId;
            }

            id = R.id.fourthRow;
            LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The cast of the root to LinearLayout happens only after every child has been found.
            // A root of another type therefore throws ClassCastException here, not the
            // NullPointerException below.
            return new LoginLayoutBinding((LinearLayout) rootView, loginHeader, loginIllustration, loginTitle, loginSubtitle, countryCodePicker, phoneInputLayout, etPhone, tvPhoneError, btnSendOtp, loginDivider, btnTruecallerLogin, btnGoogleLogin, btnEmailLogin, tvLoginTerms, tvLoginHelp, btnLoginBack, loginProgress, emailLoginHeader, emailLoginSubtitle, emailInputContainer, etEmail, emailContinueButton, emailLoginDivider, loginOptionsHeader, loginOptionsSubtitle, loginOptionsContainer, loginOptionsIcon, loginOptionsHint, loginOptionsButton, loginOptionsDivider, loginOptionsFooter, loginOptionsTerms, loginOptionsProgress, tvOtpTitle, tvOtpSubtitle, tvOtpSentTo, tvOtpDescription, otpInputLabel, otpInputContainer, etVerifyOtp, btnVerifyOtp, otpTimerContainer, tvOtpTimer, tvOtpStatus, otpResendContainer, tvResendOtp, tvPasswordTitle, tilPassword, etPassword, btnSubmitPassword, btnSkipPassword, termsCheckBox, footerView);
        }
        // This line is reached only through a break. getResourceName turns the numeric id into its
        // full resource name, with type id and an entry such as label10, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException is thrown, so callers are not forced to catch it. The
        // message is a fixed prefix followed by the name of the first id that was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
