/*
 * Shows a pricing screen of subscription plans and starts their purchase through a billing
 * manager. Plans arrive from a view model; populatePlans orders their SKUs by display order, maps
 * each SKU to its plan and creates the billing manager with this activity as its listener, and
 * onBillingReady then queries subscription details for the mapped SKUs. onSkuDetailsResponse
 * splits the results into free-trial and regular offers and inflates a card for each plan not
 * already covered, with the plan stored in the card's tag so one shared click listener can start
 * its purchase. onPurchasesUpdated either opens the payment success screen for the SKU just bought
 * or marks owned SKUs, and every SKU ordered before them, as covered. purchaseSku, the SKU whose
 * purchase is in flight, is carried across recreation in the saved state.
 */
package com.obvivio.basic.diy.view.activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.featureflags2.FeatureFlagPreferences;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseActivity5;
import com.obvivio.basic.R;
import com.obvivio.basic.billing.BillingManager;
import com.obvivio.basic.billing.SkuDetails;
import com.obvivio.basic.billing.SkuDetailsResponseListener;
import com.obvivio.basic.diy.data.api.DiyPlansResponse;
import com.obvivio.basic.diy.data.model.BaseInfo;
import com.obvivio.basic.diy.data.model.Info;
import com.obvivio.basic.diy.data.model.LorneVik;
import com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel;
import events.PlanPurchasedEvent;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens both for SKU detail results and for billing events, since the billing manager is created
 * with this activity as its listener.
 */
