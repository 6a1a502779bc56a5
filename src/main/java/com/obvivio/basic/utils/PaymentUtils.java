/*
 * Gathers the app's plan and payment helpers. It reads the cached plan catalogue from
 * CategoryPlansPreference, turns a chosen plan and month into checkout extras and price
 * breakdowns, saves coupon and forced-subscription data from deep-link bundles, decides which
 * payment gateways and subscription options apply, and starts refreshes after purchases. The two
 * price routines, getCheckoutIntentWithGateways and getDiscountedAndDiscountAmount, follow one
 * order: list or server amount, minus included-kit cashback, plan or in-app discount, copay and BU
 * discounts on one shared base, cashback added back, then the upgrade deduction. The refresh entry
 * points chain into each other: startRefreshAfterPlanActivation calls startPlansRefresh, which
 * calls startRefreshAfterCorpChallengeJoin, which clears and refetches plan data through
 * refreshAllPlanRelatedData. The class declares no fields, so all its state lives in the
 * preference singletons it calls.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;

import com.android.billingclient.api.Purchase;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.AnalyticsUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.MapBuilder;
import com.obvivio.base.utils.NumberFormats;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.diet_plan.DpUtils;
import com.obvivio.basic.diy.data.persistence.LorneVikPreference;
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaPreference;
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils;
import com.obvivio.basic.helpers.ExpertConnectHelper;
import com.obvivio.basic.locale.CurrencyInfo;
import com.obvivio.basic.locale.UserLocaleData;
import com.obvivio.basic.models.PaymentStructureBreak;
import com.obvivio.basic.payment.CheckoutActivityV2;
import com.obvivio.basic.payment.ProcessPaymentResponseActivity;
import com.obvivio.basic.payment.models.GatewayParams;
import com.obvivio.basic.payment.models.Params;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.CouponPreferences;
import com.obvivio.basic.persistence.MicroPlansPreference;
import com.obvivio.basic.persistence.ForcedSubscriptionPreference;
import com.obvivio.basic.plans.discounts.DiscountsPreference;
import com.obvivio.basic.plans.model.AllPlansResponse;
import com.obvivio.basic.plans.model.AvailableMonth;
import com.obvivio.basic.plans.model.Category;
import com.obvivio.basic.plans.model.CategoryResponse;
import com.obvivio.basic.plans.model.ExtraMonth;
import com.obvivio.basic.plans.model.IncludedKit;
import com.obvivio.basic.plans.model.Info;
import com.obvivio.basic.plans.model.PlansV3EachPlan;
import com.obvivio.basic.plans.model.RecurringPayment;
import com.obvivio.basic.plans.persistance.CategoryPlansPreference;
import com.obvivio.basic.premium_onboarding.PremiumPreference;
import com.obvivio.basic.referral.ReferralUtils;
import com.obvivio.basic.referral.ReferralManager;
import com.obvivio.basic.reminder.data.utils.ReminderUtils;
import com.obvivio.basic.rest.models.MicroPlansResponse;
import com.obvivio.basic.services.RefreshEverythingJobIntentService;
import com.obvivio.freemium.FreemiumDataStore;
import com.obvivio.freemium.Freemium__DiKtKt;
import com.obvivio.freemium.UtilsKtKt;
import com.obvivio.dortarix.data.model.DortarixPayload;

import app.plans.api.PlansApiClient;

import app.payment.api.PaymentApiClient;

import com.obvivio.basic.plans.event.PlanDetailsEvent;

import app.dashboard.fab.FabOptionsPreference;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.base.rx.BaseErrorObserver;
import app.base.rx.ErrorAwareObserver;
import app.media.workout.RxUtils;

import app.ui.events.ChatOpenedEvent;

import payment.WebPaymentParamsKtKt;

import retrofit2.Response;

import app.billing.BillingManager;

import app.featureflags2.FeatureFlagPreferences;

import app.sync2.GroupSyncController;

import app.sync4.MealTypeUtils;

import app.splash.SplashTriggerManager;

import app.snap.events.SnapConfigParams;

import app.shortcuts.ShortcutHelper;

import session.AppSession;

import sessions.SessionHelper;

import ordermanagement.LocalDataSource;

import app.share.BranchHolder;
import com.obvivio.mealtype.MealTypeHelper;

import json.GsonProvider;

import payment2.PaymentResult;

import payment.PaymentGateway;

import freemium.FreemiumApiHolder;

public class PaymentUtils {

    /**
     * Copies the deep link's include_ids value into couponPref, but only when shouldApply is true;
     * otherwise the stored list is left as it was. The value may arrive as an int or as a string,
     * so both reads are tried.
     */
    @VisibleForTesting
    public static void checkAndUpdateCouponForIncludedIds(CouponPreferences couponPref, Bundle bundle, boolean shouldApply) {
        // Bundle.getInt returns the default 0 when the key is absent or holds a non-int value, so
        // "0" means the int read found nothing usable.
        String planIds = String.valueOf(bundle.getInt("include_ids", 0));
        if (planIds.equals("0")) {
            // Falls back to the string form. A real int 0 also lands here and then reads null,
            // because the key holds no string.
            planIds = bundle.getString("include_ids", null);
        }
        if (shouldApply) {
            // A non-empty id list replaces the stored one. An empty or missing list clears it, and
            // the null check skips the write when nothing is stored.
            if (ObvivioUtils.isNotEmpty(planIds)) {
                couponPref.setDiscountIncludedPlans(planIds);
            } else {
                if (couponPref.getDiscountIncludedPlans() != null) {
                    couponPref.setDiscountIncludedPlans(null);
                }
            }
        }
    }

    /**
     * Wipes cached plan, discount, coupon, micro-plan and FAB option data and the dashboard
     * override URL, so later fetches start from nothing. clearMealTypes also clears
     * ReferralManager, and importantOnly also resets the DIY plans response in LorneVikPreference.
     * refreshAllPlanRelatedData always passes true for the first flag.
     */
    public static void clearPlanRelatedPrefs(boolean clearMealTypes, boolean importantOnly) {
        CategoryPlansPreference.getInstance().clear();
        DiscountsPreference.getInstance().clear();
        CouponPreferences.getInstance().clear();
        MicroPlansPreference.getInstance().clear();
        if (clearMealTypes) {
            ReferralManager.getInstance().clear();
        }
        if (importantOnly) {
            LorneVikPreference.getInstance().setDiyPlansResponse(null).applyChanges();
        }
        new FabOptionsPreference(ObvivioApp.getInstance()).clear();
        HmePref.Companion.getInstance().setObDashboardOverrideUrl(null, true);
    }

    /**
     * Fetches one plan by id and answers each outcome with a PlanDetailsEvent. The event carries
     * the plan only when the HTTP response is successful and has a body. A failed response, an
     * empty body or a stream error each post null, so listeners only need to handle the event.
     */
    public static void fetchPlanDetails(int planId) {
        PaymentApiClient.INSTANCE.getPlanDetails(planId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseErrorObserver<Response<PlansV3EachPlan>>() {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the base observer's error handling happens
                        // before the null event is posted.
                        super.onError(e);
                        new PlanDetailsEvent(null).post();
                    }

                    @Override
                    public void onNext(Response<PlansV3EachPlan> response) {
                        PlansV3EachPlan plan = response.body();
                        // A successful status with an empty body is treated the same as a failure.
                        if (response.isSuccessful() && plan != null) {
                            new PlanDetailsEvent(plan).post();
                        } else {
                            new PlanDetailsEvent(null).post();
                        }
                    }
                });
    }

    /**
     * Convenience overload that always refreshes referral data as well.
     */
    public static void fetchPlanRelatedData(boolean isJoiningChallenge) {
        fetchPlanRelatedData(isJoiningChallenge, true);
    }

    /**
     * Starts several network requests that do not wait for one another, and returns before any of
     * them finishes. Only the micro-plans result is saved here.
     */
    public static void fetchPlanRelatedData(boolean isJoiningChallenge, boolean refreshPlans) {
        PlansApiClient.fetchMicroPlans()
                .compose(RxUtils.applySchedulersSingle())
                .subscribe(new ErrorAwareObserver<Response<MicroPlansResponse>>() {
                    @Override
                    public void onSuccess(@NonNull Response<MicroPlansResponse> microPlansResponse) {
                        super.onSuccess(microPlansResponse);
                        // Error responses are ignored, leaving MicroPlansPreference as it already
                        // was.
                        if (microPlansResponse.isSuccessful()) {
                            MicroPlansPreference.getInstance().setPlansInfo(microPlansResponse.body());
                        }
                    }
                });

        // The all-plans request runs with a null argument. This observer adds nothing to
        // ErrorAwareObserver, so no result is stored here.
        PlansApiClient.fetchAllPlans(null)
                .compose(RxUtils.applySchedulersSingle())
                .subscribe(new ErrorAwareObserver<Response<AllPlansResponse>>() {});

        // refreshPlans gates only fetchAndSaveReferralData; refreshReferralInfo below runs on
        // every call.
        if (refreshPlans) {
            ReferralUtils.fetchAndSaveReferralData(true);
        }
        ReferralUtils.refreshReferralInfo(true);
        // Meal preferences sync only when joining; refreshAllPlanRelatedData passes its isDiyJoin
        // flag here.
        if (isJoiningChallenge) {
            MealTypeHelper.INSTANCE.syncUserMealPreferences();
        }
    }

    /**
     * Reads coupon information contained in given bundle and saves it.
     *
     * @param bundle Contains coupon data
     * @return true if the bundle contained a coupon code
     */
    public static boolean getAndSaveCouponData(Bundle bundle) {
        // shouldApply collects whether any coupon field differs from what couponPref already
        // holds. It decides whether the include-id list is written and whether changes are applied
        // and announced. hasSaved tracks only the coupon code.
        CouponPreferences couponPref = CouponPreferences.getInstance();
        boolean hasSaved = false;
        boolean shouldApply;

        // Forced subscription is switched on only when the flag is true and an expiry string is
        // present; a missing expiry leaves the preference untouched.
        boolean subscriptionEnabled = DeepLinkUtils.getBooleanFromDeepLink(bundle, "subscription_enable", false);
        if (subscriptionEnabled) {
            String expiry = bundle.getString("subscription_expiry", null);
            if (ObvivioUtils.isNotEmpty(expiry)) {
                ForcedSubscriptionPreference.getInstance().setForcedSubscriptionEnabled(true);
                ForcedSubscriptionPreference.getInstance().setForcedSubscriptionExpiryTime(expiry);
            }
        }

        String couponCode = bundle.getString("coupon_code", null);
        if (ObvivioUtils.isNotEmpty(couponCode)) {
            String oldCode = couponPref.getKnownCouponCode();
            // The code is trimmed before it is compared and saved, and the comparison ignores
            // case. For example, a stored "save10" and an incoming " SAVE10 " give shouldApply
            // false, yet hasSaved is still true and the trimmed code is written.
            couponCode = couponCode.trim();
            hasSaved = true;
            shouldApply = !couponCode.equalsIgnoreCase(oldCode);
            couponPref.setKnownCouponCode(couponCode);
        } else {
            shouldApply = false;
        }

        // -1 marks a missing value, and zero or negative discounts are ignored, so they never
        // overwrite the stored percentage. Example: stored 10 and incoming 15 sets shouldApply and
        // saves 15, while incoming 10 changes nothing.
        int discountPercent = bundle.getInt("discount", -1);
        if (discountPercent > 0) {
            shouldApply = shouldApply || couponPref.getDiscountPercentage() != discountPercent;
            couponPref.setDiscountPercentage(discountPercent);
        }

        // Expiry sources are tried in a fixed order: expiry_iso, then expiry, then expires_in.
        // Only the first one present is used.
        String expiryIso = bundle.getString("expiry_iso", null);
        if (!ObvivioUtils.isEmpty(expiryIso)) {
            Calendar cal = CalendarUtils.getCalendarFromCouponStr(expiryIso);
            // An expiry string that CalendarUtils cannot parse gives a null Calendar and still
            // counts as a change.
            shouldApply = shouldApply || (cal == null || !cal.equals(couponPref.getKnownCouponCodeExpiry()));
            couponPref.setKnownCouponCodeExpiry(expiryIso);
        } else {
            String expiry = bundle.getString("expiry", null);
            if (expiry == null) {
                // expires_in counts days from now. A value of 3 stores the end of the day three
                // days ahead, and 0 stores the end of today. This branch always sets shouldApply,
                // even when the resulting date equals the stored one.
                int expiresIn = bundle.getInt("expires_in", -1);
                if (expiresIn >= 0) {
                    Calendar now = DateUtils2.getCalendar();
                    now.add(Calendar.DAY_OF_MONTH, expiresIn);
                    shouldApply = true;
                    couponPref.setKnownCouponCodeExpiry(CalendarUtils.getApiTransferDateFormatted(DateUtils2.getEndOfDay(now.getTime()).getTime()));
                }
            } else {
                Calendar cal = couponPref.getKnownCouponCodeExpiry();
                // Here the stored expiry is compared with the parsed incoming string, and a
                // missing stored expiry counts as a change.
                shouldApply = shouldApply || (cal == null || !cal.equals(CalendarUtils.getCalendarFromCouponStr(expiry)));
                couponPref.setKnownCouponCodeExpiry(expiry);
            }
        }

        // Must run after every field has been compared, because it relies on the final
        // shouldApply.
        checkAndUpdateCouponForIncludedIds(couponPref, bundle, shouldApply);

        // applyChanges and ChatOpenedEvent run only when something differed; an unchanged deep
        // link skips both.
        if (shouldApply) {
            couponPref.applyChanges();
            new ChatOpenedEvent().send();
        }

        // Reports whether a coupon code was present, not whether anything changed.
        return hasSaved;
    }

    /**
     * Returns the first entry whose month count equals monthsChosen, or null if none matches.
     * getInfo() and getAvailableMonths() are used without null checks, so both must be non-null.
     */
    @Nullable
    public static AvailableMonth getAvailableMonth(@NonNull PlansV3EachPlan plansV3EachPlan, int monthsChosen) {
        List<AvailableMonth> availableMonthList = plansV3EachPlan.getInfo().getAvailableMonths();
        AvailableMonth monthInfoChosen = null;
        for (AvailableMonth availableMonth : availableMonthList) {
            if (availableMonth.getMonths() == monthsChosen) {
                monthInfoChosen = availableMonth;
                break;
            }
        }
        return monthInfoChosen;
    }

    /**
     * Looks up a category by id in the cached category plans. Returns null when nothing is cached,
     * the list is empty, or no category with non-null info matches.
     */
    @Nullable
    public static Category getCategoryData(int categoryId) {
        CategoryResponse categoryResponse = CategoryPlansPreference.getInstance().getCategoryPlans();
        if(categoryResponse == null) {
            return null;
        }

        List<Category> categories = categoryResponse.getCategoryPlans();
        if(categories == null || categories.isEmpty()) {
            return null;
        }

        for (Category category : categories) {
            // A category without info cannot be matched by id, so it is skipped rather than
            // dereferenced.
            if(category.getCategoryInfo() == null) {
                continue;
            }

            if(categoryId == category.getCategoryInfo().getCategoryId()) {
                return category;
            }
        }

        return null;
    }

    /**
     * Same as getCheckoutIntentWithGateways, with a null gateways extra.
     */
    @Nullable
    public static Intent getCheckoutIntent(Context context, PlansV3EachPlan plan,
                                           AvailableMonth monthInfoChosen, boolean isMicroPlansDetailsPitched,
                                           ExtraMonth extraMonthInfoChosen, String coachEmail, boolean viaActivityDeepLink) {
        return getCheckoutIntentWithGateways(context, plan, monthInfoChosen, isMicroPlansDetailsPitched, extraMonthInfoChosen, coachEmail, null, viaActivityDeepLink);
    }

    /**
     * Builds the CheckoutActivityV2 intent with the plan, the chosen month, the display rows and
     * the final payable amount. Returns null when plan, monthInfoChosen or the plan info is
     * missing. A non-null extraMonthInfoChosen marks a buddy plan: its discount is used instead of
     * the month's, and the base price doubles.
     */
    @Nullable
    public static Intent getCheckoutIntentWithGateways(Context context, PlansV3EachPlan plan,
                                           AvailableMonth monthInfoChosen, boolean isMicroPlansDetailsPitched,
                                           ExtraMonth extraMonthInfoChosen, String coachEmail, String gateways, boolean viaActivityDeepLink) {
        if (plan != null && monthInfoChosen != null) {
            Intent checkoutIntent = new Intent(context, CheckoutActivityV2.class);
            Info planInfo = plan.getInfo();
            if (planInfo == null) {
                return null;
            }

            checkoutIntent.putExtra("planId", plan.getId());
            checkoutIntent.putExtra("plan", plan);
            if (extraMonthInfoChosen != null) {
                checkoutIntent.putExtra("extra_month", extraMonthInfoChosen);
            }
            checkoutIntent.putExtra("monthInfoChosen", monthInfoChosen);
            checkoutIntent.putExtra("checkout_type", 1);
            // gateways may be null; getCheckoutIntent always passes null.
            checkoutIntent.putExtra("gateways", gateways);
            checkoutIntent.putExtra("checkout_from_deeplink", viaActivityDeepLink);
            checkoutIntent.putExtra("is_plan_pitched", isMicroPlansDetailsPitched);

            int planAmountPerMonth = planInfo.getAmount();
            int months = monthInfoChosen.getMonths();

            int discount;
            if (extraMonthInfoChosen != null) {
                discount = extraMonthInfoChosen.getDiscount();
            } else {
                discount = monthInfoChosen.getDiscount();
            }
            int copayDiscount = monthInfoChosen.getCopayDiscount();
            int buDiscount = monthInfoChosen.getBuDiscount();

            // Worked example: 1000 per month for 3 months gives planAmount 3000, and a buddy plan
            // makes planTotalAmount 6000.
            int planAmount = planAmountPerMonth * months;
            int planTotalAmount;
            if (extraMonthInfoChosen == null) {
                // one for individual plan
                planTotalAmount = planAmount;
            } else {
                // another for buddy plan
                planTotalAmount = planAmount * 2;
            }

            // A non-zero server amount overrides both computed totals, including the buddy
            // doubling. For example, an amount of 2700 replaces either 3000 or 6000.
            if(monthInfoChosen.getAmount() != 0) {
                // Override baseAmount with amount sent from server.
                planTotalAmount = monthInfoChosen.getAmount();
            }

            ArrayList<PaymentStructureBreak> paymentStructure = new ArrayList<>();
            ArrayList<PaymentStructureBreak> discountStructure = new ArrayList<>();

            String paidPlanTitle;

            if (extraMonthInfoChosen == null) {
                paidPlanTitle = context.getString(R.string.plan_duration_months, months).toLowerCase();
            } else {
                paidPlanTitle = context.getString(R.string.buddy_plan_duration_months, months).toLowerCase();
            }

            // For a buddy plan the first row shows a single share (planAmount) rather than the
            // doubled total. For an individual plan it shows planTotalAmount, which may be the
            // server override.
            paymentStructure.add(new PaymentStructureBreak(paidPlanTitle, extraMonthInfoChosen == null ? planTotalAmount : planAmount));

            // A coach email adds a second row holding another single share, and passes the email
            // on as buddy_email.
            if (!ObvivioUtils.isEmpty(coachEmail)) {
                paidPlanTitle = context.getString(R.string.buddy_plan_duration_months_with_email, months, coachEmail).toLowerCase();
                paymentStructure.add(new PaymentStructureBreak(paidPlanTitle, planAmount));
                checkoutIntent.putExtra("buddy_email", coachEmail);
            }

            // A row built with the boolean-only constructor follows the plan rows and comes before
            // the cashback and discount rows.
            paymentStructure.add(new PaymentStructureBreak(true));
            // Cashback from included kits is taken off before the percentage discounts, so they
            // are computed on the smaller amount; it is added back later. Example: a total of 3000
            // with kits worth 500 gives payableAmount 2500, and a cashback row carrying 2500 is
            // added.
            int totalCashbackAmount = getTotalCashbackAmount(plan);
            float payableAmount = planTotalAmount - totalCashbackAmount;
            // Subtract cashback display
            if(planTotalAmount != payableAmount) {
                String cashbackText = context.getString(R.string.cashback_title);
                String cashBackTextDescription = context.getString(R.string.cashback_description);
                paymentStructure.add(new PaymentStructureBreak(cashbackText, payableAmount, cashbackText, cashBackTextDescription));
            }

            int amountAfterInAppDiscount = monthInfoChosen.getAmountAfterInAppDiscount();
            // A percentage discount applies only when the month has no in-app discounted amount; a
            // positive in-app amount always takes precedence.
            if (discount > 0 && amountAfterInAppDiscount == 0) {
                // couponDiscount is whatever ObvivioUtils.getDiscountedAmount takes off. If it
                // returns 2250 for 10% of 2500, the row shows -250 and payableAmount becomes 2250.
                float discountedAmount = ObvivioUtils.getDiscountedAmount(payableAmount, discount);
                float couponDiscount = payableAmount - discountedAmount;
                String text = context.getString(R.string.coupon_discount_percent, discount);
                discountStructure.add(new PaymentStructureBreak(text, -couponDiscount));
                payableAmount -= couponDiscount;
            } else if (amountAfterInAppDiscount > 0) {
                // The in-app difference is measured from planTotalAmount, which still includes
                // cashback, while payableAmount already has the cashback removed. Adding the
                // cashback back later makes the net equal the server amount when no other
                // deductions apply. Example: total 3000, in-app amount 2400, cashback 500 gives
                // 2500 - 600 = 1900, then +500 = 2400.
                int diff = planTotalAmount - amountAfterInAppDiscount;
                String text = monthInfoChosen.getInAppDiscount() + "% " + context.getString(R.string.in_app_discount);
                discountStructure.add(new PaymentStructureBreak(text, -diff));
                payableAmount -= diff;
            }

            // Copay and BU discounts are both computed on the amount left after the plan discount
            float discountBase = payableAmount;
            // Each discount takes its own share of the same base, so the two add rather than
            // compound. Example: base 2000 with 10% copay and 5% BU; if the helper returns 1800
            // and 1900, 200 and 100 come off, leaving 1700.
            if (copayDiscount > 0) {
                float discountedAmount = ObvivioUtils.getDiscountedAmount(discountBase, copayDiscount);
                float couponDiscount = discountBase - discountedAmount;
                String text = planInfo.getCopayInvoiceText();
                discountStructure.add(new PaymentStructureBreak(text, -couponDiscount));
                payableAmount -= couponDiscount;
            }

            if (buDiscount > 0) {
                float discountedAmount = ObvivioUtils.getDiscountedAmount(discountBase, buDiscount);
                float couponDiscount = discountBase - discountedAmount;
                String text = planInfo.getBuInvoiceText();
                discountStructure.add(new PaymentStructureBreak(text, -couponDiscount));
                payableAmount -= couponDiscount;
            }

            // Adding in this pos to deduct after above discount deductions
            payableAmount += totalCashbackAmount;
            // The upgrade deduction is subtracted after the cashback is restored, as a flat amount
            // that no percentage scales. Its row uses the constructor that takes a trailing true.
            float upgradeDeduction = planInfo.getUpgradeDeduction();
            float displayUpgradeDeduction = upgradeDeduction;
            if(upgradeDeduction > 0) {
                String text = context.getString(R.string.upgrade_deduction);
                discountStructure.add(new PaymentStructureBreak(text, -upgradeDeduction, true));
                payableAmount -= displayUpgradeDeduction;
            }

            // amount_in_float carries the unrounded float; the formatted total below is only for
            // display.
            checkoutIntent.putExtra("amount_in_float", payableAmount);

            NumberFormat numberFormat = NumberFormats.getFormat();

            String currencyISO;
            // A missing currency info or symbol falls back to a fixed default symbol.
            if (planInfo.getCurrencyInfo() == null || planInfo.getCurrencyInfo().getSymbol() == null) {
                currencyISO = "\u20b9";
            } else {
                currencyISO = planInfo.getCurrencyInfo().getSymbol();
            }

            checkoutIntent.putExtra("total", context.getString(R.string.total_amount_with_currency, currencyISO, ObvivioUtils.getDisplayPrice(payableAmount, numberFormat)));
            // The title shows the per-month list price, not the discounted total.
            checkoutIntent.putExtra("android.intent.extra.TITLE", context.getString(R.string.plan_title_with_price, currencyISO, planInfo.getDisplayName(), numberFormat.format(planAmountPerMonth)));
            checkoutIntent.putExtra("payment_array_list", paymentStructure);
            checkoutIntent.putExtra("discount_array_list", discountStructure);
            checkoutIntent.putExtra("month", months);
            checkoutIntent.putExtra("plan_name", planInfo.getDisplayName());
            checkoutIntent.putExtra("plan_amount_per_month", context.getString(R.string.amount_per_month_with_currency, currencyISO, numberFormat.format(planAmountPerMonth)));

            return checkoutIntent;
        }

        return null;
    }

    /* Applies plan discounts, corporate discounts, coupon amount and referral amount in sequence.
     * The returned discount deduction amount represents all discounts (plan, corporate, coupon and upgrade deductions).
     */
    public static float[] getDiscountedAndDiscountAmount(PlansV3EachPlan plansV3EachPlan,
                                                         AvailableMonth monthInfoChosen,
                                                         int referralRewardAmount,
                                                         int amountLoan,
                                                         float couponDiscountAmount,
                                                         int couponDiscountOnType,
                                                         ExtraMonth extraMonthInfoChosen,
                                                         float upgradeDeduction) {

        // Returns [final payable amount, coupon deduction, total discount]. The referral reward
        // lowers index 0 but is never added to index 2. amountLoan is added to index 0 at the very
        // end, after every deduction.
        Info planInfo = plansV3EachPlan.getInfo();
        float[] amounts = new float[3]; // [0]=after Discount, [1]=coupon deduction, [2]=total discount deductions
        int months = monthInfoChosen.getMonths();
        int discount;
        if (extraMonthInfoChosen == null) {
            discount = monthInfoChosen.getDiscount();
        } else {
            discount = extraMonthInfoChosen.getDiscount();
        }
        int copayDiscount = monthInfoChosen.getCopayDiscount();
        int buDiscount = monthInfoChosen.getBuDiscount();
        float planAmountPerMonth = planInfo.getAmount();
        // Example: 1000 per month over 3 months gives 3000, or 6000 for a buddy plan.
        float baseAmount = planAmountPerMonth * months;

        if (extraMonthInfoChosen != null) {
            // To take care of buddy plan
            baseAmount *= 2;
        }

        // A non-zero in-app amount replaces the computed base outright, so the buddy doubling has
        // no effect in that case.
        int amountAfterInAppDiscount = monthInfoChosen.getAmountAfterInAppDiscount();

        // Discounted total of all.
        baseAmount = amountAfterInAppDiscount != 0 ? amountAfterInAppDiscount : baseAmount;

        // Cashback comes off before every percentage step and the coupon, and is restored just
        // before the referral.
        baseAmount -= getTotalCashbackAmount(plansV3EachPlan) ;

        float discountTotal = 0;
        // Example: base 2500 after cashback with a 10% discount. If getDiscountedAmount returns
        // 2250, then 250 goes into discountTotal and the base becomes 2250.
        if (discount > 0 && amountAfterInAppDiscount == 0) {
            float discountedAmount = ObvivioUtils.getDiscountedAmount(baseAmount, discount);
            float couponDiscount = baseAmount - discountedAmount;
            baseAmount -= couponDiscount;
            discountTotal += couponDiscount;
        } else if (amountAfterInAppDiscount > 0) {
            // With an in-app amount the base is already discounted, so only its gap from the list
            // price is recorded and the base itself is not changed again. The month's own amount
            // replaces the list price when it is positive, and buddy plans double the list price.
            int monthsPerPlan = (extraMonthInfoChosen == null) ? 1 : 2;
            float basePlanAmount = planAmountPerMonth * months * monthsPerPlan;
            int baseAmountObjectMonthInfo = monthInfoChosen.getAmount();
            if(baseAmountObjectMonthInfo > 0) {
                basePlanAmount = baseAmountObjectMonthInfo;
            }
            // baseAmount is taken here as it stands after the cashback subtraction above.
            float initialDiscount = basePlanAmount - baseAmount;
            discountTotal += initialDiscount;
        }

        // Copay and BU discounts are both computed on the amount left after the plan discount
        float discountBase = baseAmount;
        // Both percentages use discountBase, so they add rather than compound, which matches the
        // checkout breakdown.
        if (copayDiscount > 0) {
            float discountedAmount = ObvivioUtils.getDiscountedAmount(discountBase, copayDiscount);
            float couponDiscount = discountBase - discountedAmount;
            baseAmount -= couponDiscount;
            discountTotal += couponDiscount;
        }

        if (buDiscount > 0) {
            float discountedAmount = ObvivioUtils.getDiscountedAmount(discountBase, buDiscount);
            float couponDiscount = discountBase - discountedAmount;
            baseAmount -= couponDiscount;
            discountTotal += couponDiscount;
        }

        // A null exclude flag means coupons are allowed.
        Boolean excludeCoupon = monthInfoChosen.getExclude_coupons();
        if (excludeCoupon == null) {
            excludeCoupon = false;
        }
        // The coupon applies only when its amount is positive and the month allows coupons;
        // otherwise amounts[1] stays 0.
        if (couponDiscountAmount > 0 && !excludeCoupon) {
            float discountedCouponAmount = 0;
            // 1 = percentage discount
            if (couponDiscountOnType == 1) {
                discountedCouponAmount = ObvivioUtils.getDiscountedAmount(baseAmount, couponDiscountAmount);
            } else {
                // Absolute amount. Directly subtract.
                discountedCouponAmount = baseAmount - couponDiscountAmount;
            }
            // For the absolute type this difference is simply couponDiscountAmount. Example: base
            // 1800 with 200 off records 200 and leaves a base of 1600.
            float couponDiscount = baseAmount - (discountedCouponAmount);
            baseAmount -= couponDiscount;
            amounts[1] = couponDiscount;
            discountTotal += couponDiscount;
        }

        // Cashback is restored after the coupon step, so the coupon never applies to the kit
        // value.
        baseAmount += getTotalCashbackAmount(plansV3EachPlan);

        // Example: base 1600 plus cashback 500 gives 2100, and a referral of 100 leaves 2000. An
        // upgrade deduction of 300 then leaves 1700, and a loan of 0 keeps it there.
        baseAmount -= referralRewardAmount;

        // For upgrade deduction amount
        float discountedDeduction = 0f;
        // Only a positive upgrade deduction counts; zero or a negative value is ignored entirely.
        if (upgradeDeduction > 0) {
            discountedDeduction = upgradeDeduction;
            discountTotal += discountedDeduction;
        }
        float finalAmount = baseAmount - discountedDeduction;
        finalAmount += amountLoan;

        amounts[0] = finalAmount;
        amounts[2] = discountTotal;

        return amounts;
    }

    /**
     * Returns the first cached category without checking whether it has plans or info.
     */
    @Nullable
    public static Category getFirstAvailableCategoryData() {
        CategoryResponse categoryResponse = CategoryPlansPreference.getInstance().getCategoryPlans();
        if(categoryResponse == null) {
            return null;
        }
        List<Category> categories = categoryResponse.getCategoryPlans();
        if(categories == null || categories.isEmpty()) {
            return null;
        }

        return categories.get(0);
    }

    /**
     * Walks the categories in order and finds the first non-buddy plan that has at least one
     * available month. Returns that plan paired with its first month's count, or null when nothing
     * is cached or no plan qualifies.
     */
    @Nullable
    public static Pair<PlansV3EachPlan, Integer> getFirstAvailableMonthAndPlanForPaymentDetails() {
        CategoryResponse categoryResponse = CategoryPlansPreference.getInstance().getCategoryPlans();
        if(categoryResponse == null) {
            return null;
        }

        List<Category> categories = categoryResponse.getCategoryPlans();
        if(categories == null || categories.isEmpty()) {
            return null;
        }

        for (Category category : categories) {
            List<PlansV3EachPlan> plansV3EachPlans = category.getPlans();
            if(plansV3EachPlans == null || plansV3EachPlans.isEmpty()) {
                // An empty category is skipped, the same way getFirstPlan skips one.
                continue;
            }

            for (PlansV3EachPlan plansV3EachPlan : plansV3EachPlans) {
                // Skip buddy plans
                if(plansV3EachPlan.getInfo() == null || plansV3EachPlan.getInfo().isBuddyPlan()) {
                    continue;
                }

                List<AvailableMonth> availableMonths = plansV3EachPlan.getInfo().getAvailableMonths();
                if(availableMonths == null || availableMonths.isEmpty()) {
                    continue;
                }

                // Only the first month entry is used, even when later entries exist.
                return new Pair<>(plansV3EachPlan, availableMonths.get(0).getMonths());
            }
        }

        return null;
    }

    /**
     * Returns the first plan of the first category that has any plans. Unlike the method above, it
     * does not skip buddy plans or check plan info.
     */
    @Nullable
    public static PlansV3EachPlan getFirstPlan() {
        CategoryResponse categoryResponse = CategoryPlansPreference.getInstance().getCategoryPlans();
        if(categoryResponse == null) {
            return null;
        }

        List<Category> categories = categoryResponse.getCategoryPlans();
        if(categories == null || categories.size() <= 0) {
            return null;
        }

        for (Category category : categories) {
            List<PlansV3EachPlan> plansV3EachPlans = category.getPlans();

            if(plansV3EachPlans == null || plansV3EachPlans.size() <= 0) {
                continue;
            }

            return plansV3EachPlans.get(0);
        }

        return null;
    }

    /**
     * Searches every cached plan for an extra month that matches both the id and the month count.
     * Returns a two-element array with the plan at index 0 and the extra month at index 1, or null
     * when no pair matches; callers must cast each element back.
     */
    @Nullable
    public static Parcelable[] getPlanAndExtraMonthForBuddyPlan(int extraMonthId, int monthsSelected) {
        CategoryResponse categoryResponse = CategoryPlansPreference.getInstance().getCategoryPlans();
        if(categoryResponse == null || categoryResponse.getCategoryPlans() == null) {
            return null;
        }
        List<Category> categories = categoryResponse.getCategoryPlans();

        for (Category category : categories) {
            List<PlansV3EachPlan> plansV3EachPlans = category.getPlans();
            if(plansV3EachPlans == null) {
                continue;
            }

            for (PlansV3EachPlan plansV3EachPlan : plansV3EachPlans) {
                Info info = plansV3EachPlan.getInfo();
                if(info == null) {
                    continue;
                }

                List<ExtraMonth> extraMonthList = info.getExtraMonths();
                if(extraMonthList == null || extraMonthList.size() <= 0) {
                    continue;
                }

                for (ExtraMonth extraMonth : extraMonthList) {
                    // Both fields must match; the same id with a different month count is not
                    // accepted.
                    if(extraMonth.getMonths() == monthsSelected && extraMonth.getId() == extraMonthId) {
                        return new Parcelable[]{plansV3EachPlan, extraMonth};
                    }
                }
            }
        }

        return null;
    }

    /**
     * Computes a per-month price after copay, BU and referral reductions, using only the plan's
     * first available month and int arithmetic. cashBackAmount holds that price, and it is 0 when
     * the plan has no months.
     */
    public static int getPlanCopayBuDiscountedAmountPerMonth(PlansV3EachPlan plansV3EachPlan, float referralRewardAmount) {
        int cashBackAmount = 0;
        List<AvailableMonth> availableMonthList = plansV3EachPlan.getInfo().getAvailableMonths();

        if (availableMonthList != null && availableMonthList.size() > 0) {
            AvailableMonth availableMonth = availableMonthList.get(0);
            int amountPerMonth = plansV3EachPlan.getInfo().getAmount();
            int copayDiscount = availableMonth.getCopayDiscount();
            if (copayDiscount > 0) {
                int discountedAmount = ObvivioUtils.getDiscountedAmount(amountPerMonth, copayDiscount);
                // amountPerMonth - (amountPerMonth - discountedAmount) reduces to
                // discountedAmount, the copay-discounted price. Without a copay discount the full
                // price is the starting point.
                cashBackAmount = amountPerMonth - (amountPerMonth - discountedAmount);
            } else {
                cashBackAmount = amountPerMonth;
            }

            int buDiscount = availableMonth.getBuDiscount();
            if (buDiscount > 0) {
                // The BU reduction is measured on the full per-month price, not on the
                // copay-reduced one. Example: 1000 per month with 10% copay and 5% BU; if the
                // helper returns 900 and 950, the result is 900 - 50 = 850.
                int discountedAmount = ObvivioUtils.getDiscountedAmount(amountPerMonth, buDiscount);
                cashBackAmount = cashBackAmount - (amountPerMonth - discountedAmount);
            }

            if (referralRewardAmount > 0) {
                // referralRewardAmount goes to the same helper as the percentages, and its result
                // is truncated to int before the difference is taken.
                int discountedAmount = (int) ObvivioUtils.getDiscountedAmount(amountPerMonth, referralRewardAmount);
                cashBackAmount = cashBackAmount - (amountPerMonth - discountedAmount);
            }
        }

        return cashBackAmount;
    }

    /**
     * Searches all cached categories, buddy plans included, for the plan with this id. Returns the
     * first match or null.
     */
    public static PlansV3EachPlan getPlanForPlanId(int planId) {
        CategoryResponse categoryResponse = CategoryPlansPreference.getInstance().getCategoryPlans();
        if(categoryResponse == null) {
            return null;
        }

        List<Category> categories = categoryResponse.getCategoryPlans();
        if(categories == null) {
            return null;
        }

        for (Category category : categories) {
            List<PlansV3EachPlan> plansV3EachPlans = category.getPlans();
            if(plansV3EachPlans == null) {
                continue;
            }

            for(PlansV3EachPlan plansV3EachPlan: plansV3EachPlans) {
                if(planId == plansV3EachPlan.getId()) {
                    return plansV3EachPlan;
                }
            }
        }

        return null;
    }

    /**
     * Always returns a list, which is empty for a null category or a null plan list. Each plan's
     * info is dereferenced without a check, so it must be non-null.
     */
    public static List<PlansV3EachPlan> getPlansSansBuddyPlan(Category category) {
        List<PlansV3EachPlan> plansV3EachPlansSansBuddy = new ArrayList<>(1);
        if(category != null) {
            List<PlansV3EachPlan> plansV3EachPlans = category.getPlans();
            if(plansV3EachPlans != null) {
                for (PlansV3EachPlan plansV3EachPlan : plansV3EachPlans) {
                    if(plansV3EachPlan.getInfo().isBuddyPlan()) {
                        continue;
                    }

                    plansV3EachPlansSansBuddy.add(plansV3EachPlan);
                }
            }
        }

        return plansV3EachPlansSansBuddy;
    }

    /**
     * Indexes recurring payments by their month count and never returns null. When two payments
     * share a month, the later one in the list replaces the earlier.
     */
    public static SparseArray<RecurringPayment> getRecurringPaymentMap(List<RecurringPayment> recurringPayments) {
        SparseArray<RecurringPayment> recurringPaymentSparseArray;
        if (recurringPayments == null || recurringPayments.isEmpty()) {
            recurringPaymentSparseArray = new SparseArray<>(0);
        } else {
            recurringPaymentSparseArray = new SparseArray<>(recurringPayments.size());

            for (RecurringPayment payment : recurringPayments) {
                recurringPaymentSparseArray.put(payment.getMonth(), payment);
            }
        }
        return recurringPaymentSparseArray;
    }

    /**
     * Sums the amounts of the plan's included kits, giving zero for an empty list. Both getInfo()
     * and getIncludedKits() must be non-null here.
     */
    private static int getTotalCashbackAmount(@NonNull PlansV3EachPlan plansV3EachPlan) {
        int totalCashbackAmount = 0;
        for (IncludedKit includedKit : plansV3EachPlan.getInfo().getIncludedKits()) {
            totalCashbackAmount += includedKit.getAmount();
        }
        return totalCashbackAmount;
    }

    /**
     * The match ignores case, and null gives false.
     */
    public static boolean isOTM(String frequency) {
        return frequency != null && frequency.equalsIgnoreCase("OTM");
    }

    public static boolean isOTC(String frequency) {
        return frequency != null && frequency.equalsIgnoreCase("OTC");
    }

    /**
     * A gateway counts as available only when it is named in the gateway list, params exist, and
     * its own check passes. Any name the switch does not handle returns false, even when it is
     * listed.
     */
    public static boolean isPaymentGatewayAvailable(GatewayParams gatewayParams, String name) {
        if (gatewayParams == null) {
            return false;
        }

        List<String> gateways = gatewayParams.getGateways();
        Params params = gatewayParams.getParams();
        if (gateways == null || gateways.isEmpty() || params == null) {
            return false;
        } else if (!gateways.contains(name)) {
            return false;
        }

        FeatureFlagPreferences featureFlagPreferences = FeatureFlagPreferences.getInstance();
        // MOL_PAY and DORTARIX_HS also need a feature flag, and STRIPE needs the Stripe switch in
        // ForcedSubscriptionPreference. WEB_GATEWAY needs only a non-empty gateway URL.
        switch (name) {
            case "MOL_PAY":
                return featureFlagPreferences.getWelreNex() && params.getWelreNex() != null && !params.getWelreNex().isIncomplete();
            case "STRIPE":
                return ForcedSubscriptionPreference.getInstance().isStripeEnabled() &&
                        params.getStripe() != null &&
                        !params.getStripe().isInvalid();
            case "DORTARIX_HS": {
                boolean isDortarixEnabled = featureFlagPreferences.isDortarixEnabled();
                DortarixPayload dortarixPayload = params.getDortarixHs();

                return isDortarixEnabled && (dortarixPayload != null) && !dortarixPayload.isOrderInfoEmpty();
            }
            case "WEB_GATEWAY":
                return !WebPaymentParamsKtKt.isGatewayUrlEmpty(params.getWebGateway());
            default:
                return false;
        }
    }

    /**
     * True only when the user is eligible and a recurring payment exists for exactly this month
     * count. For example, payments for 3 and 6 months leave 12 unavailable.
     */
    public static boolean isSubscriptionPaymentOptionAvailable(int months, List<RecurringPayment> recurringPayments) {
        if (!isUserEligibleForSubscriptionPayment()) {
            return false;
        }

        SparseArray<RecurringPayment> map = getRecurringPaymentMap(recurringPayments);
        RecurringPayment payment = map.get(months);
        return payment != null;
    }

    /**
     * An active forced subscription makes the user eligible regardless of the subscriptionPayments
     * feature flag; otherwise that flag decides.
     */
    private static boolean isUserEligibleForSubscriptionPayment() {
        ForcedSubscriptionPreference forcedSubscriptionPreference = ForcedSubscriptionPreference.getInstance();
        FeatureFlagPreferences featureFlagPreferences = FeatureFlagPreferences.getInstance();

        if (isUserForcedSubscriptionEnabled(forcedSubscriptionPreference)) {
            return true;
        } else {
            return featureFlagPreferences.getSubscriptionPayments();
        }
    }

    /**
     * Uses the current time from DateUtils2.
     */
    public static boolean isUserForcedSubscriptionEnabled(ForcedSubscriptionPreference forcedSubscriptionPreference) {
        return isUserForcedSubscriptionEnabled(forcedSubscriptionPreference, DateUtils2.getCalendar());
    }

    /**
     * The subscription is active only when it is enabled, an expiry is stored, and that expiry
     * lies in the future relative to nowTime. An expiry that is not in the future also clears both
     * preference values as a side effect. Enabled with no stored expiry returns false and leaves
     * the flag set.
     */
    public static boolean isUserForcedSubscriptionEnabled(ForcedSubscriptionPreference forcedSubscriptionPreference, @NonNull Calendar nowTime) {
        if (forcedSubscriptionPreference.isForcedSubscriptionEnabled()) {
            Calendar expiryTime = forcedSubscriptionPreference.getForcedSubscriptionExpiryTime();
            if (expiryTime != null) {
                if (DateUtils2.isDateInFutureFromDate(nowTime, expiryTime)) {
                    return true;
                } else {
                    forcedSubscriptionPreference.setForcedSubscriptionExpiryTime(null);
                    forcedSubscriptionPreference.setForcedSubscriptionEnabled(false);
                }
            }
        }
        return false;
    }

    /**
     * Variant for a payment that has already been looked up; a null payment means there is no
     * option.
     */
    public static boolean isSubscriptionPaymentOptionAvailable(@Nullable RecurringPayment payment) {
        if (!isUserEligibleForSubscriptionPayment()) {
            return false;
        }

        return payment != null;
    }

    /**
     * Clears first, then fetches. The fetches are asynchronous and write into the same
     * preferences, so clearing afterwards could wipe fresh results. ReferralManager is always
     * cleared, while the DIY response reset and the meal-preference sync follow isDiyJoin.
     */
    public static void refreshAllPlanRelatedData(boolean isDiyJoin) {
        clearPlanRelatedPrefs(true, isDiyJoin);
        fetchPlanRelatedData(isDiyJoin);
    }

    /**
     * Retries reporting a stored Play purchase to the backend. The retry count is incremented and
     * applied before the request, so it counts attempts, not successes. Nothing runs when no
     * purchase is stored or the network is unavailable.
     */
    public static void retryPlayPurchaseSuccessApi(Context context, BillingManager billingManager) {
        PaymentGateway playPurchase = MicroPlansPreference.getInstance().getPlayPurchaseInfo();
        if (playPurchase != null && BaseUtils.isNetworkAvailable()) {
            MicroPlansPreference.getInstance().incrementPlayPurchaseRetryCount().applyChanges();
            PaymentApiClient.INSTANCE.chargeCard(playPurchase)
                    .compose(RxUtils.applyMainSchedulers())
                    .subscribe(new BaseErrorObserver<Response<PaymentResult>>() {
                        @Override
                        public void onNext(Response<PaymentResult> resp) {
                            // Only a successful response, with a billing manager and gateway
                            // params present, moves on to consuming; otherwise the stored purchase
                            // stays for a later retry.
                            if (resp != null && resp.isSuccessful() && billingManager != null && playPurchase.getGatewayParams() != null) {
                                try {
                                    // The gateway params are serialised back to JSON so that the
                                    // billing library's Purchase can read the purchase token from
                                    // them; the token comes from that JSON, not from the empty
                                    // signature.
                                    String purchaseData = GsonProvider.getGson().toJson(playPurchase.getGatewayParams());
                                    String signature = "";
                                    Purchase purchase = new Purchase(purchaseData, signature);
                                    String purchaseToken = purchase.getPurchaseToken();
                                    billingManager.consume(purchaseToken, (consumedToken, result) -> {
                                        try {
                                            // The stored purchase is read again inside the
                                            // callback, and if it has been cleared in the
                                            // meantime, nothing is launched.
                                            PaymentGateway paymentGateway = MicroPlansPreference.getInstance().getPlayPurchaseInfo();
                                            if (paymentGateway != null) {
                                                String orderId = "";

                                                try {
                                                    // A failure reading the order id is logged and an
                                                    // empty id is sent. The payment id below has no such
                                                    // guard: a failure there falls to the outer catch
                                                    // and skips the launch.
                                                    orderId = paymentGateway.getPlanInfo().getOrderId();
                                                } catch (Exception e) {
                                                    CrashReporter.logException(e);
                                                }

                                                Bundle arguments = new Bundle();
                                                arguments.putString("order_id", orderId);
                                                arguments.putString("txn_amount", "0");
                                                arguments.putString("payment_id", paymentGateway.getPlanInfo().getPaymentId());
                                                arguments.putString("error_message", "");
                                                arguments.putBoolean("is_micro_plan", true);
                                                // Launch, refresh, then clearing the stored purchase
                                                // happen in this order. If the launch or the refresh
                                                // throws, the purchase stays stored and the next
                                                // retry repeats the whole flow.
                                                ProcessPaymentResponseActivity.Launcher.start(context, arguments);
                                                startRefreshAfterPlanActivation(context, false);
                                                MicroPlansPreference.getInstance().setPlayPurchaseInfo(null);
                                            }
                                        } catch (Exception e) {
                                            CrashReporter.logException(e);
                                        }
                                    });
                                } catch (Exception e) {
                                    CrashReporter.logException(e);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends a purchase analytics event and a Branch purchase; any exception is logged and the
     * method returns quietly.
     */
    public static void sendPurchaseEvent(Context context, String planAmount, String planDuration, String planName, String couponCode, boolean isLorneVik) {
        try {
            int amount = -1;
            if (!TextUtils.isEmpty(planAmount)) {
                try {
                    // Decimal strings are truncated, so "1499.99" becomes 1499. An unparsable or
                    // empty amount stays -1: no value key is sent, but -1 is still passed to
                    // trackPurchase.
                    amount = (int) Double.parseDouble(planAmount);
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                }
            }

            Bundle params = new Bundle();

            if (amount >= 0) {
                params.putDouble("value", amount);
            }

            // Default currency code, replaced by the stored locale's currency name when one is
            // present.
            String currency = "INR";

            UserLocaleData userLocaleData = HmePref.Companion.getInstance().getUserLocationData();
            if (userLocaleData != null && userLocaleData.getCurrencyInfo() != null) {
                CurrencyInfo currencyInfo = userLocaleData.getCurrencyInfo();
                if (currencyInfo != null) {
                    String currencyName = currencyInfo.getName();
                    if (ObvivioUtils.isNotEmpty(currencyName)) {
                        currency = currencyName;
                    }
                }
            }

            params.putString("currency", currency);
            try {
                // The plan duration is sent as a number under the shipping key. A non-numeric
                // duration is logged and the key is left out. A null duration throws
                // NullPointerException, which only the outer catch handles, so neither event is
                // sent.
                params.putDouble("shipping", Double.parseDouble(planDuration));
            } catch (NumberFormatException e) {
                CrashReporter.logException(e);
            }
            params.putString("origin", planName);
            params.putString("coupon", couponCode);

            // LorneVik purchases skip the analytics event but are still tracked through Branch,
            // with the flag passed along.
            if (!isLorneVik) {
                AnalyticsUtils2.sendEvent(context, "purchase", params);
            }

            BranchHolder.getInstance().trackPurchase(context, isLorneVik, "micro_plan_success", amount, planName,
                    MapBuilder.<String, String>createTyped(3)
                            .put("duration", planDuration)
                            .put("plan_name", planName)
                            .put("coupon_code", couponCode)
                            .build());
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * True only when asked to ignore eligibility and a forced subscription is currently active;
     * the check may also clear an expired forced subscription.
     */
    public static boolean shouldIgnoreSubscriptionUserEligibility(boolean ignoreSubscriptionEligibility) {
        if (ignoreSubscriptionEligibility) {
            return isUserForcedSubscriptionEnabled(ForcedSubscriptionPreference.getInstance());
        } else {
            return false;
        }
    }

    /**
     * Runs the full post-purchase refresh. Plan data is cleared and refetched and premium data is
     * cleared; then a background refresh and the freemium, kill-switch and app-config fetches are
     * started before app actions are checked.
     */
    private static void startPlansRefresh(final Context context, boolean isLorneVik) {
        startRefreshAfterCorpChallengeJoin(isLorneVik);
        PremiumPreference.getInstance().clear();
        RefreshEverythingJobIntentService.runRefreshEverything(context);

        // The callback passed to the freemium fetch does nothing and returns null.
        UtilsKtKt.fetchAndSaveFreemiumConfigAsync(FreemiumApiHolder.getApi(),
                new FreemiumDataStore(Freemium__DiKtKt.getFreemiumDataStore(context)), o -> null);
        FeatureAvailabilityUtils.fetchKillSwitchData();
        AppUtils.fetchAppConfigData();
        HmePref.Companion.getInstance().setObDashboardOverrideUrl(null, true);

        AppUtils.checkAndProcessAppActions(context, true);
        new SnapConfigParams().send();
    }

    /**
     * Refreshes plan data, then expert connect and the app shortcuts. isLorneVik decides whether
     * the DIY plans response is cleared and meal preferences are synced.
     */
    public static void startRefreshAfterCorpChallengeJoin(boolean isLorneVik) {
        refreshAllPlanRelatedData(isLorneVik);
        new ExpertConnectHelper(ObvivioApp.getInstance()).refresh();
        ShortcutHelper.refreshAllShortcuts(ObvivioApp.getInstance());
        ShortcutHelper.updateAllShortcuts(ObvivioApp.getInstance());
    }

    /**
     * Runs the full plan refresh, then a diet-plan preference sync and a meal-preference sync.
     */
    public static void startRefreshAfterLorneVikActivation(final Context context, boolean isLorneVik) {
        startPlansRefresh(context, isLorneVik);
        DpUtils.INSTANCE.updatePreferenceAndSync(true, true);
        MealTypeHelper.INSTANCE.syncUserMealPreferences();
    }

    /**
     * A lighter refresh on the application instance. It does not clear or refetch plan data, and
     * it touches shortcuts only through updateAllShortcuts.
     */
    public static void startRefreshAfterLorneVikActivationFromSettings() {
        ObvivioApp context = ObvivioApp.getInstance();
        new ExpertConnectHelper(context).refresh();
        ShortcutHelper.updateAllShortcuts(context);
        PremiumPreference.getInstance().clear();
        HmePref.Companion.getInstance().setObDashboardOverrideUrl(null, true);
        RefreshEverythingJobIntentService.runRefreshEverything(context);
        FeatureAvailabilityUtils.fetchKillSwitchData();
        DpUtils.INSTANCE.updatePreferenceAndSync(true, true);
        MealTypeHelper.INSTANCE.syncUserMealPreferences();
    }

    /**
     * Post-activation refresh. Splash counts sync only for non-LorneVik activations. Then the plan
     * refresh, reminders and session start run, the RalreRiaPreference selection flag is reset,
     * and LocalDataSource is cleared last.
     */
    public static void startRefreshAfterPlanActivation(final Context context, boolean isLorneVik) {
        if (!isLorneVik) {
            SplashTriggerManager spm = new SplashTriggerManager();
            spm.syncCounts();
        }

        new ExpertConnectHelper(context).refresh();
        // Always passes true here, whatever isLorneVik is.
        startPlansRefresh(context, true);
        ReminderUtils.loadAndSendReminders(context, true, true);
        AppSession.getInstance().setSessionStarted(true);
        new SessionHelper().start(context);
        new RalreRiaPreference(context).setPreferenceSelectionDone(false);

        LocalDataSource.getInstance().clear();
    }

    /**
     * Plan pause reuses the full activation refresh as a non-LorneVik activation, then requests a
     * group sync, clears FAB options, and fetches upcoming calls and history.
     */
    public static void startRefreshForPlanPause(final Context context) {
        startRefreshAfterPlanActivation(context, false);
        GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(true));
        new FabOptionsPreference(context).clear();

        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(false, null);
    }
}
