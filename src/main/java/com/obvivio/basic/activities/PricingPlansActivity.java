/*
 * Shows premium plans and routes a chosen plan to payment. loadPlans decides what fills R.id.frame
 * from the cached plan list and user preferences: a plan list, a highest-plan notice or a loading
 * message. A local broadcast receiver, registered only while resumed, reruns loadPlans when a
 * fetch succeeds and shows an error otherwise. The plan fragments call back through
 * PlanFragmentListener and PlanEventListener. Purchase and upgrade open PremiumPaymentActivity
 * with the plan and an upgrade flag, while a plan selection stacks PlanSelectionFragment on top.
 */
package com.obvivio.basic.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.fragments.PlanEventListener;
import com.obvivio.basic.fragments.PlanFragmentListener;
import com.obvivio.basic.fragments.PlanListFragment;
import com.obvivio.basic.fragments.PlanSelectionFragment;
import com.obvivio.basic.fragments.StatusFragment;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.CouponHelper;
import com.obvivio.basic.utils.NavigationUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.UserPreferences;
import com.obvivio.basic.constants.ReferralStatus;

import java.util.ArrayList;
import java.util.List;

public class PricingPlansActivity extends BaseActivity3 implements PlanFragmentListener, PlanEventListener {

    static final String TAG = PricingPlansActivity.class.getSimpleName();

    private static final String KEY_VALIDATE_REFERRAL_CODE = "KEY_VALIDATE_REFERRAL_CODE";
    Fragment currentFragment;


    private String couponCode;
    private boolean validateReferral;

    public static Intent createIntent(Context context) {
        return new Intent(context, PricingPlansActivity.class);
    }

