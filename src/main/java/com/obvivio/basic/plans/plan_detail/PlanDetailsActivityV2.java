/*
 * Shows one plan's details: a gradient background and title taken from the plan's Info, a
 * horizontally snapping feature carousel whose cards shrink away from centre, and a bottom sheet
 * listing the purchase options. The plan comes from the intent or is looked up by id. When the
 * plan or the cached CategoryResponse is missing, onCreate starts PlanRepository.fetchPlans and
 * the screen is built later, once a PlanRefreshEvent arrives on the event bus. showPlanDetails is
 * the one build step for both paths and calls setupBottomSheet, whose bottomSheetPlans list then
 * decides in onClick whether buy-now goes to checkout, to the couples email screen or to the
 * sheet.
 */
package com.obvivio.basic.plans.plan_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.R;
import com.obvivio.basic.BaseActivity2;
import com.obvivio.basic.plans.adapters.PlanBottomSheetAdapter;
import com.obvivio.basic.plans.adapters.PlanFeaturesAdapter;
import com.obvivio.basic.plans.utils.PlanBottomSheetUtils;
import com.obvivio.basic.plans.utils.PlanPitchUtils;
import com.obvivio.basic.plans.persistance.CategoryPlansPreference;
import com.obvivio.basic.plans.api.PlanRepository;
import com.obvivio.basic.intercom.IntercomHelper;
import com.obvivio.basic.plans.model.AvailableMonth;
import com.obvivio.basic.plans.model.BottomSheetPlanData;
import com.obvivio.basic.plans.model.CategoryResponse;
import com.obvivio.basic.plans.model.Info;
import com.obvivio.basic.plans.model.PlansV3EachPlan;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.IntentUtils;
import com.obvivio.basic.utils.PaymentUtils;
import com.obvivio.basic.utils.PremiumAppUtils;
import com.obvivio.basic.utils.UIUtils;
import com.obvivio.basic.events.PlanRefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class PlanDetailsActivityV2 extends BaseActivity2 implements View.OnClickListener {

    private Toolbar toolbar;
    private CoordinatorLayout rootLayout;
    private RecyclerView bottomSheetRecycler;
    private FrameLayout bottomSheetContainer;
    private Button buyNowButton;
    private RelativeLayout buyNowLayout;
    private TextView titleView;
    private TextView subtitleView;
    private RecyclerView featuresRecycler;
    private ImageView discountBadge;

    private BottomSheetBehavior bottomSheetBehavior;
    private PlanBottomSheetAdapter bottomSheetAdapter;
    /**
     * Rows shown in the sheet; with exactly one row, buy-now skips the sheet and acts on that row
     * directly.
     */
    private ArrayList<BottomSheetPlanData> bottomSheetPlans;
    /**
     * Made visible whenever the sheet slides and hidden once it collapses; tapping it collapses
     * the sheet.
     */
    private View overlay;

    /**
     * Holds the plan fetch started in onCreate; it is disposed in onDestroy so a pending fetch
     * ends with the screen.
     */
    private CompositeDisposable disposables;
    private PlansV3EachPlan plan;
    /**
     * Key for every plan lookup through PaymentUtils.getPlanForPlanId, including the one after a
     * refresh event.
     */
    private int planId;
    /**
     * Read from the "couple" deep-link value; when true, showPlanDetails simulates a background
     * tap and shows the overlay.
     */
    private boolean isCouple;
    /**
     * When true the sheet holds a single pitched row, and the buy-now text and the discount badge
     * use the pitched variant.
     */
    private boolean isPlanPitched;
    private AvailableMonth availableMonth;
    private CategoryResponse categoryResponse;

    /**
     * Passes the plan itself plus a bundle that readIntentExtras reads for the pitched flag and
     * the available month.
     */
    public static void start(Context context, PlansV3EachPlan plan, Bundle params) {
        Intent intent = new Intent(context, PlanDetailsActivityV2.class);
        intent.putExtra("plan", plan);
        intent.putExtra("plan_extra_bundle", params);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        buyNowButton = findViewById(R.id.btn_buy_now);
        rootLayout = findViewById(R.id.cl_plan_details_v2);
        bottomSheetContainer = findViewById(R.id.fl_bottom_share_sheet);
        discountBadge = findViewById(R.id.iv_discount_available);
        buyNowLayout = findViewById(R.id.rl_buy_now);
        bottomSheetRecycler = findViewById(R.id.rv_plan_bottom_sheet);
        toolbar = findViewById(R.id.tb_plan_details_v2);
        titleView = findViewById(R.id.tv_plan_title);
        subtitleView = findViewById(R.id.tv_plan_subtitle);
        overlay = findViewById(R.id.overlay);
        featuresRecycler = findViewById(R.id.rv_plan_features);

        buyNowButton.setOnClickListener(this);
        overlay.setOnClickListener(this);
        findViewById(R.id.view_plan_details_bg).setOnClickListener(this);
    }

    @Override
    protected void readIntentExtras(Bundle params) {
        // Coupon data is saved from the raw extras before anything else is read.
        PaymentUtils.getAndSaveCouponData(params);
        isCouple = IntentUtils.getBooleanFromDeepLink(params, "couple");

        // The nested bundle is optional; without it the plan is not pitched and availableMonth
        // stays null.
        Bundle bundle = params.getBundle("plan_extra_bundle");
        if (bundle != null) {
            isPlanPitched = bundle.getBoolean("is_plan_pitched", false);
            @SuppressWarnings("ConstantConditions") AvailableMonth availableMonth = bundle.getParcelable("plan_available_month");
            this.availableMonth = availableMonth;
        }

        Parcelable planParcelable = params.getParcelable("plan");

        // The parcelled plan is used when present; otherwise the plan is looked up from the "id"
        // extra, and a null result makes onCreate fetch plans.
        if (planParcelable != null && planParcelable instanceof PlansV3EachPlan) {
            this.plan = (PlansV3EachPlan) planParcelable;
            planId = plan.getId();
        } else {
            planId = params.getInt("id");
            plan = PaymentUtils.getPlanForPlanId(planId);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plan_details_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        // toolbar is assigned only in initViews, so that must have run by this point.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.c(false);
            actionBar.b(true);
        }
        // Registration comes before the fetch below, so the PlanRefreshEvent the fetch produces
        // cannot arrive before this screen listens.
        EventBusHelper.register(this);

        categoryResponse = CategoryPlansPreference.getInstance().getCategoryResponse();
        // A missing plan or missing category data both mean waiting for fresh plans; the progress
        // dialog stays up until onEventMainThread dismisses it.
        if (plan == null || categoryResponse == null) {
            showProgressDialog("", getString(R.string.please_wait), true);
            PlanRepository.fetchPlans(disposables);
        } else {
            showPlanDetails();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops late refresh events from rebuilding a destroyed screen, and
        // disposing ends any fetch still running.
        super.onDestroy();
        EventBusHelper.unregister(this);
        dismissProgressDialog();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The badge is checked again on each resume once the view exists; an exception is
            // logged instead of crashing the screen.
            if (discountBadge != null) updateDiscountBadge();
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
    }

    public void onEventMainThread(PlanRefreshEvent event) {
        // A refresh that arrives while the screen is finishing is ignored, and the progress dialog
        // is then left to onDestroy.
        if (isFinishing()) return;
        dismissProgressDialog();

        // Lookup uses planId, which is set from the parcelable plan or from the "id" extra.
        plan = PaymentUtils.getPlanForPlanId(planId);
        // If the plan is still null after the refresh, showPlanDetails sends the user to the
        // pricing screen.
        showPlanDetails();
    }

    private void showPlanDetails() {
        // With no plan after loading, the user is told, this screen closes and the dashboard opens
        // at pricing.
        if (plan == null) {
            ObvivioUtils.showToast(R.string.plan_info_not_available);
            finish();
            PremiumAppUtils.goToDashboardAndOpenPricing(this);
            return;
        }

        // After a fetch the cached category data may now exist, so it is read again; it can still
        // be null, which setupBottomSheet allows for.
        if (categoryResponse == null) {
            categoryResponse = CategoryPlansPreference.getInstance().getCategoryResponse();
        }

        // Every call, including the one after a refresh, sends this plan_detail event with the
        // plan name and id.
        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("screen_name", "plans_detail_v2");
        eventInfo.put("plan_name", plan.getName());
        eventInfo.put("plan_id", planId);
        CleverTapUtils.sendEventWithMap("plan_detail", eventInfo);

        IntercomHelper.logEvent("CHECKOUT STEP 2");

        Info planInfo = plan.getInfo();
        // All styling and the feature carousel depend on Info; without it only the sheet and the
        // badge below are set up.
        if (planInfo != null) {
            int colorEnd = ContextCompat.getColor(this, R.color.plan_gradient_end_color);
            // The gradient runs top-left, centre, bottom-right; when Info has no value, top-left
            // falls back to plan_gradient_end_color and the other two to black.
            int topLeft = planInfo.getBgTopLeft(colorEnd);
            int bottomRight = planInfo.getBgBottomRight(Color.BLACK);
            int center = planInfo.getBgCenter(Color.BLACK);
            Drawable gradientDrawable = UIUtils.createGradientDrawable(new int[]{topLeft, center, bottomRight});
            UIUtils.setViewBackground(rootLayout, gradientDrawable);

            int titleColor = planInfo.getTitleTextColor(ContextCompat.getColor(this, R.color.plan_title_gold));
            int buyNowBackground = planInfo.getBgColor(ContextCompat.getColor(this, R.color.gray));
            // The title size is 5% of the display height in pixels; for example, a 1920 px tall
            // display gives 96 px.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (UIUtils.getDisplayHeight(this) * 0.05));
            titleView.setText(planInfo.getDisplayName());
            titleView.setTextColor(titleColor);
            subtitleView.setText(planInfo.getOneLiner());
            buyNowButton.setText(PlanBottomSheetUtils.getBuyNowButtonText(this, planInfo, availableMonth, isPlanPitched));
            buyNowLayout.setBackgroundColor(buyNowBackground);
            // The buy-now background also sets the theme colour and, through the params bundle,
            // the feature cards' background.
            applyThemeColor(buyNowBackground);

            Bundle params = new Bundle();
            params.putInt("arg_feature_bg_color", buyNowBackground);
            params.putInt("arg_feature_title_color", titleColor);
            PlanFeaturesAdapter planFeaturesAdapter = new PlanFeaturesAdapter(plan.getInfo().getFeatures(), params, this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            featuresRecycler.setLayoutManager(layoutManager);
            featuresRecycler.setItemAnimator(new DefaultItemAnimator());
            featuresRecycler.setAdapter(planFeaturesAdapter);
            PagerSnapHelper horizontalSnapHelper = new PagerSnapHelper();
            horizontalSnapHelper.attachToRecyclerView(featuresRecycler);
            // The carousel starts at adapter position 500, offset by 13.5% of the display width;
            // for example, a 1080 px wide display gives an offset of 145 px after the int cast.
            layoutManager.scrollToPositionWithOffset(500, (int) (UIUtils.getDisplayWidth(this) * 0.135));
            featuresRecycler.addOnScrollListener(scrollListener);
        }
        setupBottomSheet();
        updateDiscountBadge();

        // For a couple deep link the background tap goes through onClick as if the user had
        // tapped, and the overlay is forced visible.
        if (isCouple) {
            findViewById(R.id.view_plan_details_bg).performClick();
            overlay.setVisibility(View.VISIBLE);
        }
    }

    private void updateDiscountBadge() {
        // Visible only when PlanPitchUtils reports a discount for the current month and pitched
        // state.
        discountBadge.setVisibility(PlanPitchUtils.CouponHelper.isDiscountAvailable(availableMonth, isPlanPitched) ? View.VISIBLE : View.GONE);
    }

    private void setupBottomSheet() {
        // The callback links the overlay to the sheet: any slide shows it and reaching
        // STATE_COLLAPSED hides it.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContainer);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    overlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                overlay.setVisibility(View.VISIBLE);
            }
        });
        bottomSheetBehavior.a(0);

        bottomSheetAdapter = new PlanBottomSheetAdapter(this, "plans_detail");
        bottomSheetRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Pitched plans get a single row built for the chosen month, so buy-now acts on it
        // directly; otherwise the rows come from the plan and the category's custom header, which
        // is null when no category data is cached.
        if (isPlanPitched) {
            BottomSheetPlanData planBottomSheetPlan = PlanBottomSheetUtils.getPitchedPlanData(this, plan, null, false, true, availableMonth, false, true);
            bottomSheetPlans = new ArrayList<>();
            bottomSheetPlans.add(planBottomSheetPlan);
        } else {
            bottomSheetPlans = PlanBottomSheetUtils.getBottomSheetPlans(this, plan, categoryResponse != null ? categoryResponse.getCustomHeader() : null, false, false);
        }
        bottomSheetAdapter.setPlanDataList(bottomSheetPlans);
        bottomSheetRecycler.setAdapter(bottomSheetAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The buy-now button and the background view share one path, which the couple deep link
        // also takes through performClick.
        if (id == R.id.btn_buy_now || id == R.id.view_plan_details_bg) {
            trackBuyNow(bottomSheetAdapter);
            // A single row needs no choice: an offer with an extra month goes to the email screen
            // with no prefill, and any other row starts checkout through the adapter; with no rows
            // or with two or more, the sheet behaviour is given STATE_EXPANDED.
            if (bottomSheetPlans != null && bottomSheetPlans.size() == 1) {
                BottomSheetPlanData sheetPlanData = bottomSheetPlans.get(0);
                if (sheetPlanData.extraMonth != null) {
                    // The month count comes from the row's availableMonth, which must be non-null
                    // for an extra-month row.
                    startActivity(PlanCouplesEmailActivity.createIntent(this,
                            sheetPlanData.plan.getId(),
                            sheetPlanData.availableMonth.getMonths(),
                            sheetPlanData.extraMonth,
                            null));
                } else {
                    bottomSheetAdapter.startCheckout(sheetPlanData.plan, sheetPlanData.availableMonth, isPlanPitched);
                }
            } else {
                bottomSheetBehavior.b(BottomSheetBehavior.STATE_EXPANDED);
            }
        } else if (id == R.id.overlay) {
            // The overlay appears only while the sheet is out, so a tap on it passes
            // STATE_COLLAPSED to the sheet behaviour.
            bottomSheetBehavior.b(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private void trackBuyNow(PlanBottomSheetAdapter bottomSheetAdapter) {
        // Reports only the first row's plan name; an empty list, a missing plan or a missing name
        // sends nothing.
        if (bottomSheetAdapter.planDataList != null && bottomSheetAdapter.planDataList.size() > 0) {
            PlansV3EachPlan plan = bottomSheetAdapter.planDataList.get(0).plan;
            if (plan == null) return;
            String planName = plan.getName();

            if (planName == null) return;

            Map<String, Object> eventInfo = new HashMap<>();
            eventInfo.put("screen_name", "plans_detail_v2");
            eventInfo.put("buy_now_plan_name", planName);
            CleverTapUtils.sendEventWithMap("plan_detail", eventInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // Before setupBottomSheet has run, bottomSheetBehavior is null and back leaves the screen
        // normally; after that, the comparison with STATE_COLLAPSED decides whether back goes to
        // the sheet or closes the screen.
        if (bottomSheetBehavior != null && bottomSheetBehavior.b() != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.b(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen directly, yet the item is still passed on to the base handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Shrinks the feature cards slightly as they move away from the centre position
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            int childCount = recyclerView.getChildCount();
            if (childCount <= 0) return;

            int childWidth = recyclerView.getChildAt(0).getWidth();
            // quarterPosition is the left offset that centres a card; for example, a 1000 px list
            // with 600 px cards gives 200.
            int quarterPosition = (recyclerView.getWidth() - childWidth) / 2;

            // Cards shrink by at most 10%, so every scale stays between 0.9 and 1.0.
            int nextChildSideVisibility = 10; // percent
            int nextChildScale = 100 - nextChildSideVisibility;

            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                // Cards at or left of centre shrink as they move left: at left -100 the fraction
                // is (200+100)/600 = 0.5 and the scale 0.95, and a card one full width away or
                // more stays at 0.9.
                if (child.getLeft() <= quarterPosition) {
                    float scale = 1;
                    if (child.getLeft() >= quarterPosition - child.getWidth()) {
                        scale = (quarterPosition - child.getLeft()) * 1.0f / child.getWidth();
                    }
                    child.setScaleY(1 - (scale * nextChildSideVisibility / 100));
                    child.setScaleX(1 - (scale * nextChildSideVisibility / 100));
                } else {
                    // Cards right of centre grow as they approach it: at left 500 the fraction is
                    // (1000-200-500)/600 = 0.5 and the scale 0.95, while at left 800 or beyond the
                    // scale stays 0.9.
                    float scale = 0;
                    if (child.getLeft() <= recyclerView.getWidth() - quarterPosition) {
                        scale = (recyclerView.getWidth() - quarterPosition - child.getLeft()) * 1.0f / child.getWidth();
                    }
                    child.setScaleY((nextChildScale + (scale * nextChildSideVisibility)) / 100);
                    child.setScaleX((nextChildScale + (scale * nextChildSideVisibility)) / 100);
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            CleverTapUtils.sendEventWithExtra("plan_detail",
                    "user_action",
                    "card_swipe");
        }
    };

}
