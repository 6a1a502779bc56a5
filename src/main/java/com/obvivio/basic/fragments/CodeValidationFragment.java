/*
 * Shows a dialog where the user types a coupon code and has it checked by the server. newInstance
 * packs the code, type, plan, month and focus flag into arguments, and readArguments copies them
 * back into fields. initViews wires the keyboard send action and the apply button to validateCode.
 * validateCode locks both buttons behind a progress dialog while the request runs. On success it
 * sets applied, passes the response body and code to the CouponAppliedListener resolved in
 * onAttach, and dismisses; on failure it clears a matching stored coupon and shows the server
 * error.
 */
package com.obvivio.basic.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseKotlinDialogFragment;
import com.obvivio.basic.R;
import com.obvivio.basic.persistence.CouponPreferences;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.RedeemAPIResponse;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;

import retrofit2.Call;
import retrofit2.Response;

public class CodeValidationFragment extends BaseKotlinDialogFragment implements View.OnClickListener {

    public TextView message;
    public Button positive;
    public Button negative;

    public EditText input;
    /**
     * The progress dialog of the request in flight, kept so dismissProgress can close it from the
     * callbacks and from onDestroyView.
     */
    public ProgressDialog pd;
    /**
     * Holds the code from the arguments, then the last code submitted with the apply button;
     * onStart writes it back into the field.
     */
    public String couponCode;
    /**
     * When true, initViews fills in a stored valid coupon and opens the keyboard only if there is
     * none.
     */
    public boolean requestFocus;
    /**
     * Set in onAttach from the host activity or parent fragment; attaching throws if neither
     * implements it.
     */
    public CouponAppliedListener listener;
    /**
     * True only after the server accepted a code; reset when a validation starts or clearCode
     * runs.
     */
    public boolean applied;
    public DismissListener mListener;
    /**
     * Defaults to 2, the only type validateCode sends to the server; any other type sends no
     * request.
     */
    public int type = 2;
    /**
     * Both are passed unchanged to the validation request; -1 means the caller gave none.
     */
    public int planId = -1;
    public int selectedMonth = -1;

    /**
     * A null code is left out of the arguments, so couponCode stays null and onStart leaves the
     * field alone.
     */
    public static Fragment newInstance(String couponCode, int type, boolean requestFocus, int planId, int selectedMonth) {
        Fragment fragment = new CodeValidationFragment();
        Bundle args = new Bundle();
        if (couponCode != null) {
            args.putString("coupon_code", couponCode);
        }
        args.putInt("coupon_type", type);
        args.putInt("plan_id", planId);
        args.putInt("selected_month", selectedMonth);
        args.putBoolean("request_focus", requestFocus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle args) {
        if (args.containsKey("coupon_code")) {
            couponCode = args.getString("coupon_code");
        }
        if (args.containsKey("coupon_type")) {
            type = args.getInt("coupon_type");
        }
        requestFocus = args.getBoolean("request_focus", false);
        planId = args.getInt("plan_id", -1);
        selectedMonth = args.getInt("selected_month", -1);
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.coupon_code_validation, container, false);
    }

    /**
     * After this, getAppliedCode returns an empty string until another validation succeeds.
     */
    public void clearCode() {
        applied = false;
        input.setText("");
    }

    public final void dismissProgress() {
        if (null != pd) {
            pd.dismiss();
        }
    }

    /**
     * Returns the current field text while applied is true, otherwise an empty string.
     */
    public String getAppliedCode() {
        if (applied) {
            return input.getText().toString();
        }
        return "";
    }

    public String getEnteredCode() {
        return input.getText().toString();
    }

    /**
     * Both buttons are toggled together, so the user can neither apply twice nor cancel while a
     * request runs.
     */
    private void applyActionsEnabled(boolean enabled) {
        positive.setEnabled(enabled);
        negative.setEnabled(enabled);
    }