public final class LorneVikDetailActivity extends BaseActivity5
        implements SkuDetailsResponseListener, BillingManager.BillingListener {

    /**
     * Shared entry point that builds the launching intent, so callers set the "type" extra read
     * back in readArguments.
     */
    public static final Launcher launcher = new Launcher();

    private LorneVikDetailViewModel viewModel;

    private BillingManager paymentManager;

    /**
     * SKUs of all plans sorted by display order; a purchase covers every SKU ahead of it in this
     * list.
     */
    private List<String> orderedSkus = new ArrayList<>();
    /**
     * Maps each Google Pay SKU to its plan; its keys are the SKUs queried from billing and the
     * filter for which cards are shown.
     */
    private HashMap<String, LorneVik> skuLorneVikMap = new HashMap<>();

    /**
     * The whole plan response, kept so the view model can pick the recommended plan from the full
     * list.
     */
    private DiyPlansResponse lorneVik;
    /**
     * SKUs the user owns or that an owned, later-ordered SKU implies; cards for these are not
     * shown.
     */
    private List<String> coveredSkus = new ArrayList<>();

    /**
     * SKU of the most recent owned plan, passed as the current SKU when a new purchase is
     * launched.
     */
    private String selectedSku;
    /**
     * SKU whose purchase was launched from a card and has not yet been resolved in
     * onPurchasesUpdated.
     */
    private String purchaseSku;
    private String planType;

    /**
     * True for a free-trial launch, compared case-insensitively, or when the view model enables
     * plans; it gates only the free-trial cards.
     */
    private boolean shouldShowPlans() {
        return "free_trial".equalsIgnoreCase(planType) || viewModel.isPlansEnabled();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_diy_plan_detail;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        planType = arguments.getString("type");
    }

    /**
     * Restores any in-flight purchase SKU before billing callbacks can arrive, so a purchase
     * finished during recreation still reaches the success screen.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            purchaseSku = bundle.getString("purchase_sku");
        }

        // Registered here and unregistered in onDestroy, so PlanPurchasedEvent reaches
        // onEventMainThread while the screen exists.
        EventBusHelper.register(this);

        ViewUtils.hide(findViewById(R.id.toolbar));

        // Fades the loader in over two seconds; it is hidden again once SKU details arrive or the
        // plans prove unavailable.
        findViewById(R.id.lav_diy_loader).animate()
                .alpha(1f)
                .setDuration(2000L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        // The view model takes the application and the feature flags, as the app's component builds it.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return modelClass.cast(new LorneVikDetailViewModel(getApplication(), FeatureFlagPreferences.getInstance()));
            }
        }).get(LorneVikDetailViewModel.class);
        // Added as an observer so the view model follows this activity's lifecycle.
        getLifecycle().addObserver(viewModel);

        // Without the feature flag the screen closes before any plan loading or billing setup
        // happens.
        if (!viewModel.hasFeatureFlag()) {
            showPlanUnavailable();
            return;
        }

        viewModel
                .loadPlansResource(false)
                .observe(this, resource -> {
                    // A null resource is ignored, so the screen keeps waiting; any non-success
                    // status or empty plan list closes it.
                    if (resource != null) {
                        if ("success".equals(resource.getStatus()) &&
                                resource.getData() != null && !resource.getData().getDiyPlans().isEmpty()) {
                            populatePlans(resource.getData());
                        } else {
                            showPlanUnavailable();
                        }
                    }
                });
        // Only free-trial launches report this analytics event.
        if ("free_trial".equalsIgnoreCase(planType)) {
            CleverTapUtils.sendEventWithExtra("diy_free_trial", "screen_name", "pricing_screen");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the in-flight purchase SKU so onCreate can restore it.
        outState.putString("purchase_sku", purchaseSku);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows a toast and closes the screen; used for every case where no plan can be offered.
     */
    private void showPlanUnavailable() {
        ToastUtils.showMessage(R.string.plan_info_not_available);
        finish();
    }

    @Override
    public void onDestroy() {
        // Nulling the manager makes the later null checks in onBillingReady and the click listener
        // skip billing calls.
        if (paymentManager != null) {
            paymentManager.destroy();
        }
        paymentManager = null;
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBillingReady() {
        // An empty map means no plan had a Google Pay SKU, so there is nothing to query and the
        // screen closes.
        if (!skuLorneVikMap.isEmpty()) {
            if (paymentManager != null) {
                // Queries subscription details for every mapped SKU, with this activity receiving
                // the result in onSkuDetailsResponse.
                paymentManager.querySkus("subs", new ArrayList<>(skuLorneVikMap.keySet()), this);
            }
        } else {
            ViewUtils.hide(findViewById(R.id.lav_diy_loader));
            showPlanUnavailable();
        }
    }

    @Override
    public void onPurchasesUpdated(List<? extends Purchase> purchases, int responseCode) {
        // Logs only when a purchase was launched from this screen and the response code is not
        // zero.
        if (purchaseSku != null && !StringsKt.isBlank(purchaseSku) && responseCode != 0) {
            CrittericismUtils.logHandledException(new Exception("onPurchasesUpdated " +
                    responseCode + " purchases=" + purchases.size()));
        }
        long latestTime = 0L;
        for (Purchase purchase : purchases) {
            // Uses >= so that, for equal purchase times, the later purchase in the list becomes
            // selectedSku.
            if (purchase.getPurchaseTime() >= latestTime && skuLorneVikMap.containsKey(skuOf(purchase))) {
                selectedSku = skuOf(purchase);
                latestTime = purchase.getPurchaseTime();
            }

            // Case-insensitive match against the pending SKU; the plan itself is looked up by the
            // exact pending SKU.
            if (StringsKt.equals(skuOf(purchase), purchaseSku, true)) {
                LorneVik planEntry = skuLorneVikMap.get(purchaseSku);
                if (planEntry != null) {
                    setResult(RESULT_OK);
                    DiyPaymentSuccessActivity.start(this, planEntry, null, purchase.getOriginalJson(), null, false, null, null);
                    finish();
                }
                // Stops scanning once the pending purchase is found, even when no plan matches it,
                // so later purchases are neither covered nor considered for selectedSku.
                break;
            } else {
                if (skuLorneVikMap.containsKey(skuOf(purchase)) &&
                        !coveredSkus.contains(skuOf(purchase))) {
                    coveredSkus.add(skuOf(purchase));
                    // With orderedSkus [a, b, c], buying b adds b and then a, giving two of three
                    // covered; buying c as well adds c, so all three are covered and the view
                    // model is told.
                    int indexOf = orderedSkus.indexOf(skuOf(purchase));
                    if (indexOf >= 0) {
                        // A purchased plan also covers every plan ordered before it
                        for (int i = 0; i < indexOf; i++) {
                            String sku = orderedSkus.get(i);
                            if (!coveredSkus.contains(sku)) {
                                coveredSkus.add(sku);
                            }
                        }

                        if (coveredSkus.size() == orderedSkus.size()) {
                            viewModel.onAllPlansCovered();
                        }
                    }
                }
            }
        }
        // Cleared after every update, so only the first update after a launch can open the success
        // screen.
        purchaseSku = null;
    }

    /**
     * Keeps only offers with a non-blank free-trial period, despite the local name; callers treat
     * the result as the free-trial offers.
     */
    private List<SkuDetails> filterBlankItems(List<SkuDetails> list) {
        List<SkuDetails> listWithoutNullOrEmpty = new ArrayList<>();

        for (SkuDetails skuDetail : list) {
            String value = skuDetail.getFreeTrialPeriod();
            if (value != null && !StringsKt.isBlank(value)) {
                listWithoutNullOrEmpty.add(skuDetail);
            }
        }
        return listWithoutNullOrEmpty;
    }

    @Override
    public void onTokenConsumed(String token, int responseCode) {
    }

    /**
     * Splits the returned offers: free-trial ones get the trial card layout when plans are shown,
     * and the rest stay in list and get the regular card layout.
     */
    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
        ViewUtils.hide(findViewById(R.id.lav_diy_loader));
        // A null list means no details could be obtained, so the screen closes.
        if (list == null) {
            showPlanUnavailable();
            return;
        }

        List<SkuDetails> skuDetailsWithoutNullOrEmpty = filterBlankItems(list);
        // Removes the free-trial offers from the caller's list, leaving only regular offers in it.
        for (SkuDetails skuDetail : skuDetailsWithoutNullOrEmpty) {
            list.remove(skuDetail);
        }

        AsyncLayoutInflater inflater = new AsyncLayoutInflater(this);

        // Sort the list in ascending order of price
        if (list.size() > 1) {
            // Prices of 4,990,000 and 1,990,000 micros sort the 1,990,000 offer first.
            Collections.sort(list, (first, second) ->
                    Long.compare(first.getPriceAmountMicros(), second.getPriceAmountMicros()));
        }

        ViewUtils.show(findViewById(R.id.tv_diy_choose_plan));

        final int greenColor = ContextCompat.getColor(this, R.color.diy_green);

        // Mutable holders shared by the inflation callbacks: totalCount counts requested cards and
        // inflatedCount counts finished ones, so the impression event fires once the last card is
        // added.
        final Ref.IntRef inflatedCount = new Ref.IntRef();
        inflatedCount.element = 0;
        final Ref.IntRef totalCount = new Ref.IntRef();
        totalCount.element = 0;

        // Shared by every card; the plan is read from the clicked view's tag, which each inflation
        // callback sets.
        final View.OnClickListener listener = view -> {
            Object tag = view.getTag(R.id.tag_object);
            LorneVik planEntry = tag instanceof LorneVik ? (LorneVik) tag : null;

            if (planEntry == null) {
                ToastUtils.showMessage(R.string.plan_info_not_available);
                return;
            }
            // Analytics reports the plan's display order, or -1 when there is none.
            Info clickedInfo = planEntry.getInfo();
            CleverTapUtils.sendEventWithExtra("diy_pricing_screen", "button_click",
                    clickedInfo != null && clickedInfo.getDisplayOrder() != null ? clickedInfo.getDisplayOrder() : -1);
            Info planInfo = planEntry.getInfo();
            if (planInfo != null) {
                String sku = planInfo.getGooglePaySku();
                if (sku != null) {
                    // Recorded before launching so onPurchasesUpdated can recognise the resulting
                    // purchase.
                    purchaseSku = sku;
                    if (paymentManager != null) {
                        // Passes selectedSku as the plan currently owned, null when none has been
                        // seen.
                        paymentManager.launchPurchase(sku, selectedSku, "subs");
                    }
                    CleverTapUtils.sendEventWithExtra("diy_pricing_screen", "initiated_payment",
                            planEntry.getInfo().getPriceText());
                    return;
                }
            }
            ToastUtils.showMessage(R.string.plan_info_not_available);
        };

        final LinearLayout llPlanPricing = (LinearLayout) findViewById(R.id.ll_plan_pricing);
        // Cleared so repeated detail responses do not stack cards.
        llPlanPricing.removeAllViews();

        if (shouldShowPlans()) {
            for (final SkuDetails skuDetail : skuDetailsWithoutNullOrEmpty) {
                // Rechecked on each pass; once it turns false the whole method returns, skipping
                // the regular cards too.
                if (!shouldShowPlans()) return;
                // Only SKUs that map to a plan and are not yet covered get a card.
                if (skuLorneVikMap.containsKey(skuDetail.getSku()) &&
                        !coveredSkus.contains(skuDetail.getSku())) {
                    totalCount.element = totalCount.element + 1;
                    // Inflates off the main thread; the callback fills in the card and adds it to
                    // the container in the order the callbacks arrive.
                    inflater.inflate(
                            R.layout.layout_ft_diy_plan_item,
                            llPlanPricing,
                            new AsyncLayoutInflater.OnInflateFinishedListener() {
                                @Override
                                public void onInflateFinished(View view, int resId, ViewGroup parent) {
                                    try {
                                        // A SKU no longer in the map produces no card and does not
                                        // advance inflatedCount.
                                        LorneVik planEntry = skuLorneVikMap.get(skuDetail.getSku());
                                        if (planEntry == null) {
                                            return;
                                        }
                                        Info titleInfo = planEntry.getInfo();
                                        ((TextView) view.findViewById(R.id.tv_ft_diy_name)).setText(
                                                HMeStringUtils.fromHtml(titleInfo != null ? titleInfo.getTitle() : null));
                                        BaseInfo descriptionInfo = planEntry.getBaseInfo();
                                        ((TextView) view.findViewById(R.id.tv_ft_diy_description)).setText(
                                                HMeStringUtils.fromHtml(descriptionInfo != null
                                                        ? descriptionInfo.getDescription() : null));

                                        // Each card holds its plan in its tag, which the shared
                                        // listener reads back.
                                        view.findViewById(R.id.ll_ft_primaryaction).setOnClickListener(listener);
                                        view.findViewById(R.id.ll_ft_primaryaction).setTag(R.id.tag_object, planEntry);

                                        // Starts the card invisible so it can fade in after it is
                                        // added.
                                        view.animate()
                                                .alpha(0f)
                                                .setDuration(0L)
                                                .start();
                                        llPlanPricing.addView(view);
                                        // Fade-in waits 200 ms and runs 500 ms, posted so it
                                        // starts after the view is attached.
                                        view.post(() -> {
                                            try {
                                                view.animate().alpha(1f).setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(200L).setDuration(500L).start();
                                            } catch (Exception e) {
                                                CrittericismUtils.logHandledException(e);
                                            }
                                        });
                                        inflatedCount.element = inflatedCount.element + 1;
                                        // Once the last requested card is done, reports how many
                                        // cards are visible, and closes the screen if none were
                                        // added.
                                        if (inflatedCount.element >= totalCount.element) {
                                            CleverTapUtils.sendEventWithExtra("diy_pricing_screen", "impression", llPlanPricing.getChildCount());
                                            if (llPlanPricing.getChildCount() == 0) {
                                                showPlanUnavailable();
                                            }
                                        }
                                    } catch (Exception e) {
                                        CrittericismUtils.logHandledException(e);
                                    }
                                }
                            }
                    );
                }
            }
        }

        // Regular offers, sorted by price, each get the standard card layout.
        for (final SkuDetails skuDetail : list) {
            if (skuLorneVikMap.containsKey(skuDetail.getSku()) &&
                    !coveredSkus.contains(skuDetail.getSku())) {
                totalCount.element = totalCount.element + 1;

                inflater.inflate(
                        R.layout.layout_diy_plan_item,
                        llPlanPricing,
                        new AsyncLayoutInflater.OnInflateFinishedListener() {
                            @Override
                            public void onInflateFinished(View view, int resId, ViewGroup parent) {
                                try {
                                    LorneVik planEntry = skuLorneVikMap.get(skuDetail.getSku());
                                    if (planEntry == null) {
                                        return;
                                    }
                                    Info titleInfo = planEntry.getInfo();
                                    ((TextView) view.findViewById(R.id.tv_diy_name)).setText(
                                            HMeStringUtils.fromHtml(titleInfo != null ? titleInfo.getTitle() : null));
                                    BaseInfo descriptionInfo = planEntry.getBaseInfo();
                                    ((TextView) view.findViewById(R.id.tv_diy_description)).setText(
                                            HMeStringUtils.fromHtml(descriptionInfo != null
                                                    ? descriptionInfo.getDescription() : null));

                                    view.findViewById(R.id.ll_primaryaction).setOnClickListener(listener);
                                    view.findViewById(R.id.ll_primaryaction).setTag(R.id.tag_object, planEntry);

                                    TextView recommendedView = (TextView) view.findViewById(R.id.tv_diy_recommended);
                                    Drawable drawable = recommendedView.getBackground();
                                    // Tints the badge background with the green colour, keeping
                                    // the drawable's shape but replacing its colour.
                                    drawable.setColorFilter(greenColor, PorterDuff.Mode.SRC_IN);
                                    UIUtils.setViewBackground((TextView) view.findViewById(R.id.tv_diy_recommended), drawable);

                                    Info recommendedInfo = planEntry.getInfo();
                                    // The badge shows only on the card whose plan equals the view
                                    // model's recommended plan chosen from all loaded plans.
                                    if (recommendedInfo != null && planEntry.equals(viewModel.findRecommendedPlan(lorneVik.getDiyPlans()))) {
                                        ViewUtils.show(view.findViewById(R.id.tv_diy_recommended));
                                    } else {
                                        ViewUtils.hide(view.findViewById(R.id.tv_diy_recommended));
                                    }

                                    view.animate()
                                            .alpha(0f)
                                            .setDuration(0L)
                                            .start();
                                    llPlanPricing.addView(view);
                                    view.post(() -> {
                                        try {
                                            view.animate().alpha(1f).setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(200L).setDuration(500L).start();
                                        } catch (Exception e) {
                                            CrittericismUtils.logHandledException(e);
                                        }
                                    });
                                    inflatedCount.element = inflatedCount.element + 1;
                                    if (inflatedCount.element >= totalCount.element) {
                                        CleverTapUtils.sendEventWithExtra("diy_pricing_screen", "impression", llPlanPricing.getChildCount());
                                        if (llPlanPricing.getChildCount() == 0) {
                                            showPlanUnavailable();
                                        }
                                    }
                                } catch (Exception e) {
                                    CrittericismUtils.logHandledException(e);
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Fills the SKU order and SKU-to-plan map from the loaded plans, sets the plan title, and then
     * creates the billing manager, which must come last because onBillingReady reads the map.
     */
    private void populatePlans(DiyPlansResponse planCatalog) {
        lorneVik = planCatalog;
        List<LorneVik> sortedPlans = new ArrayList<>(planCatalog.getDiyPlans());
        // Kotlin compareValues sorts a null display order before any value, so orders 3, null, 1
        // become null, 1, 3.
        Collections.sort(sortedPlans, (first, second) -> {
            Info firstInfo = first.getInfo();
            Info secondInfo = second.getInfo();
            return ComparisonsKt.compareValues(
                    firstInfo != null ? firstInfo.getDisplayOrder() : null,
                    secondInfo != null ? secondInfo.getDisplayOrder() : null);
        });
        // Plans without a SKU are left out of the order and so are never implied by another
        // purchase.
        for (LorneVik planEntry : sortedPlans) {
            Info planInfo = planEntry.getInfo();
            if (planInfo != null) {
                String sku = planInfo.getGooglePaySku();
                if (sku != null) {
                    orderedSkus.add(sku);
                }
            }
        }

        skuLorneVikMap.clear();

        // The title uses the first plan's display name in response order, not sorted order,
        // falling back to a default string when it is missing or blank.
        String planName = getString(R.string.obvivio_premium);
        if (!planCatalog.getDiyPlans().isEmpty()) {
            Info firstInfo = planCatalog.getDiyPlans().get(0).getInfo();
            String name = firstInfo != null ? firstInfo.getDisplayName() : null;
            if (name != null && !StringsKt.isBlank(name)) {
                planName = name;
            }
        }
        ((TextView) findViewById(R.id.tv_diy_plan_name)).setText(planName);

        // If two plans share a SKU, the later one in the response replaces the earlier one.
        for (LorneVik planEntry : planCatalog.getDiyPlans()) {
            Info planInfo = planEntry.getInfo();
            if (planInfo != null) {
                String sku = planInfo.getGooglePaySku();
                if (sku != null) {
                    skuLorneVikMap.put(sku, planEntry);
                }
            }
        }

        paymentManager = new BillingManager(this, this);
    }

    /**
     * Handles a purchase completed elsewhere by closing this screen and opening the success screen
     * without a plan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(PlanPurchasedEvent event) {
        Context context = this;
        // Ignores the event when the activity is already finished.
        if (ObvivioUtils.isFinished(context)) {
            return;
        }

        ViewUtils.hide(findViewById(R.id.lav_diy_loader));
        dismissProgressDialog();
        Intent intent = new Intent(context, DiyPaymentSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    /** The purchase's sku: the first of its products. */
    private static String skuOf(Purchase purchase) {
        List<String> products = purchase.getProducts();
        // Returns null for a purchase with no products.
        return products.isEmpty() ? null : products.get(0);
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Stores the plan type as the "type" extra that readArguments reads into planType.
         */
        public final Intent createIntent(Context context, String planType) {
            Intent intent = new Intent(context, LorneVikDetailActivity.class);
            intent.putExtra("type", planType);
            return intent;
        }
    }
}
