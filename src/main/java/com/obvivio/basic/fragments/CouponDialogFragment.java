/*
 * Dialog that takes a coupon code, asks the server whether it is valid for a plan and duration,
 * and reports success to the host. The host activity or parent fragment must implement
 * OnCouponAppliedListener, which onAttach enforces. Arguments can prefill the code and can ask for
 * a saved coupon and the keyboard. A request is sent only when couponType is 2. Success notifies
 * the listener and dismisses the dialog; a rejected code that matches the stored coupon clears
 * that stored coupon.
 */
package com.obvivio.basic.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.BaseDialogFragment;
import com.obvivio.basic.persistence.CouponPreferences;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.RedeemAPIResponse;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;

import retrofit2.Call;
import retrofit2.Response;
import com.obvivio.basic.R;

public class CouponDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * When set, setupViews restores a saved valid coupon into the field and posts the keyboard
     * check.
     */
    private boolean requestFocus;
    /**
     * True only from a successful validation until the next applyCoupon or clearCoupon call;
     * getAppliedCouponCode depends on it.
     */
    private boolean couponApplied;
    /**
     * Resolved in onAttach, which throws if no listener can be found, so the success callback can
     * call it without a null check.
     */
    private OnCouponAppliedListener couponListener;
    private OnCouponDismissListener dismissListener;
    /**
     * Defaults to 2, the only type for which applyCoupon contacts the server.
     */
    private int couponType = 2;
    TextView headerView;
    private EditText couponInput;
    /**
     * Set from the arguments or by the Apply button; onStart writes it back into the input each
     * time the dialog starts.
     */
    private String couponCode;
    private ProgressDialog progressDialog;
    Button cancelButton;
    Button applyButton;

    /**
     * Both this and selectedMonth stay -1 when not passed, and both are forwarded unchanged to
     * validateCouponCode.
     */
    int planId = -1;
    int selectedMonth = -1;

    public interface OnCouponAppliedListener {
        void onCouponApplied(RedeemAPIResponse couponResponse, String couponCode);
    }

    public interface OnCouponDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both buttons are disabled while a validation is in flight and re-enabled in the callbacks;
     * setupViews must have bound them first.
     */
    private void setButtonsEnabled(boolean enabled) {
        applyButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
    }

    {
        requestFocus = false;
        couponApplied = false;
    }

    /**
     * @param couponCode  The coupon code to be filled.
     * @param couponType  The coupon type
     * @param planId      The plan id for which the coupon is meant to apply
     * @param selectedtMonth The duration selected for the plan
     * @param requestFocus Request focus for the coupon. Set focus to coupon field
     */
    public static Fragment newInstance(String couponCode, int couponType, boolean requestFocus, int planId, int selectedtMonth) {
        Fragment frag = new CouponDialogFragment();
        Bundle args = new Bundle();
        // A null code is simply omitted, so handleArguments leaves couponCode null and onStart
        // does not overwrite the field.
        if (couponCode != null) {
            args.putString("coupon_code", couponCode);
        }
        args.putInt("coupon_type", couponType);
        args.putInt("plan_id", planId);
        args.putInt("selected_month", selectedtMonth);
        args.putBoolean("request_focus", requestFocus);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void handleArguments(Bundle args) {
        // The containsKey checks keep the field defaults, a null code and type 2, whenever a key
        // is absent.
        if (args.containsKey("coupon_code")) {
            couponCode = args.getString("coupon_code");
        }
        if (args.containsKey("coupon_type")) {
            couponType = args.getInt("coupon_type");
        }
        requestFocus = args.getBoolean("request_focus", false);
        planId = args.getInt("plan_id", -1);
        selectedMonth = args.getInt("selected_month", -1);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_coupon, container, false);
    }

    @Override
    protected void setupViews() {
        // Views are looked up from getView(), so this must run after the content view exists;
        // without a view, nothing is bound.
        View view = getView();
        if (view == null) {
            return;
        }

        couponInput = view.findViewById(R.id.et_coupon_code);
        couponInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        headerView = view.findViewById(R.id.tv_heading);
        cancelButton = view.findViewById(R.id.btn_negative);
        applyButton = view.findViewById(R.id.btn_positive);
        cancelButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        // The saved code is restored first, and then the keyboard check is posted to run after
        // layout. If a valid code was restored, the keyboard stays hidden.
        if (requestFocus) {
            restoreSavedCoupon();
        }
        if (requestFocus) {
            couponInput.post(this::showKeyboardIfNeeded);
        }
    }

    /**
     * Shows the keyboard unless a valid coupon code is available locally
     */
    private void showKeyboardIfNeeded() {
        if (!ObvivioUtils.isFinished(getActivity()) && !CouponPreferences.getInstance().isKnownCouponCodeValid()) {
            ViewUtils2.showKeyboard(couponInput);
        }
    }

    private void restoreSavedCoupon() {
        // restore from prefs if valid
        CouponPreferences couponPreferences = CouponPreferences.getInstance();
        if (couponPreferences.isKnownCouponCodeValid()) {
            couponInput.setText(couponPreferences.getKnownCouponCode());
        }
    }

    /**
     * To Apply Coupon Code
     **/
    private void applyCoupon(String couponCode) {
        // Cleared before every attempt so an earlier success is not reported while a new code is
        // checked. Empty input stops here with a toast and sends no request.
        couponApplied = false;

        // empty coupons are not allowed
        if (TextUtils.isEmpty(couponCode)) {
            ObvivioUtils.showToast(R.string.please_provide_valid_code);
            couponInput.setSelected(true);
            return;
        }
        ViewUtils2.hideKeyboard(couponInput);

        setButtonsEnabled(false);
        progressDialog = ProgressDialog.show(getActivity(), getString(R.string.title_please_wait),
                getString(R.string.verifying_coupon_code));

        if (couponType == 2) {
            Call<RedeemAPIResponse> call = User.validateCouponCode(couponCode, planId, selectedMonth);

            new NetworkMiddleWare<RedeemAPIResponse>() {
                @Override
                public void onFailure(Call<RedeemAPIResponse> call, Throwable t) {
                    // Both callbacks do nothing once the dialog is no longer visible, leaving the
                    // progress dialog and buttons as they are.
                    if (!isVisible()) {
                        return;
                    }

                    dismissProgressDialog();
                    setButtonsEnabled(true);
                }

                @Override
                public void onResponse(Call<RedeemAPIResponse> call, Response<RedeemAPIResponse> response) {
                    if (!isVisible()) {
                        return;
                    }

                    dismissProgressDialog();

                    if (!isVisible()) {
                        // Fragment no longer visible so dont set listener if coupon applied successfully
                        return;
                    }

                    setButtonsEnabled(true);

                    // On success it logs an analytics event, sets the flag and passes the body and
                    // code to the listener. dismiss is wrapped because it can throw
                    // IllegalStateException after state has been saved; that exception is logged
                    // instead.
                    if (response.isSuccessful()) {
                        // coupon applied successfully
                        CleverTapUtils2.sendEventWithExtra("plan_checkout", "coupon_applied", "success");
                        couponApplied = true;
                        couponListener.onCouponApplied(response.body(), couponCode);
                        try {
                            dismiss();
                        } catch (IllegalStateException e) {
                            CrashReporter.logException(e);
                        }
                    } else {
                        CouponPreferences couponPreferences = CouponPreferences.getInstance();
                        // For example, if the stored code is "SAVE10" and "SAVE10" is rejected,
                        // the stored coupon is cleared; rejecting "OTHER" leaves it in place.
                        if (couponCode.equals(couponPreferences.getKnownCouponCode())) {
                            // stored coupon was rejected by the server, clear it
                            couponPreferences.clear();
                        }

                        CleverTapUtils2.sendEventWithExtra("plan_checkout", "coupon_applied", "failed");
                        couponApplied = false;
                        ApiErrorUtils.showResponseErrorToast(response);
                    }
                }
            }.getResponse(call);
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action applies the code; returning false for other actions lets the
        // default editor handling run.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            applyCoupon(getInputCouponCode());
            ViewUtils2.hideKeyboard(couponInput);
            return true;
        } else {
            return false;
        }
    }

    public void clearCoupon() {
        couponApplied = false;
        couponInput.setText("");
    }

    /**
     * Reads the field at call time, and returns an empty string unless the last validation
     * succeeded.
     */
    public String getAppliedCouponCode() {
        if (couponApplied) {
            return couponInput.getText().toString();
        }
        return "";
    }

    public String getInputCouponCode() {
        return couponInput.getText().toString();
    }

    public void setDismissListener(OnCouponDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        // The activity is checked before the parent fragment, so an activity that implements the
        // listener takes precedence.
        if (activity instanceof OnCouponAppliedListener) {
            couponListener = (OnCouponAppliedListener) activity;
        } else if (getParentFragment() instanceof OnCouponAppliedListener) {
            couponListener = (OnCouponAppliedListener) getParentFragment();
        } else {
            throw new IllegalArgumentException("Caller of this fragment should implement " + OnCouponAppliedListener.class.getSimpleName());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_positive) {
            // The typed code is stored here so onStart can put it back into the field after a
            // restart.
            couponCode = getInputCouponCode();
            applyCoupon(couponCode);
        } else if (id == R.id.btn_negative) {
            ViewUtils2.hideKeyboard(couponInput);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Runs on the newly created dialog, so the no-title request applies before its content is
        // set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        requestNoTitle(dialog);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The dismiss listener is optional and is called before the base class handles the
        // dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after setupViews on every start, so a non-null couponCode replaces whatever text is
        // in the field.
        if (couponCode != null) {
            couponInput.setText(couponCode);
        }
    }
}
