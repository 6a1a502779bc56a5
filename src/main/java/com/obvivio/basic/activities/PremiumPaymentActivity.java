/*
 * Shows the premium plan passed in the launching intent, collects a phone number, and runs the
 * payment through one of three payment request objects. The user picks a mode in
 * PaymentModesFragment. onPaymentMethodSelected validates and saves the phone number, records the
 * mode and shows a confirmation dialog. onPayClicked then calls startPayment, which runs the
 * WalletPayment or LkPayment prepared in onCreate, or builds a fresh PayTmPayment. Each request
 * reports back through the PaymentCallback methods, and onPaymentSuccess picks the next screen by
 * the request's concrete type.
 */
package com.obvivio.basic.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.fragments.InfoDialogFragment;
import com.obvivio.basic.fragments.OnPaymentMethodChangedListener;
import com.obvivio.basic.fragments.PaymentConfirmDialog;
import com.obvivio.basic.fragments.PaymentConfirmListener;
import com.obvivio.basic.fragments.PaymentMethod;
import com.obvivio.basic.fragments.PaymentModesFragment;
import com.obvivio.basic.models.PayTMPaymentItem;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.basic.payment.PaymentCallback;
import com.obvivio.basic.payment.PaymentRequest;
import com.obvivio.basic.paytm.LkPayment;
import com.obvivio.basic.paytm.PayTmPayment;
import com.obvivio.basic.paytm.WalletPayment;
import com.obvivio.basic.services.ProfileSaveService;
import com.obvivio.basic.utils.AnalyticsTracker;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.CouponHelper;
import com.obvivio.basic.utils.NavigationUtils;
import com.obvivio.basic.utils.UserPreferences;
import com.obvivio.basic.constants.ReferralStatus;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PremiumPaymentActivity extends BaseActivity3 implements
        View.OnClickListener, PaymentConfirmListener,
        OnPaymentMethodChangedListener, PaymentCallback {

    private static final String TAG = PremiumPaymentActivity.class.getSimpleName();
    /**
     * Log tag for every AppLogger call in this class; getClass() yields the runtime class name.
     */
    private final String mSimpleClassName = getClass().getSimpleName()
            .toString();

    private TextView couponCodeView;

    private PremiumPlan selectedPlan;
    private TextView planDetailsView;
    private TextView planDurationView;

    private EditText phoneInput;
    private ImageButton phoneInfoButton;
    private final int requestCode = 99;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_payment_mode;
    }

    private UserPreferences userPrefs;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.log(mSimpleClassName, "onCreate called");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Android requires requestWindowFeature before any content view is set, so this and the
        // soft-input mode come before super.onCreate.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        // Fills selectedPlan and isUpgrade, which the payment objects and showPlanDetails below
        // read, so it must run first.
        handleExtras(getIntent().getExtras());

        userPrefs = ObvivioApp.getInstance().getUserPreferences();


        // Built before WalletPayment because its constructor receives both lists.
        buildDiscountLists();

        // Both requests are prepared once here and only executed later in startPayment; the PayTM
        // request is instead created per attempt.
        walletPayment = new WalletPayment(this, selectedPlan, userPrefs, discountSkus, discountTitles);
        walletPayment.prepare();

        lkPayment = new LkPayment(selectedPlan, userPrefs, this);
        lkPayment.prepare();

        // Uses the views and paymentModesFragment assigned in initViews.
        showPlanDetails();

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupFacebook(savedInstanceState);
    }

    private void showPlanDetails() {
        // The amount is formatted with US grouping, so an amount of 12000 shows as "12,000"
        // whatever the device locale is.
        planDetailsView.setText(getString(R.string.premium_plan_details, AppUtils.formatPlanName(selectedPlan.getName()),
                selectedPlan.getDisplayName(), NumberFormat.getInstance(Locale.US).format(selectedPlan.getAmount())));
        planDurationView.setText(getString(R.string.premium_plan_duration, selectedPlan.getDurationInMonths()));

        String mobileNo = userPrefs.getPhoneNumber();
        // The field is prefilled only when a number was saved earlier, for example by
        // validatePhoneNumber.
        if (mobileNo != null) {
            phoneInput.setText(mobileNo);
        }

        if (isUpgrade) {
            paymentModesFragment.hideDividers();
        }

        // This preference restricts the mode list to the LK_PAYMENT option.
        if(userPrefs.isLkPaymentOnly()){
            paymentModesFragment.showLkPaymentOnly();
        }
    }

    private boolean isUpgrade;
    public List<String> discountSkus;
    public List<String> discountTitles;

    /**
     * Builds two parallel lists, one entry per premium plan, so index i of discountSkus and
     * discountTitles describe the same plan; with no plans both lists stay empty.
     */
    private void buildDiscountLists() {
        discountSkus = new ArrayList<String>();
        discountTitles = new ArrayList<String>();
        List<PremiumPlan> planList = NavigationUtils.getPremiumPlans();
        for (PremiumPlan plan : planList) {
            AppLogger.log(mSimpleClassName, "::Discount sku::" + plan.getReferralDiscountSKUForGoogleWallet());
            discountSkus.add(plan.getReferralDiscountSKUForGoogleWallet());
            discountTitles.add(plan.getDisplayName());
        }
    }

    WalletPayment walletPayment;
    LkPayment lkPayment;
    PayTmPayment paytmPayment;

    PaymentModesFragment paymentModesFragment;

    @Override
    protected void onResume() {
        super.onResume();
        // The login screen is launched only for non-upgrade purchases, and this activity does not
        // finish itself here.
        if (userPrefs.isLoginRequired() && !isUpgrade) {
            Intent intent = new Intent(this, LaunchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Click listeners are attached on resume and removed in onPause, so onClick only fires
        // while the activity is in the foreground.
        setOnClickListeners(this, phoneInput, couponCodeView, phoneInfoButton);
    }


    @Override
    protected void onPause() {
        super.onPause();
        clearOnClickListeners(phoneInput, couponCodeView, phoneInfoButton);
    }

    private void startPayment() {

        // paymentMethod is set only by onPaymentMethodSelected; the default branch covers any
        // PaymentMethod value other than the three handled here.
        switch (paymentMethod) {


            case WALLET:
                walletPayment.execute();
                break;

            case PAYTM:
                // The PayTM request is rebuilt on every attempt from the current phone field text
                // and the selected plan.
                String phoneNumber = phoneInput.getText().toString();
                PayTMPaymentItem.Builder paytmItemBuilder = new PayTMPaymentItem.Builder();
                paytmItemBuilder
                        .withPhoneNumber(phoneNumber)
                        .withPlanName(selectedPlan.getName())
                        .withAmount(String.valueOf(selectedPlan.getAmount()));
                // A referral code is attached only when one is stored and its status is VALID.
                if(userPrefs.hasReferralCode() && userPrefs.getReferralStatus() == ReferralStatus.VALID){
                    paytmItemBuilder.withReferralCode(userPrefs.getReferralCode());
                }
                CouponHelper couponHelper = new CouponHelper();
                String code = couponHelper.getCouponCode();
                // A coupon code is attached only when CouponHelper returns one.
                if(code!=null){
                    paytmItemBuilder.withCouponCode(code);
                }
                if(isUpgrade){
                    paytmItemBuilder.withPaymentType(PayTMPaymentItem.PaymentType.UPGRADE);
                }
                PayTMPaymentItem paytmItem = paytmItemBuilder.build();

                // Kept in a field so that this exact instance arrives back in the callbacks, where
                // onPaymentSuccess recognises it by type.
                paytmPayment = new PayTmPayment(paytmItem, userPrefs,this );
                paytmPayment.prepare();
                paytmPayment.execute();

                break;

            case LK_PAYMENT:
                lkPayment.execute();
                break;

            default:
                AppUtils.showToast("Error: Please choose a payment option");
                break;
        }

    }

    private void showPhoneInfo() {
        InfoDialogFragment dialog = new InfoDialogFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        dialog.show(fragmentManager, InfoDialogFragment.class.getSimpleName());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        AppLogger.log(mSimpleClassName, "onActivityResult(" + requestCode + ","
                + resultCode + "," + data);
        // WalletPayment gets the first chance at every result; only results it does not consume
        // (it returns false) go to the superclass.
        if (!walletPayment.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_phone_no:
                // Tapping a non-empty phone field sends an analytics event and moves the cursor to
                // the end of the text; tapping an empty field does nothing.
                if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                    CleverTapUtils2.sendEvent("ny-p-phq");
                    phoneInput.setSelection(phoneInput.getText().toString()
                            .length());
                }
                break;

            case R.id.ib_phone_no_info:
                showPhoneInfo();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the WalletPayment created in onCreate.
        walletPayment.destroy();
    }


    // Payment Confirm Listener

    PaymentMethod paymentMethod;



    /**
     * The %s placeholder receives the gateway name chosen in onPaymentMethodSelected.
     */
    private String messageTemplate = "By pressing 'Make Payment', you will be leaving ObviVio and will be taken to the %s payment gateway.";

    @Override
    public void onPaymentMethodSelected(PaymentMethod method) {
        // If validation fails, the mode selection has already been cleared and paymentMethod keeps
        // its previous value.
        if (!validatePhoneNumber()) {
            return;
        }
        // Stored for startPayment and for the failure analytics label in onPaymentFailure.
        paymentMethod = method;
        String message = null;
        switch (method) {
            case WALLET:
                message = String.format(messageTemplate, "Google Wallet");
                break;
            case PAYTM:
                message = String.format(messageTemplate, "PayTM");
                break;
            case LK_PAYMENT:
                message = String.format(messageTemplate, "RidgeCrest");
                break;
            default:
                break;
        }

        // message stays null only for a PaymentMethod value outside the three cases, and that is
        // turned into an exception naming the value.
        if (message == null) {
            throw new NullPointerException("Pay method " + method + " is invalid.");
        }

        // onPayClicked, this class's PaymentConfirmListener callback, is what then starts the
        // payment.
        PaymentConfirmDialog d = PaymentConfirmDialog
                .newInstance(message);
        d.show(getSupportFragmentManager(),
                PaymentConfirmDialog.class.getSimpleName());
    }



    /**
     * Rejects any text containing "+" first, with its own message, and then any text that
     * AppUtils.isValidPhoneNumber rejects. Both failures clear the mode selection. A valid number
     * is committed to preferences and a profile save is started, so every successful check also
     * persists the number.
     */
    private boolean validatePhoneNumber() {
        String phoneNumberText = phoneInput.getText().toString();
        boolean isValid = true;
        if (phoneNumberText.contains("+")) {
            AppUtils.showToast("Enter phone number without + symbol.");
            paymentModesFragment.clearSelection();
            isValid = false;
        } else if (!AppUtils.isValidPhoneNumber(phoneNumberText)) {
            AppUtils.showToast("Please enter valid phone number");
            paymentModesFragment.clearSelection();
            isValid = false;
        } else {
            ObvivioApp.getInstance().getUserPreferences()
                    .setPhoneNumber(phoneNumberText).commit();
            ProfileSaveService.start(this);
        }
        return isValid;
    }

    @Override
    public void onPayClicked() {
        startPayment();
    }

    @Override
    protected void initViews() {
        couponCodeView  = (TextView) findViewById(R.id.tv_coupon_code);
        planDetailsView  = (TextView) findViewById(R.id.tv_plan_details);
        planDurationView  = (TextView) findViewById(R.id.tv_plan_duration);
        phoneInput = (EditText) findViewById(R.id.et_phone_no);
        phoneInfoButton = (ImageButton) findViewById(R.id.ib_phone_no_info);
        paymentModesFragment = (PaymentModesFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_view_payment_modes);
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // isUpgrade keeps its default of false when the "upgrade" extra is absent.
        selectedPlan = extras.getParcelable("plan");
        if(extras.containsKey("upgrade")){
            isUpgrade = extras.getBoolean("upgrade");
        }
        AppLogger.log(mSimpleClassName, "::Selected plan::" + selectedPlan.toString());
    }

    @Override
    public void onPaymentSuccess(PaymentRequest request, Bundle payload) {
        // The pending purchase is cleared for every request type before routing.
        getAppPrefs().clearPendingPurchase();
        // A wallet success completes the purchase: the post-purchase screen opens with CLEAR_TOP
        // and this activity finishes.
        if (request instanceof WalletPayment) {
            Intent intent = new Intent(this, PostPurchaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            AnalyticsTracker.trackEvent(getUiLifecycleHelper(), "payment success", "google wallet");
            finish();
        } else if (request instanceof LkPayment) {
            String url = payload.getString("url");
            String postData = payload.getString("post_data");

            Intent intent = new Intent(this, PaymentWebView.class);
            intent.putExtra("url", url);
            intent.putExtra("post_data", postData);
            startActivity(intent);
        } else if (request instanceof PayTmPayment) {
            AnalyticsTracker.trackEvent(getUiLifecycleHelper(), "payment initiated", "paytm");
            String paymentJson = payload.getString("response");
            Intent intent = new Intent(this, PayTmPaymentActivity.class);
            intent.putExtra("data", paymentJson);
            startActivity(intent);
        }
    }

    @Override
    public void onPaymentFailure(PaymentRequest request, Bundle payload) {

        // The label joins the enum name, for example "ppa:: PAYTM". The toast shows the payload's
        // "message".
        AnalyticsTracker.trackEvent(getUiLifecycleHelper(), "payment failed", "ppa:: " + paymentMethod.name());
        AppUtils.showToast(payload.getString("message"));
    }

    @Override
    public void showPaymentProgress(PaymentRequest request, String payload) {
        // The dialog is indeterminate and cannot be cancelled, and each call replaces the field
        // with a new dialog.
        progressDialog = ProgressDialog.show(this, "", payload, true, false);
    }

    @Override
    public void hidePaymentProgress(PaymentRequest request) {
        // Guards against being called before any dialog was shown or after it was already
        // dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