    private void validateCode(String codeVal) {
        // Reset first, so an empty or failed attempt never leaves an earlier success reported.
        applied = false;
        // An empty or null code shows a toast and marks the field, with no progress dialog and no
        // request.
        if (TextUtils.isEmpty(codeVal)) {
            ObvivioUtils.showToast(R.string.enter_code);
            input.setSelected(true);
            return;
        }
        BaseUiUtils.hideKeyboard(input);
        applyActionsEnabled(false);
        // The progress dialog is shown before the type check, so the non-server branch below must
        // close it again.
        pd = ProgressDialog.show(getActivity(), getString(R.string.applying_offer), getString(R.string.please_wait));
        // Only coupons of type 2 are validated against the server here
        if (type == 2) {
            Call<RedeemAPIResponse> call = User.validateCouponCode(codeVal, planId, selectedMonth);
            new NetworkMiddleWare<RedeemAPIResponse>() {
                @Override
                public void onFailure(Call<RedeemAPIResponse> call, Throwable t) {
                    // A response can arrive after the fragment is hidden or gone; views are then
                    // left untouched, and onDestroyView closes the progress dialog.
                    if (!isVisible()) {
                        return;
                    }
                    dismissProgress();
                    applyActionsEnabled(true);
                }

                @Override
                public void onResponse(Call<RedeemAPIResponse> call, Response<RedeemAPIResponse> response) {
                    if (!isVisible()) {
                        return;
                    }
                    dismissProgress();
                    if (!isVisible()) {
                        return;
                    }
                    applyActionsEnabled(true);
                    if (response.isSuccessful()) {
                        CleverTapUtils2.sendEventWithExtra("plan_checkout", "coupon_applied", "success");
                        applied = true;
                        listener.onCouponApplied(response.body(), codeVal);
                        // dismiss throws IllegalStateException once the fragment's state has been
                        // saved; the exception is logged instead of crashing.
                        try {
                            dismiss();
                        } catch (IllegalStateException e) {
                            CrashReporter.logException(e);
                        }
                    } else {
                        // A stored coupon the server rejects is cleared, so restoreSavedCode no
                        // longer fills it in and showKeyboardIfNeeded opens the keyboard again.
                        CouponPreferences couponPreferenceManager = CouponPreferences.getInstance();
                        if (codeVal.equals(couponPreferenceManager.getKnownCouponCode())) {
                            couponPreferenceManager.clear();
                        }
                        CleverTapUtils2.sendEventWithExtra("plan_checkout", "coupon_applied", "failed");
                        applied = false;
                        ApiErrorUtils.showResponseErrorToast(response);
                    }
                }
            }.getResponse(call);
        } else {
            // Undo the progress dialog and the button lock at once, since no request was sent.
            dismissProgress();
            applyActionsEnabled(true);
        }
    }

    @Override
    public void initViews() {
        View view = getView();
        if (view == null) return;
        input = view.findViewById(R.id.et_coupon_code);
        // The keyboard send action does what the apply button does; returning true consumes the
        // event.
        input.setOnEditorActionListener((tv, action, event) -> {
            if (action == EditorInfo.IME_ACTION_SEND) {
                validateCode(getEnteredCode());
                BaseUiUtils.hideKeyboard(input);
                return true;
            }
            return false;
        });
        message = view.findViewById(R.id.tv_coupon_message);
        negative = view.findViewById(R.id.btn_cancel);
        positive = view.findViewById(R.id.btn_apply);
        negative.setOnClickListener(this);
        positive.setOnClickListener(this);

        if (!requestFocus) return;
        restoreSavedCode();
        // Posted so the keyboard request runs after the field is attached and laid out.
        input.post(this::showKeyboardIfNeeded);
    }

    /**
     * Skipped once the activity is finishing; when a valid stored code already fills the field,
     * the keyboard stays closed.
     */
    public final void showKeyboardIfNeeded() {
        if (ObvivioUtils.isFinished(getActivity())) return;
        CouponPreferences couponPreferenceManager = CouponPreferences.getInstance();
        if (!couponPreferenceManager.isKnownCouponCodeValid()) {
            BaseUiUtils.showKeyboard(input);
        }
    }

    public final void restoreSavedCode() {
        CouponPreferences couponPreferenceManager = CouponPreferences.getInstance();
        if (couponPreferenceManager.isKnownCouponCodeValid()) {
            input.setText(couponPreferenceManager.getKnownCouponCode());
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CouponAppliedListener) {
            this.listener = (CouponAppliedListener) activity;
        } else if (getParentFragment() instanceof CouponAppliedListener) {
            this.listener = (CouponAppliedListener) getParentFragment();
        } else {
            throw new IllegalArgumentException("Caller of this fragment should implement " + CouponAppliedListener.class.getSimpleName());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_apply) {
            // Stored so onStart can put the text back into the field when the fragment starts
            // again.
            couponCode = getEnteredCode();
            validateCode(couponCode);
        } else if (view.getId() == R.id.btn_cancel) {
            BaseUiUtils.hideKeyboard(input);
            dismiss();
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Title removal is requested on the newly created dialog, as window features must be set
        // before content is added.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        disableTitle(dialog);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The dismiss listener is called before the base class handles the dismissal.
        if (mListener != null) {
            mListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        // Closes a progress dialog left open when the view goes away mid-request, because the
        // callbacks skip that once the fragment is not visible.
        dismissProgress();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A non-null code overwrites whatever the field holds each time the fragment starts.
        if (couponCode != null) input.setText(couponCode);
    }

    /**
     * Receives the server's response body and the code that was accepted.
     */
    public interface CouponAppliedListener {
        void onCouponApplied(RedeemAPIResponse redeemResponse, String couponCode);
    }

    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }
}
