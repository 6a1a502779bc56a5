/*
 * Entry screen that shows the total pledge count and offers two paths: taking a pledge, which
 * opens PledgeOptionsActivity, or buying a plan through PayTM. Buy Now asks for a phone number in
 * an AlertDialog whose OK and Cancel listeners both get the activity and the EditText.
 * startPayment builds the payment item from pledgeTitle and passes this activity as the callback,
 * so progress, success and failure come back through the PaymentCallback methods below. On success
 * the payment is marked pending and the raw response is forwarded to PayTmPaymentActivity.
 */
package com.obvivio.basic.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.fragments.PaymentConfirmListener;
import com.obvivio.basic.models.PayTMPaymentItem;
import com.obvivio.basic.models.PayTMPaymentItem.PaymentType;
import com.obvivio.basic.payment.PaymentCallback;
import com.obvivio.basic.payment.PaymentRequest;
import com.obvivio.basic.paytm.PayTmPayment;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.PledgeCounter;
import com.obvivio.basic.utils.UserPreferences;

import java.util.HashMap;

public class PledgeOrPayActivity extends BaseActivity3 implements
        OnClickListener, PaymentConfirmListener, PaymentCallback {

    final private String TAG = PledgeOrPayActivity.class.getSimpleName();
    private View totalPledgesView;
    private Button takePledgeButton;
    private Button buyNowButton;
    private PayTmPayment paymentTask;
    private ProgressDialog progressDialog;
    private HashMap<Integer, Integer> digitDrawables;
    private ImageView[] digitViews;
    /**
     * Package-private; startPayment passes it as the phone number, so it must be set before
     * startPayment runs.
     */
    String pledgeTitle;
    UserPreferences userProfile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pledge_or_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userProfile = getAppPrefs();
        // Drawables for the digits of the pledge counter
        digitDrawables = new HashMap<Integer, Integer>();
        digitDrawables.put(0, R.drawable.img_zero);
        digitDrawables.put(1, R.drawable.img_one);
        digitDrawables.put(2, R.drawable.img_two);
        digitDrawables.put(3, R.drawable.img_three);
        digitDrawables.put(4, R.drawable.img_four);
        digitDrawables.put(5, R.drawable.img_five);
        digitDrawables.put(6, R.drawable.img_six);
        digitDrawables.put(7, R.drawable.img_seven);
        digitDrawables.put(8, R.drawable.img_eight);
        digitDrawables.put(9, R.drawable.img_nine);

        updateDigits();
    }

    private void updateDigits() {
        // Starts at zero, unlike the certificate screen, so the stored count is shown unchanged; a
        // null count is drawn as a single 0 in the units view.
        int total = 0;
        if (new PledgeCounter().getPledgeCount() != null) {
            total += Integer.parseInt(new PledgeCounter().getPledgeCount());
        }
        // Writes digits least significant first into views 0..6; digits beyond the seventh are not
        // shown, and unused higher views keep their layout image.
        int digits = String.valueOf(total).length();
        for (int i = 0; i < digits && i < digitViews.length; i++) {
            int digit = total % 10;
            total = total / 10;
            digitViews[i].setImageDrawable(getResources().getDrawable(
                    digitDrawables.get(digit)));
        }
    }

    @Override
    protected void initViews() {
        totalPledgesView = findViewById(R.id.incl_total_pledges);
        takePledgeButton = (Button) findViewById(R.id.btn_take_pledge);
        buyNowButton = (Button) findViewById(R.id.btn_buy_now);
        takePledgeButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);

        // load digits views
        digitViews = new ImageView[7];
        digitViews[0] = (ImageView) totalPledgesView.findViewById(R.id.iv_unit);
        digitViews[1] = (ImageView) totalPledgesView.findViewById(R.id.iv_ten);
        digitViews[2] = (ImageView) totalPledgesView
                .findViewById(R.id.iv_hundred);
        digitViews[3] = (ImageView) totalPledgesView
                .findViewById(R.id.iv_thousand);
        digitViews[4] = (ImageView) totalPledgesView
                .findViewById(R.id.iv_ten_thousand);
        digitViews[5] = (ImageView) totalPledgesView
                .findViewById(R.id.iv_hundred_thousand);
        digitViews[6] = (ImageView) totalPledgesView
                .findViewById(R.id.iv_million);
    }

    @Override
    protected void handleExtras(Bundle extras) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_pledge:
                AppUtils.launchActivity(this,
                        PledgeOptionsActivity.class);
                break;
            case R.id.btn_buy_now:
                // Built in code rather than inflated, and the same instance goes to both button
                // listeners so they can read what was typed.
                final EditText editText = new EditText(this);
                new AlertDialog.Builder(this)
                        .setMessage("Please enter your phone number")
                        .setView(editText)
                        .setPositiveButton(R.string.ok, new PhoneNumberConfirmListener(this, editText))
                        .setNegativeButton(R.string.cancel, new PhoneNumberCancelListener(this, editText)).show();
                break;
        }

    }

    /**
     * Final and package-private so the phone number dialog listener can call it.
     */
    final void startPayment() {
        PayTMPaymentItem.Builder builder = new PayTMPaymentItem.Builder();
        builder.withPlanName("obvivio_basic").withPaymentType(PaymentType.NEW_PLAN)
               .withPhoneNumber(pledgeTitle).withAmount(String.valueOf(0));
        PayTMPaymentItem item = builder.build();
        paymentTask = new PayTmPayment(item, userProfile, this);
        // prepare is called before execute on the same instance.
        paymentTask.prepare();
        paymentTask.execute();
    }

    @Override
    public void onPaymentReset() {

    }

    @Override
    public void onPaymentSuccess(PaymentRequest paymentRequest, Bundle bundle) {
        // Marked pending before the type check, so a success from any request type sets the flag.
        getAppPrefs().markPaymentPending();
        if (paymentRequest instanceof PayTmPayment) {
            Intent intent = new Intent(this, PayTmPaymentActivity.class);
            // The "response" string is forwarded under the key "data"; if it is missing, the extra
            // is null.
            intent.putExtra("data", bundle.getString("response"));
            startActivity(intent);

        }

    }

    @Override
    public void onPaymentFailure(PaymentRequest paymentRequest, Bundle bundle) {
        AppLogger.logError(TAG, "Fail Result: " + bundle.toString());
        // Shows whatever the "message" entry holds, which may be null if the bundle lacks it.
        AppUtils.showToast(bundle.getString("message"));

    }

    @Override
    public void showPaymentProgress(PaymentRequest paymentRequest,
            String message) {
        // Each call replaces the stored reference, so hidePaymentProgress can only dismiss the
        // dialog shown most recently.
        progressDialog = ProgressDialog.show(this, "", message, true, false);
    }

    @Override
    public void hidePaymentProgress(PaymentRequest paymentRequest) {
        // The null check covers a hide that arrives before any progress was shown.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

}
