/*
 * Collects and checks a partner's email for a plan that carries an ExtraMonth, then either starts
 * checkout or tells the user that email is already premium. createIntent packs the plan id, month,
 * extra month and an optional prefilled email, and readIntentExtras reads back the last two after
 * the base class has read its own extras. showPlan builds the screen from the ExtraMonth and wires
 * the proceed button and the keyboard GO action, both of which lead into submitEmail. submitEmail
 * validates the input, calls verifyPremium off the main thread and handles the result on the main
 * thread, reusing one dialog for the premium case.
 */
package com.obvivio.basic.plans.plan_detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.widget.NestedScrollView;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivio.basic.R;
import com.obvivio.basic.rx.NetworkObserverAdapter;
import com.obvivio.basic.plans.utils.PlanBottomSheetUtils;
import com.obvivio.basic.plans.model.AvailableMonth;
import com.obvivio.basic.plans.model.ExtraMonth;
import com.obvivio.basic.plans.model.PlansV3EachPlan;
import com.obvivio.basic.plans.model.VerifyPremiumResponse;
import com.obvivio.basic.plans.plan_showcase.BasePlanActivity;
import app.plans.api.PlansApiClient;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ErrorUtil;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ImageLoader;
import com.obvivio.basic.utils.PaymentUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public class PlanCouplesEmailActivity extends BasePlanActivity implements View.OnClickListener {

    /**
     * showPlan closes the screen when this is null before any listener is attached, so the later
     * reads in submitEmail need no null check.
     */
    private ExtraMonth extraMonth;
    private Button proceedButton;
    private TextInputEditText emailInput;
    private TextInputLayout emailLayout;
    /**
     * Created on the first premium result and reused afterwards, so dismissListener always closes
     * the instance that is showing.
     */
    private Dialog dialog;
    /**
     * Optional prefill from the intent; it is null when the caller passed none, as the plan
     * details screen does.
     */
    private String email;
    private NestedScrollView scrollView;

    /**
     * Keys written here must match the ones read back; "id" and "month" are not read anywhere in
     * this class itself.
     */
    public static Intent createIntent(Context context, int planId, int month, ExtraMonth extraMonth, String email) {
        Intent intent = new Intent(context, PlanCouplesEmailActivity.class);
        intent.putExtra("id", planId);
        intent.putExtra("month", month);
        intent.putExtra("extra_month", extraMonth);
        intent.putExtra("email", email);
        return intent;
    }

    @Override
    protected void readIntentExtras(Bundle bundle) {
        // The base reading runs first; this override only adds the extra month and the email,
        // which defaults to null when absent.
        super.readIntentExtras(bundle);
        extraMonth = bundle.getParcelable("extra_month");
        email = bundle.getString("email", null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plan_couples_email;
    }

    @Override
    public void showPlan(PlansV3EachPlan plan, AvailableMonth availableMonth) {
        // Without the offer there is nothing to show, so the user gets the plan-unavailable
        // message and the screen closes before any view or listener is set up.
        if (extraMonth == null) {
            ToastUtils.showMessage(R.string.plan_info_not_available);
            finish();
            return;
        }

        // Light status bar icons need API 23 (M); older devices keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getRootLayout().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        ImageView couplesImage = findViewById(R.id.iv_couples_plan);
        emailLayout = findViewById(R.id.til_verify_email);
        proceedButton = findViewById(R.id.btn_proceed);
        emailInput = findViewById(R.id.tiet_couples_plan_email);
        TextView couplesDesc = findViewById(R.id.tv_couples_plan_description);
        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
        scrollView = findViewById(R.id.nsv_email);

        // The toolbar joins the offer label and the plan's display name with " : " and parses the
        // result as HTML, as the description and hint below are parsed.
        toolbarTitle.setText(HMeStringUtils.fromHtml(extraMonth.getLabel() + " : " + plan.getInfo().getDisplayName()));

        couplesDesc.setText(HMeStringUtils.fromHtml(extraMonth.getDescription()));

        couplesImage.setContentDescription(extraMonth.getLabel());
        ImageLoader.loadImage(this, extraMonth.getImageUrl(), couplesImage);
        emailLayout.setHint(HMeStringUtils.fromHtml(extraMonth.getEmailHint()));
        proceedButton.setText(PlanBottomSheetUtils.getProceedButtonText(this, plan, availableMonth, extraMonth));
        proceedButton.setOnClickListener(this);

        // Focus is requested before the focus listener is attached, so whatever focus change this
        // call causes is not reported as a spouse_email event.
        scrollView.requestFocus();

        emailInput.setOnEditorActionListener(this::onEditorAction);
        emailInput.setOnFocusChangeListener(PlanCouplesEmailActivity::onEmailFocusChanged);

        // The prefill runs after the listeners are in place; setText fires no editor action, so it
        // never submits by itself.
        if (!ObvivioUtils.isEmpty(email)) {
            emailInput.setText(email);
        }
    }

    /**
     * Only the IME GO action submits; returning true consumes it, while other actions return false
     * and keep their default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submitEmail();
            return true;
        }
        return false;
    }

    /**
     * Sends spouse_email on each gain of focus, so repeated taps into the field can report more
     * than once; losing focus sends nothing.
     */
    private static void onEmailFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            CleverTapUtils.sendEventWithExtra("plans_comparison",
                    "user_action",
                    "spouse_email");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_proceed) {
            submitEmail();
        }
    }

    private void submitEmail() {
        // Validity needs a non-empty string that fully matches Patterns.EMAIL_ADDRESS; surrounding
        // spaces are not trimmed, so they make the match fail.
        String couplesEmail = emailInput.getText().toString();
        boolean isValid = !ObvivioUtils.isEmpty(couplesEmail) && Patterns.EMAIL_ADDRESS.matcher(couplesEmail).matches();

        if (isValid) {
            // With no network the method stops here: the button stays enabled, any earlier error
            // stays visible and nothing is sent.
            if (!ObvivioUtils.isNetworkAvailable()) {
                ToastUtils.showMessageLong(getString(R.string.network_not_available_generic));
                return;
            }
            // Clears an earlier validation error, then disables the button so a second tap cannot
            // start another request while this one is pending; both result paths enable it again.
            showEmailError("");
            proceedButton.setEnabled(false);
            UIUtils.hideKeyboard(emailInput);
            CleverTapUtils.sendEventWithExtra("plans_comparison",
                    "user_action",
                    "buy_couple_plan");

            showProgressDialog("", getString(R.string.please_wait), true);
            // The request runs on the io scheduler and results come back on the main thread, where
            // the views below can be touched.
            PlansApiClient.verifyPremium(couplesEmail)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkObserverAdapter() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void onNext(Object data) {
                            // The adapter hands data over as Object, so it is cast to the Retrofit
                            // response type here.
                            handleVerifyResponse((Response<VerifyPremiumResponse>) data);
                        }

                        public void handleVerifyResponse(Response<VerifyPremiumResponse> response) {
                            // If ObvivioUtils.isFinished reports the activity as finished, the
                            // result is dropped before any view, dialog or activity start is
                            // touched.
                            if (ObvivioUtils.isFinished(PlanCouplesEmailActivity.this)) return;
                            hideProgressDialog();
                            proceedButton.setEnabled(true);
                            if (response.isSuccessful()) {
                                boolean isPremium;
                                // A missing or unreadable body sets isPremium to false, which
                                // leads to checkout rather than the premium dialog.
                                try {
                                    VerifyPremiumResponse verifyPremiumResponse = response.body();
                                    isPremium = verifyPremiumResponse.isPremium();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    isPremium = false;
                                }

                                if (!isPremium) {
                                    // Checkout uses the base class's selected plan and month
                                    // together with the offer and the email that was just checked.
                                    Intent paymentIntent = PaymentUtils.getCheckoutIntent(PlanCouplesEmailActivity.this,
                                            getSelectedPlan(),
                                            getSelectedMonth(),
                                            false,
                                            extraMonth,
                                            couplesEmail,
                                            false);
                                    // A null intent gives the user the same plan-unavailable
                                    // message that showPlan uses.
                                    if (paymentIntent != null) {
                                        startActivity(paymentIntent);
                                    } else {
                                        ToastUtils.showMessage(R.string.plan_info_not_available);
                                    }

                                } else {
                                    emailInput.setEnabled(true);
                                    // The dialog is built once; later premium results reuse it,
                                    // setting its text and listener again each time.
                                    if (dialog == null) {
                                        dialog = new Dialog(PlanCouplesEmailActivity.this);
                                        dialog.setContentView(R.layout.dialog_single_button);
                                        dialog.setCanceledOnTouchOutside(true);
                                    }
                                    dialog.show();
                                    setupDialogWindow(dialog);
                                    final TextView title = dialog.findViewById(R.id.tv_dialog_title);
                                    final TextView message = dialog.findViewById(R.id.tv_dialog_message);
                                    final Button action = dialog.findViewById(R.id.btn_action);
                                    title.setVisibility(View.GONE);
                                    // The message fills user_is_premium with the offer label and
                                    // the entered email, then parses it as HTML.
                                    message.setText(HMeStringUtils.fromHtml(getString(R.string.user_is_premium, extraMonth.getLabel(), couplesEmail)));
                                    action.setText(R.string.ok);
                                    action.setOnClickListener(dismissListener);
                                }
                            } else {
                                // Non-2xx responses go to ErrorUtil with the parsed REST error;
                                // the button was already enabled again above.
                                ErrorUtil.handleError(response, ErrorUtil.getRestError(response));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Base handling runs first, then the same finished-check and cleanup
                            // as the success path, so the user can try again.
                            super.onError(e);
                            if (ObvivioUtils.isFinished(PlanCouplesEmailActivity.this)) return;
                            hideProgressDialog();
                            proceedButton.setEnabled(true);
                        }
                    });
        } else {
            // Invalid input shows the email_alert_txt error; no request is made and the button is
            // never disabled on this path.
            emailInput.setEnabled(true);
            showEmailError(getString(R.string.email_alert_txt));
        }
    }

    /**
     * Shared by every showing of the reused dialog; a failure to dismiss is logged instead of
     * thrown.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            }
        }
    };

    @Override
    protected void onStop() {
        // emailInput is still null if showPlan returned early; the try keeps any exception from
        // the keyboard call out of onStop so super.onStop still runs.
        try {
            UIUtils.hideKeyboard(emailInput);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        super.onStop();
    }

    private void showEmailError(CharSequence text) {
        // Empty text, including the empty string passed just before a request, turns the error
        // state off entirely instead of showing an empty message.
        if (ObvivioUtils.isEmpty(text)) {
            emailLayout.setErrorEnabled(false);
            emailLayout.setError("");
        } else {
            // Moves the cursor to the end of the entered text so editing can resume where the user
            // stopped.
            emailInput.setSelection(emailInput.length());
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(text);
            UIUtils.hideKeyboard(emailLayout, this);
            // The scroll is posted so it runs on a later main-thread pass, after the layout change
            // caused by setError.
            scrollView.post(scrollToEmailRunnable);
        }
    }

    /**
     * Scrolls the NestedScrollView to its bottom; any exception is logged instead of thrown.
     */
    private Runnable scrollToEmailRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                scrollView.fullScroll(View.FOCUS_DOWN);
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            }
        }
    };

}