    /**
     * Adds the flag that handleExtras reads into validateReferral.
     */
    public static Intent createReferralIntent(Context context) {
        Intent intent = createIntent(context);
        intent.putExtra(KEY_VALIDATE_REFERRAL_CODE, true);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // validateReferral and couponCode are assigned only in handleExtras, so the check below
        // sees their defaults unless that ran during super.onCreate.
        loadPlans();

        if (validateReferral || couponCode != null) {
            // loadPlans has already placed a fragment without back stack, so this selection
            // fragment goes on top and Back returns to the list or status view.
            showPricingFragment(false);
        }

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    final void loadPlans() {

        List<PremiumPlan> planList = NavigationUtils.getPremiumPlans();
        UserPreferences userPrefs = ObvivioApp.getInstance().getUserPreferences();
        CouponHelper couponHelper = new CouponHelper();
        // A coupon discount takes precedence: the referral toast appears only when there is no
        // coupon discount and the referral status is VALID. A discount of 10 shows "10% discount
        // applied from coupon".
        int discountPercentage = couponHelper.getDiscountPercentage();

        if (discountPercentage > 0) {
            AppUtils.showToast("" + discountPercentage + "% discount applied from coupon");
        } else if (userPrefs.hasReferralCode()) {
            if (userPrefs.getReferralStatus() == ReferralStatus.VALID) {
                AppUtils.showToast(""+userPrefs.getReferralDiscount() + "% discount applied from referral.");
            }
        }

        // Premium users see their upgrade options
        if (userPrefs.getAccountStatus() == Profile.MembershipStatus.PREMIUM) {
            // The current plan is listed first, followed by the upgrades, so one current plan and
            // two upgrades give a three-entry list.
            List<PremiumPlan> upgradePlans = userPrefs.getUpgradePlans();
            if (!upgradePlans.isEmpty()) {
                List<PremiumPlan> list = new ArrayList<PremiumPlan>();
                PremiumPlan currentPlan = userPrefs.getCurrentPlan();
                list.add(currentPlan);
                list.addAll(upgradePlans);
                showPlanList(list);
            } else if(userPrefs.hasHighestPlan()){
                /* When user has purchased a plan with highest duration, then it won't show any other upgrade plans. */
                StatusFragment fragment = StatusFragment.newInstance(false);
                View highestPlanView = getLayoutInflater().inflate(R.layout.include_already_purchased_highest_plan, null);
                fragment.setCustomView(highestPlanView);
                showFragmentNoBackStack(fragment);
            } else{
                // With no upgrade plans and no highest plan, a loading message is shown until a
                // fetch broadcast calls loadPlans again.
                showLoading("Fetching Premium Plans...");
            }
        } else if (!planList.isEmpty()) {
            // Display available plans
            showPlanList(planList);
        } else {
            // With an empty cache, the success broadcast reruns loadPlans and shows the list then.
            showLoading("Fetching Premium Plans...");
        }
    }

    /**
     * With acceptReferral true, no coupon or referral code is passed; otherwise the intent's
     * coupon and the stored referral code are passed. The fragment is kept in currentFragment so
     * removeFragment can take it down later.
     */
    private void showPricingFragment(boolean acceptReferral) {
        if (acceptReferral) {
            currentFragment = PlanSelectionFragment.newInstance(null, null);
        } else {
            UserPreferences appPrefs = getAppPrefs();
            currentFragment = PlanSelectionFragment.newInstance(couponCode, appPrefs.getReferralCode());
        }

        showFragment(currentFragment, true);
    }


    private void showLoading(String message) {
        showFragmentNoBackStack(StatusFragment.newMessageInstance(true, message));
    }

    /**
     * Replaces whatever occupies R.id.frame, tagging the fragment with its class's simple name and
     * fading between the two.
     */
    private void showFragment(Fragment fragment, boolean addToBackSTack) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (addToBackSTack) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.frame, fragment, fragment.getClass().getSimpleName()).commit();
    }

    private void showFragmentNoBackStack(Fragment fragment) {
        showFragment(fragment, false);
    }


    private void showPlanList(List<PremiumPlan> list) {
        showFragmentNoBackStack(PlanListFragment.newInstance(list));
    }

    @Override
    protected void onResume() {
        // The action strings must match the senders' exactly, including case and spelling. Because
        // the receiver is registered only while resumed, broadcasts sent while paused are not
        // received.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FETCH_PRICING_PLAN_FAILED");
        filter.addAction("ACTION_FETCH_PRICING_PLAN_SUCCEEDED");
        filter.addAction("action_fetch_upgrade_plans_failed");
        filter.addAction("action_fetch_upgrade_plans_suceeded");
        LocalBroadcastManager.getInstance(this).registerReceiver(plansReceiver,
                filter);
        super.onResume();
    }


    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(plansReceiver);
        super.onPause();
    }

    private BroadcastReceiver plansReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("ACTION_FETCH_PRICING_PLAN_SUCCEEDED".equals(action) || "action_fetch_upgrade_plans_suceeded".equals(action)) {
                loadPlans();
            } else {
                showFetchError(intent);
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_premium_plans;
    }


    @Override
    protected void initViews() { }


    @Override
    protected void handleExtras(Bundle extras) {
        // Defaults to false when the launching intent lacks the flag, as createIntent does.
        validateReferral = extras.getBoolean(KEY_VALIDATE_REFERRAL_CODE, false);
        if (extras.containsKey("coupon_code")) {
            couponCode = extras.getString("coupon_code");
        }
    }

    @Override
    public void onReloadRequested() {
        removeFragment();
        loadPlans();
    }

    /**
     * Removes the selection fragment and pops one back-stack entry, then resets currentFragment to
     * null so a second call does nothing.
     */
    private void removeFragment() {
        if (currentFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(currentFragment);
            transaction.commit();
            fragmentManager.popBackStack();
            currentFragment = null;
        }
    }

    @Override
    public void onRetryRequested() {
        removeFragment();
        loadPlans();
    }



    @Override
    public void onPlanSelected(PremiumPlan plan) {
        // Shows the selection fragment without a coupon or referral code.
        showPricingFragment(true);
    }


    @Override
    public void onPurchasePlan(PremiumPlan plan) {
        startPremiumPayment(plan, false);
    }

    private void startPremiumPayment(PremiumPlan plan, boolean isUpgrade) {
        Intent intent = new Intent(this, PremiumPaymentActivity.class);
        intent.putExtra("plan", plan);
        // The upgrade flag is always written; PremiumPaymentActivity reads it in handleExtras.
        intent.putExtra("upgrade", isUpgrade);
        startActivity(intent);
    }

    @Override
    public void onPlanOutOfStock(PremiumPlan plan) {
        AppUtils.showToast(R.string.pricing_out_of_stock);
    }

    @Override
    public void onUpgradePlan(PremiumPlan plan) {
        startPremiumPayment(plan, true);
    }

    private void showFetchError(Intent intent) {
        // The broadcast's "reason" extra is used when present; otherwise the generic fetch-error
        // string is used. The toast always shows the generic string.
        String reason = null;
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("reason")) {
                reason = intent.getStringExtra("reason");
            }
        }
        if (reason == null) {
            reason = getString(R.string.premium_error_in_getting_premium_plans);
        }
        showErrorMessage(reason);

        AppUtils.showToast(getString(R.string.premium_error_in_getting_premium_plans));


    }

    private void showErrorMessage(String reason) {
        showFragmentNoBackStack(StatusFragment.newMessageInstance(false, reason));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The pending purchase is cleared after the default back handling has run.
        getAppPrefs().clearPendingPurchase();
    }

}
