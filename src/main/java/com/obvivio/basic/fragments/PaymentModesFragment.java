/*
 * Offers three payment methods (LK payment, Paytm and a wallet control) and highlights whichever
 * one was picked last. onAttach requires the host activity to implement
 * OnPaymentMethodChangedListener. Each click logs an analytics event, marks that control selected
 * and then notifies the host. bindViews stores the views that the public methods later change, so
 * clearSelection, hideDividers and showLkPaymentOnly must only be called after it has run. The
 * host can use those methods to clear the choice or to narrow which sections are visible.
 */
package com.obvivio.basic.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvivio.basic.PaymentBaseFragment;
import com.obvivio.basic.R;
import com.obvivio.basic.utils.Analytics;

public class PaymentModesFragment extends PaymentBaseFragment implements OnClickListener {

    private Button lkPaymentButton;
    private Button paytmButton;
    private LinearLayout walletButton;
    private LinearLayout paytmWrapper;
    private LinearLayout lkPaymentWrapper;
    private View walletSection;
    private View orDivider;
    /**
     * This is the host activity, cast in onAttach and used by onClick to report each choice.
     */
    OnPaymentMethodChangedListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (OnPaymentMethodChangedListener) activity;

        } catch (ClassCastException e) {
            // The ClassCastException is rethrown with the activity's name so the failure shows
            // which host is missing the interface.
            throw new ClassCastException(activity.toString() + " must implement OnPaymentMethodChangedListener");
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_payment_methods, container, false);
    }

    @Override
    protected void initData(Bundle args) {
    }
    
    @Override
	protected void prepareFragment() {
	}

    /**
     * This clears the selected state of all three controls, leaving no method highlighted.
     */
    public void clearSelection() {
        deselectAll();
    }

    private void deselectAll() {
        paytmButton.setSelected(false);
        lkPaymentButton.setSelected(false);
        walletButton.setSelected(false);
    }

    @Override
    protected void bindViews(View view) {
        paytmWrapper = (LinearLayout) view.findViewById(R.id.view_paytm_wrapper);
        walletSection = view.findViewById(R.id.view_gw);
        orDivider = view.findViewById(R.id.view_or);

        lkPaymentButton = (Button) view.findViewById(R.id.btn_lk_payment);
        lkPaymentButton.setOnClickListener(this);

        paytmButton = (Button) view.findViewById(R.id.btn_paytm);
        // The string resource holds HTML markup, which Html.fromHtml turns into styled button
        // text.
        paytmButton.setText(Html.fromHtml(getResources().getString(R.string.pay_with_paytm)));
        paytmButton.setOnClickListener(this);

        // The wallet control is a LinearLayout, not a Button, but it still takes the selected
        // state and shares this click listener.
        walletButton = (LinearLayout) view.findViewById(R.id.view_google_wallet_btn);
        walletButton.setOnClickListener(this);

        lkPaymentWrapper = (LinearLayout) view.findViewById(R.id.view_lk_payment_wrapper);
    }

    /**
     * Only the wallet section and the "or" divider are hidden, and the LK payment and Paytm
     * wrappers keep their current visibility.
     */
    public void hideDividers() {
        walletSection.setVisibility(View.GONE);
        orDivider.setVisibility(View.GONE);
    }

    /**
     * The LK payment wrapper is forced visible while Paytm, the wallet section and the divider are
     * hidden, whatever state they were in before.
     */
    public void showLkPaymentOnly() {
        lkPaymentWrapper.setVisibility(View.VISIBLE);
        paytmWrapper.setVisibility(View.GONE);
        walletSection.setVisibility(View.GONE);
        orDivider.setVisibility(View.GONE);      
    }

    private void selectPaymentMethod(PaymentMethod method) {
        // Clearing all three first keeps a single control highlighted, so picking PAYTM after
        // WALLET unselects the wallet and then selects Paytm.
        deselectAll();
        switch (method) {
            case PAYTM:
                paytmButton.setSelected(true);
                break;
            case LK_PAYMENT:
                lkPaymentButton.setSelected(true);
                break;
            case WALLET:
                walletButton.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // The three ids are those wired in bindViews, and any other id does nothing. In each case
        // the order is track, select, then notify, so the highlight is already updated when the
        // host hears of the change.
        switch (view.getId()) {
            case R.id.btn_lk_payment:
            	Analytics.track(getActivity(), "payment", "payment initiated",
                        "lk payment");
                selectPaymentMethod(PaymentMethod.LK_PAYMENT);
                listener.onPaymentMethodChanged(PaymentMethod.LK_PAYMENT);
                break;
            case R.id.btn_paytm:
            	Analytics.track(getActivity(), "payment", "payment initiated",
                        "paytm");
                selectPaymentMethod(PaymentMethod.PAYTM);
                listener.onPaymentMethodChanged(PaymentMethod.PAYTM);
                break;
            case R.id.view_google_wallet_btn:
            	Analytics.track(getActivity(), "payment", "payment initiated",
                        "google wallet");
                selectPaymentMethod(PaymentMethod.WALLET);
                listener.onPaymentMethodChanged(PaymentMethod.WALLET);
                break;
        }
    }
}
