/*
 * Hosts a card-entry screen. It reads a title and plan details from its launch extras, shows a
 * list driven by StoredCardAdapter, and logs a page event when created. When saveCard is called
 * through PaymentCardView, the card fields are packed into a result intent, returned with
 * RESULT_OK, and the activity finishes. Companion.createIntent builds the launch intent and sets
 * only the title extra.
 */
package com.obvivio.basic.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.obvivio.basic.BaseActivity4;
import com.obvivio.basic.R;
import com.obvivio.basic.payment.adapters.StoredCardAdapter;
import com.obvivio.basic.payment.listeners.PaymentCardView;
import com.obvivio.basic.utils.CleverTapUtils;
import com.payu.india.c.n;

import java.util.HashMap;
import java.util.Map;

public final class AddPaymentCardActivity extends BaseActivity4 implements PaymentCardView {
    public static final Companion Companion = new Companion();
    private String cardTitle;
    private String planName;
    /**
     * Sent as plan_amount in the page event, and 0 when the extra is absent.
     */
    private int planAmount;
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.row_cards_layout;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Uses the standard intent title key, the same key Companion.createIntent writes.
        cardTitle = bundle.getString("android.intent.extra.TITLE");
        planName = bundle.getString("plan_name", null);
        planAmount = bundle.getInt("plan_name", 0);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The light status bar flag exists only from API 23 (M), so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The toolbar must be installed as the action bar before getSupportActionBar can return it
        // for the back arrow and title below.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar_ = getSupportActionBar();
        if (actionBar_ != null) {
            actionBar_.setTitle((CharSequence) cardTitle);
        }
        // Called after the action bar is set up. The list is vertical, and its adapter is given
        // this activity, which implements PaymentCardView.
        setupRecyclerView();
        sendPageEvent();
    }

    private final void setupRecyclerView() {
        ((RecyclerView) findCachedView(R.id.rv_card_payment)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(R.id.rv_card_payment)).setAdapter(new StoredCardAdapter(this, this, true));
    }

    /**
     * Both stored-card callbacks are empty, so only saveCard produces a result from this screen.
     */
    @Override
    public void onStoredCardSelected(n storedCard) {
    }

    @Override
    public void onStoredCardsLoaded(n storedCard) {
    }

    @Override
    public void saveCard(String cardToken, String cardBin, String cardName, String cardNumber, String cardExpiryMonth, String cardExpiryYear, String cardCVV, boolean isStoredCardSelected) {
        // The caller reads these extras by key from the returned intent. The token and the
        // store_card flag travel alongside the raw card fields.
        Intent localIntent = new Intent();
        localIntent.putExtra("card_number", cardNumber);
        localIntent.putExtra("card_name", cardName);
        localIntent.putExtra("name_on_card", cardName);
        localIntent.putExtra("card_expiry_month", cardExpiryMonth);
        localIntent.putExtra("card_expiry_year", cardExpiryYear);
        localIntent.putExtra("card_cvv", cardCVV);
        localIntent.putExtra("store_card", isStoredCardSelected);
        localIntent.putExtra("card_token", cardToken);
        // The result is set before finish so that the caller receives RESULT_OK together with this
        // intent.
        setResult(Activity.RESULT_OK, localIntent);
        finish();
    }

    private final void sendPageEvent() {
        // Capacity 3 fits the entries below: plan_name is skipped when null, so the map holds
        // either 2 or 3 entries.
        Map<String, Object> eventMap = new HashMap(3);

        if (planName != null) {
            eventMap.put("plan_name", planName);
        }

        eventMap.put("plan_amount", Integer.valueOf(planAmount));
        eventMap.put("screen_name", "card_entry_screen");

        CleverTapUtils.sendEventWithMap("payment_page", eventMap);
    }

    @Override
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view1 = (View) viewCache.get(i);

        if (view1 == null) {
            view1 = findViewById(i);
            viewCache.put(i, view1);
        }

        return view1;
    }

    public static final class Companion {

        private Companion() {

        }

        /**
         * Only the title is set, so plan_name is absent from this intent and the page event then
         * omits it.
         */
        public final Intent createIntent(Context context, String cardTitle) {
            Intent intent = new Intent(context, AddPaymentCardActivity.class);
            intent.putExtra("android.intent.extra.TITLE", cardTitle);
            return intent;
        }
    }
}
