/*
 * Screen that lets a user open a diet, workout or yoga plan flow from one of three cards, each
 * showing text and a click route that match where that plan stands. onCreate reads the profile,
 * fills placeholder text, registers for event-bus events, builds the LoadingContent helper and
 * calls refreshExpertCards. For premium users with experts, an ExpertStatus is fetched and turned
 * into one picker state per plan type. States 0 and 1 update a card at once. Other states start
 * async checks: a diet sync answered by DietPlanEvent, the workout day-title lookup, or the yoga
 * view model. Each card's Integer tag is the shared state the click handlers read, and
 * maxApiCount, numOfApiCalled and shouldResumeAndCallApi decide when the progress dialog closes
 * and when onResume refetches.
 */
package com.obvivio.basic.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.diet_plan.DietPlanActivityV2;
import com.obvivio.basic.diet_plan.DpUtils;
import com.obvivio.basic.expert_selection.free_user.AllExpertListActivity;
import com.obvivio.basic.expert_selection.paid_user.views.RalreRiaLandingActivity;
import com.obvivio.basic.helpers.DietPlanSyncHelper;
import com.obvivio.basic.helpers.ExpertConnectHelper;
import com.obvivio.basic.helpers.LoadingContent;
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanActivity;
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutQuestionnaireActivity;
import com.obvivio.basic.models.DietPlan;
import com.obvivio.basic.models.ExpertStatus;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.plans.plan_showcase.PlansActivity;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.DietPlanUtils;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.zenvetec.presentation.activities.YogaGuidelineActivity;
import com.obvivio.basic.zenvetec.presentation.activities.ZenveTecActivity;
import com.obvivio.basic.zenvetec.presentation.viewmodels.ZenveTecViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.diy.domain.LorneVikInteractor;
import app.ui.events.DietPlanEvent;
import app.featureflags2.FeatureFlagPreferences;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import app.media.workout.RxUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.workout.data.WorkoutDayRepository;
import workoutplan.sync.WorkoutDayPlanHelper;
import yoga.plan.ViewState;

import java.util.List;

import kotlin.Lazy;

import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

/**
 * Shows the diet, workout and yoga plan cards and routes the user to the matching flow.
 */
public class DietWorkoutChooseActivity extends BaseActivity implements View.OnClickListener, LoadingContent.ExpertQuestionnaireListener {

    // Card tags deciding what a click on a card opens
    private static final int FIRST_TIME_FLOW_TAG = 0;
    private static final int VIEW_PLANS_TAG = 1;
    private static final int COACH_SELECTION_TAG = 2;
    private static final int EXPERT_CHAT_TAG = 3;
    private static final int PLAN_GUIDELINES_TAG = 4;
    /**
     * Assigned only by updateDietCardExpertStatus and updateWorkoutCardExpertStatus when an expert
     * is chosen; a diet click with it opens the diet questionnaire and a workout click opens
     * WorkoutQuestionnaireActivity.
     */
    private static final int GET_INITIAL_PLAN_TAG = 5;

    // Values returned by ExpertConnectUtils.getPlanPickerViewState
    private static final int PICKER_STATE_ACTIVE = 0;
    private static final int PICKER_STATE_DEFAULT = 1;
    /**
     * Any value other than ACTIVE or DEFAULT sends a plan through the async checks in
     * applyExpertStatusState; callers pass this constant to updateXCard to reach its final else
     * branch once a check finds no plan.
     */
    private static final int PICKER_STATE_NOT_GENERATED = 2;

    /**
     * Request codes for the questionnaires; onActivityResult compares against them only when the
     * result is RESULT_OK.
     */
    private static final int WORKOUT_QUESTIONNAIRE = 8757;
    private static final int DIET_QUESTIONNAIRE = 8758;

    /**
     * List type passed to AllExpertListActivity when a card tagged FIRST_TIME_FLOW_TAG is clicked.
     */
    private static final int EXPERT_LIST_TYPE_FIRST_TIME = 3;

    /**
     * Widget type and version handed to the ZenveTecViewModel factory in showZenveTec.
     */
    private static final int WIDGET_TYPE = 2;
    private static final int WIDGET_VERSION = 1;

    /**
     * Event name sent once in onCreate with a view source and again on every card click with the
     * plan type.
     */
    private static final String CT_EVENT_DIET_AND_WORKOUT_PLAN = "diet_and_workout_plan";
    /**
     * Day title that means today's plan is absent; comparing with NOT_GENERATED.equals(status)
     * means any other string counts as a plan being present.
     */
    private static final String NOT_GENERATED = "not_generated";

    /**
     * Containers are resized by the styleXCard methods, while the CardViews carry the click
     * listener, tag, background and visibility.
     */
    private View dietCardContainer;
    private View workoutCardContainer;
    private View yogaCardContainer;
    private TextView dietCardTitle;
    private TextView workoutCardTitle;
    private TextView yogaCardTitle;
    private RoundedImageView dietCardImage;
    private RoundedImageView workoutCardImage;
    private RoundedImageView yogaCardImage;
    private TextView dietCardSubtitle;
    private TextView workoutCardSubtitle;
    private TextView yogaCardSubtitle;
    private CardView dietCard;
    private CardView workoutCard;
    private CardView yogaCard;
    private Toolbar toolbar;

    /**
     * Set in onCreate; every bind, update and click method reads it, so none of them may run
     * before onCreate.
     */
    private Profile userProfile;
    /**
     * Starts true, and refreshExpertCards clears it only on the premium-with-experts path, so for
     * other users onResume repeats refreshExpertCards each time. Coach-selection clicks and onStop
     * with calls still pending set it back to true.
     */
    private boolean shouldResumeAndCallApi = true;
    /**
     * Cached in onCreate; for users without a free trial it forces the in-progress branch of each
     * updateXCard whatever the picker state, and hides the subtitle.
     */
    private boolean isOtmOtcUser = false;

    /**
     * Replaced on each loadDietPlansForToday call and null until the first one.
     */
    private List<DietPlan> dietPlans;
    // The progress dialog is dismissed once numOfApiCalled reaches maxApiCount
    private int maxApiCount;
    private int numOfApiCalled;

    /**
     * Every Rx subscription on this screen is added here in onSubscribe, so onStop can cancel all
     * requests in flight at once.
     */
    private CompositeDisposable disposables3 = new CompositeDisposable();
    /**
     * Resolved through Koin on the first getValue call; supplies the day title and the day load
     * used for the workout card checks.
     */
    private Lazy<WorkoutDayRepository> dietPlanRepository = KoinJavaComponent.inject(WorkoutDayRepository.class);
    /**
     * Null until onCreate builds it with this activity, which implements its
     * ExpertQuestionnaireListener; disposed in onStop and released in onDestroy.
     */
    private LoadingContent planStatusHelper = null;

    /**
     * Its coach-onboarding and enhanced flags decide where openRalreRia routes.
     */
    private final FeatureFlagPreferences userStateSubject = FeatureFlagPreferences.getInstance();

    @Override
    protected void extractArguments(Bundle extras) {

    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_choose_diet_plan;
    }

    /**
     * onCreate sets card text right after super.onCreate, so these lookups must already have run
     * by then.
     */
    @Override
    protected void onContentViewReady() {
        dietCardContainer = findViewById(R.id.diet_button_container);
        workoutCardContainer = findViewById(R.id.workout_button_container);
        yogaCardContainer = findViewById(R.id.yoga_button_container);
        dietCardTitle = findViewById(R.id.diet_card_title);
        workoutCardTitle = findViewById(R.id.workout_card_title);
        yogaCardTitle = findViewById(R.id.yoga_card_title);
        dietCardSubtitle = findViewById(R.id.diet_card_subtitle);
        workoutCardSubtitle = findViewById(R.id.workout_card_subtitle);
        yogaCardSubtitle = findViewById(R.id.yoga_card_subtitle);
        dietCardImage = findViewById(R.id.diet_card_image);
        workoutCardImage = findViewById(R.id.workout_card_image);
        yogaCardImage = findViewById(R.id.yoga_card_image);

        dietCard = findViewById(R.id.dietButton);
        dietCard.setOnClickListener(this);
        workoutCard = findViewById(R.id.workoutButton);
        workoutCard.setOnClickListener(this);
        yogaCard = findViewById(R.id.yogaButton);
        yogaCard.setOnClickListener(this);

        toolbar = findViewById(R.id.toolBar);
        // The toolbar's navigation icon acts like the back button.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    /**
     * Only makes the text visible; the text and tag keep whatever an earlier step set.
     */
    private void showDietCardContent() {
        dietCardSubtitle.setVisibility(View.VISIBLE);
        dietCardTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Picker state DEFAULT: a free-trial user is routed to the first-time expert list, and anyone
     * else to coach selection through openRalreRia.
     */
    private void bindDietCardDefault() {
        dietCardTitle.setText(getString(R.string.get_your_diet_plan));
        dietCardSubtitle.setVisibility(View.VISIBLE);
        if (userProfile.isFreeTrialActivated()) {
            dietCard.setTag(FIRST_TIME_FLOW_TAG);
            dietCardSubtitle.setText(getString(R.string.diet_plan_no_expert));
        } else {
            dietCard.setTag(COACH_SELECTION_TAG);
            dietCardSubtitle.setText(getString(R.string.get_dietitian_details));
        }
    }

    private void bindWorkoutCardDefault() {
        workoutCardTitle.setText(getString(R.string.get_your_workout_plan));
        workoutCardSubtitle.setVisibility(View.VISIBLE);
        if (userProfile.isFreeTrialActivated()) {
            workoutCard.setTag(FIRST_TIME_FLOW_TAG);
            workoutCardSubtitle.setText(getString(R.string.free_trial_workout_plan_explanation));
        } else {
            workoutCard.setTag(COACH_SELECTION_TAG);
            workoutCardSubtitle.setText(getString(R.string.get_workout_plan_pro_info));
        }
    }

    /**
     * Counterpart of showDietCardContent for the workout card, used once today's workout day has a
     * title.
     */
    private void setWorkoutCardVisible() {
        workoutCardSubtitle.setVisibility(View.VISIBLE);
        workoutCardTitle.setVisibility(View.VISIBLE);
    }

    private void bindYogaCardDefault() {
        yogaCardTitle.setText(getString(R.string.yoga_title));
        yogaCardSubtitle.setVisibility(View.VISIBLE);
        if (userProfile.isFreeTrialActivated()) {
            yogaCard.setTag(FIRST_TIME_FLOW_TAG);
            yogaCardSubtitle.setText(getString(R.string.yoga_plan_no_expert));
        } else {
            yogaCard.setTag(COACH_SELECTION_TAG);
            yogaCardSubtitle.setText(getString(R.string.yoga_plan_explanation_freetrial));
        }
    }

    /**
     * Final state for yoga when no plan exists and no free trial is active; a click then opens
     * YogaGuidelineActivity.
     */
    private void bindYogaCardGuidelines() {
        yogaCard.setTag(PLAN_GUIDELINES_TAG);
        yogaCardSubtitle.setVisibility(View.VISIBLE);
        yogaCardSubtitle.setText(getString(R.string.via_expert_guidelines, (getString(R.string.yoga))));
        yogaCardTitle.setText(getString(R.string.plan_guidelines_title));
    }

    private void showYogaCardContent() {
        yogaCardSubtitle.setVisibility(View.VISIBLE);
        yogaCardTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the diet card between a tall highlighted layout (used while a free-trial plan is
     * generating) and the regular layout. The card is re-enabled in both cases.
     */
    private void styleDietCard(boolean expanded) {
        dietCard.setEnabled(true);

        if (expanded) {
            int expandedHeight = getResources().getDimensionPixelSize(R.dimen.plan_card_expanded_height);
            // Width 0 tells setViewSize to keep the current width, so only the height changes.
            setViewSize(dietCardContainer, 0, expandedHeight);
            // In the expanded layout the image fills the card height with no margin; the regular
            // layout makes it a square of plan_card_image_size with a margin on each side.
            setViewSize(dietCardImage, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            setViewMargins(dietCardImage, 0);

            dietCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.card_expanded_bg));
            dietCardTitle.setTextColor(ContextCompat.getColor(this, R.color.diet_accent));
            dietCardSubtitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            // Three lines in the expanded layout against two in the regular one, with text pinned
            // to the top so longer text starts in the same place.
            dietCardSubtitle.setLines(3);
            dietCardSubtitle.setGravity(Gravity.TOP | GravityCompat.START);
            dietCardImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.diet_expanded_bg));
        } else {
            int regularHeight = getResources().getDimensionPixelSize(R.dimen.plan_card_regular_height);
            setViewSize(dietCardContainer, 0, regularHeight);

            int imageSideRegular = getResources().getDimensionPixelSize(com.obvivio.base.R.dimen.plan_card_image_size);
            setViewSize(dietCardImage, imageSideRegular, imageSideRegular);
            int imageMarginRegular = getResources().getDimensionPixelSize(R.dimen.margin_ten_int);
            setViewMargins(dietCardImage, imageMarginRegular);

            dietCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
            dietCardTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            dietCardSubtitle.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            dietCardSubtitle.setLines(2);
            dietCardSubtitle.setGravity(Gravity.CENTER_VERTICAL | GravityCompat.START);
            dietCardImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.diet_regular_bg));
            // The rounded background is set only in this branch; the expanded branch leaves the
            // image's background as it was.
            dietCardImage.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_bg_rectangle));
        }
    }

    /**
     * Same layout switch as styleDietCard, with the workout accent color and drawables.
     */
    private void styleWorkoutCard(boolean expanded) {
        workoutCard.setEnabled(true);

        if (expanded) {
            int expandedHeight = getResources().getDimensionPixelSize(R.dimen.plan_card_expanded_height);
            setViewSize(workoutCardContainer, 0, expandedHeight);

            setViewSize(workoutCardImage, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            setViewMargins(workoutCardImage, 0);

            workoutCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.card_expanded_bg));
            workoutCardTitle.setTextColor(ContextCompat.getColor(this, R.color.workout_accent));
            workoutCardSubtitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            workoutCardSubtitle.setLines(3);
            workoutCardSubtitle.setGravity(Gravity.TOP | GravityCompat.START);
            workoutCardImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.workout_expanded_bg));
        } else {
            int regularHeight = getResources().getDimensionPixelSize(R.dimen.plan_card_regular_height);
            setViewSize(workoutCardContainer, 0, regularHeight);

            int imageSideRegular = getResources().getDimensionPixelSize(com.obvivio.base.R.dimen.plan_card_image_size);
            setViewSize(workoutCardImage, imageSideRegular, imageSideRegular);
            int imageMarginRegular = getResources().getDimensionPixelSize(R.dimen.margin_ten_int);
            setViewMargins(workoutCardImage, imageMarginRegular);

            workoutCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
            workoutCardTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            workoutCardSubtitle.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            workoutCardSubtitle.setLines(2);
            workoutCardSubtitle.setGravity(Gravity.CENTER_VERTICAL | GravityCompat.START);
            workoutCardImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.workout_regular_bg));
            workoutCardImage.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_bg_rectangle));
        }
    }

    /**
     * Same layout switch as styleDietCard, with the yoga accent color and drawables.
     */
    private void styleYogaCard(boolean expanded) {
        yogaCard.setEnabled(true);

        if (expanded) {
            int expandedHeight = getResources().getDimensionPixelSize(R.dimen.plan_card_expanded_height);
            setViewSize(yogaCardContainer, 0, expandedHeight);

            setViewSize(yogaCardImage, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            setViewMargins(yogaCardImage, 0);

            yogaCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.card_expanded_bg));
            yogaCardTitle.setTextColor(ContextCompat.getColor(this, R.color.yoga_accent));
            yogaCardSubtitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            yogaCardSubtitle.setLines(3);
            yogaCardSubtitle.setGravity(Gravity.TOP | GravityCompat.START);
            yogaCardImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.yoga_expanded_bg));
        } else {
            int regularHeight = getResources().getDimensionPixelSize(R.dimen.plan_card_regular_height);
            setViewSize(yogaCardContainer, 0, regularHeight);

            int imageSideRegular = getResources().getDimensionPixelSize(com.obvivio.base.R.dimen.plan_card_image_size);
            setViewSize(yogaCardImage, imageSideRegular, imageSideRegular);
            int imageMarginRegular = getResources().getDimensionPixelSize(R.dimen.margin_ten_int);
            setViewMargins(yogaCardImage, imageMarginRegular);

            yogaCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
            yogaCardTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            yogaCardSubtitle.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            yogaCardSubtitle.setLines(2);
            yogaCardSubtitle.setGravity(Gravity.CENTER_VERTICAL | GravityCompat.START);
            yogaCardImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.yoga_regular_bg));
            yogaCardImage.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_bg_rectangle));
        }
    }

    /**
     * Free-trial users always get FIRST_TIME_FLOW_TAG, with an expanded "generating" card only for
     * ACTIVE. Otherwise ACTIVE or an OTM/OTC user shows the in-progress text with VIEW_PLANS_TAG,
     * DEFAULT binds the default text, and any other state leaves the card as it is and hands over
     * to the LoadingContent diet questionnaire check. Example: a user without a free trial, not
     * OTM/OTC, with state 2 reaches checkDietQuestionnaireFlow.
     */
    private void updateDietCard(int state) {
        if (userProfile.isFreeTrialActivated()) {
            dietCard.setTag(FIRST_TIME_FLOW_TAG);
            if (state == PICKER_STATE_ACTIVE) {
                styleDietCard(true);
                dietCardTitle.setText(R.string.generating);
                dietCardSubtitle.setText(getString(R.string.diet_plan_no_expert));
            } else {
                styleDietCard(false);
                dietCardTitle.setText(getString(R.string.get_your_expert_diet_plan, getString(R.string.diet)));
                dietCardSubtitle.setText(getString(R.string.get_personalized_chart_explanation));
            }
            dietCardSubtitle.setVisibility(View.VISIBLE);
        } else if (state == PICKER_STATE_ACTIVE || isOtmOtcUser) {
            dietCard.setTag(VIEW_PLANS_TAG);

            dietCardTitle.setText(getString(R.string.plan_in_progress));
            dietCardSubtitle.setText(getString(R.string.your_plan_soon));

            if (isOtmOtcUser) {
                dietCardSubtitle.setVisibility(View.GONE);
            } else {
                dietCardSubtitle.setVisibility(View.VISIBLE);
            }
        } else if (state == PICKER_STATE_DEFAULT) {
            bindDietCardDefault();
        } else {
            // planStatusHelper must already exist; it is created in onCreate before
            // refreshExpertCards can lead here.
            planStatusHelper.checkDietQuestionnaireFlow();
        }
    }

    /**
     * Same decision table as updateDietCard, but the fallback for other states is the
     * LoadingContent workout preference check.
     */
    private void updateWorkoutCard(int state) {
        if (userProfile.isFreeTrialActivated()) {
            workoutCard.setTag(FIRST_TIME_FLOW_TAG);
            if (state == PICKER_STATE_ACTIVE) {
                styleWorkoutCard(true);
                workoutCardTitle.setText(getString(R.string.generating));
                workoutCardSubtitle.setText(getString(R.string.free_trial_workout_plan_explanation));
            } else {
                styleWorkoutCard(false);
                // Reuses the diet format string with the fitness label as its argument.
                workoutCardTitle.setText(getString(R.string.get_your_expert_diet_plan, getString(R.string.fitness)));
                workoutCardSubtitle.setText(getString(R.string.get_personalized_chart_explanation));
            }
            workoutCardSubtitle.setVisibility(View.VISIBLE);
        } else if (state == PICKER_STATE_ACTIVE || isOtmOtcUser) {
            workoutCard.setTag(VIEW_PLANS_TAG);

            workoutCardTitle.setText(getString(R.string.plan_in_progress));
            workoutCardSubtitle.setText(getString(R.string.after_you_answer_few_question));

            if (isOtmOtcUser) {
                workoutCardSubtitle.setVisibility(View.GONE);
            } else {
                workoutCardSubtitle.setVisibility(View.VISIBLE);
            }
        } else if (state == PICKER_STATE_DEFAULT) {
            bindWorkoutCardDefault();
        } else {
            planStatusHelper.checkWorkoutPreference();
        }
    }

    /**
     * Same decision table as updateDietCard, except that other states are resolved here by binding
     * the guidelines text instead of calling the helper.
     */
    private void updateYogaCard(int state) {
        if (userProfile.isFreeTrialActivated()) {
            yogaCard.setTag(FIRST_TIME_FLOW_TAG);
            if (state == PICKER_STATE_ACTIVE) {
                styleYogaCard(true);
                yogaCardTitle.setText(getString(R.string.generating));
                yogaCardSubtitle.setText(getString(R.string.yoga_plan_no_expert));
            } else {
                styleYogaCard(false);
                yogaCardTitle.setText(getString(R.string.get_your_expert_diet_plan, getString(R.string.yoga)));
                yogaCardSubtitle.setText(getString(R.string.get_personalized_chart_explanation));
            }
            yogaCardSubtitle.setVisibility(View.VISIBLE);
        } else if (state == PICKER_STATE_ACTIVE || isOtmOtcUser) {
            yogaCard.setTag(VIEW_PLANS_TAG);

            yogaCardTitle.setText(getString(R.string.plan_in_progress));
            yogaCardSubtitle.setText(getString(R.string.yoga_learn_a_aasan_time));

            if (isOtmOtcUser) {
                yogaCardSubtitle.setVisibility(View.GONE);
            } else {
                yogaCardSubtitle.setVisibility(View.VISIBLE);
            }
        } else if (state == PICKER_STATE_DEFAULT) {
            bindYogaCardDefault();
        } else {
            bindYogaCardGuidelines();
        }
    }

    /**
     * Sets one margin on all four sides. A view whose layout params are not MarginLayoutParams is
     * left unchanged, and requestLayout is needed because the params are edited in place.
     */
    private void setViewMargins(View view, int margin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(margin, margin, margin, margin);
            view.requestLayout();
        }
    }

    /**
     * A value of 0 means "leave as is", so this helper can never set a size of 0 px. WRAP_CONTENT
     * and MATCH_PARENT are non-zero and pass through. Example: setViewSize(container, 0, h)
     * changes only the height. The view must already sit in a layout, since its params are read
     * without a null check.
     */
    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (width != 0) {
            layoutParams.width = width;
        }
        if (height != 0) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }


    /**
     * The expert status is fetched only when the user is premium and the purchased plan has at
     * least one expert. Otherwise, with DIY enabled, the workout and yoga cards are hidden. In the
     * remaining case the cards keep the onCreate placeholders and no tag, so clicks open the plan
     * screens directly.
     */
    private void refreshExpertCards() {
        if (userProfile.isPremiumUser() && userProfile.getPurchasedPlan() != null && userProfile.getPurchasedPlan().getExpertsCount() > 0) {
            shouldResumeAndCallApi = false;
            fetchExpertStatus();
        } else if (new LorneVikInteractor().isDiyEnabled()) {
            workoutCard.setVisibility(View.GONE);
            yogaCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The analytics event is sent before routing, so a click is counted even when the handler
        // only shows a toast.
        int id = v.getId();
        if (id == R.id.dietButton) {
            CleverTapUtils2.sendEventWithExtra(CT_EVENT_DIET_AND_WORKOUT_PLAN, "plan_type", "diet_plan");
            onDietCardClick(v);
        } else if (id == R.id.workoutButton) {
            CleverTapUtils2.sendEventWithExtra(CT_EVENT_DIET_AND_WORKOUT_PLAN, "plan_type", "workout_plan");
            onWorkoutCardClick(v);
        } else if (id == R.id.yogaButton) {
            CleverTapUtils2.sendEventWithExtra(CT_EVENT_DIET_AND_WORKOUT_PLAN, "plan_type", "yoga_plan");
            onYogaCardClick(v);
        }
    }

    /**
     * A null expert type shows a "fetching" toast instead of opening the chat.
     */
    private void openExpertChat(String expertType) {
        CleverTapUtils2.sendEventWithExtra("view_chat", "source", "diet_and_workout_plan");

        if (expertType != null) {
            ExpertMessagesActivity.startWithType(this, expertType, null, null);
        } else {
            ToastUtils.showMessage(getString(R.string.fetching_expert_response));
        }
    }

    /**
     * Both flags must be on for the landing screen, which is preceded by an ExpertConnectHelper
     * refresh; otherwise the expert list opens with type 3, the same value as
     * EXPERT_LIST_TYPE_FIRST_TIME.
     */
    private void openRalreRia(String expertType) {
        if (userStateSubject.getCoachPlanOnboarding() && userStateSubject.getEnhancedRalreRia()) {
            new ExpertConnectHelper(this).refresh();
            RalreRiaLandingActivity.start(this);
        } else {
            AllExpertListActivity.Companion.startWithExpertType(this, expertType, 3);
        }
    }

    /**
     * Counters reset and the dialog closes first, so each status starts a fresh count. ACTIVE or
     * DEFAULT updates a card at once; other states start one check per plan. Example: diet and
     * workout both in state 2, with today's workout titled NOT_GENERATED. maxApiCount goes to 1
     * here and to 2 in requestDietPlanGeneration, and the dialog stays until DietPlanEvent and the
     * loadDay result have each called onApiCallFinished.
     */
    private void applyExpertStatusState(@NonNull ExpertStatus expertStatus) {
        maxApiCount = 0;
        numOfApiCalled = 0;
        dismissProgressDialog();

        int dietExpertState = ExpertConnectUtils.getPlanPickerViewState(expertStatus.getCanHaveNutritionExpert(), expertStatus.isNutritionExpertChosen());
        if (dietExpertState == PICKER_STATE_ACTIVE || dietExpertState == PICKER_STATE_DEFAULT) {
            updateDietCard(dietExpertState);
        } else {
            maxApiCount++;
            startProgressDialog(getString(R.string.fetching_data), getString(R.string.calling_expert), false);
            // Its result comes back through onEventMainThread as a DietPlanEvent, which accounts
            // for the increment above.
            DietPlanSyncHelper.syncDietPlanAsync(true);
        }

        int workoutExpertState = ExpertConnectUtils.getPlanPickerViewState(expertStatus.getCanHaveFitnessExpert(), expertStatus.isFitnessExpertChosen());
        if (workoutExpertState == PICKER_STATE_ACTIVE || workoutExpertState == PICKER_STATE_DEFAULT) {
            updateWorkoutCard(workoutExpertState);
        } else {
            // Despite the name, this checks today's workout day title and finally updates the
            // workout card.
            fetchDietPlanStatus();
        }

        int yogaExpertState = ExpertConnectUtils.getPlanPickerViewState(expertStatus.getCanHaveYogaExpert(), expertStatus.isYogaExpertChosen());
        if (yogaExpertState == PICKER_STATE_ACTIVE || yogaExpertState == PICKER_STATE_DEFAULT) {
            updateYogaCard(yogaExpertState);
        } else {
            // The yoga state is settled later by onZenveTecState.
            showZenveTec();
        }
    }

    /**
     * Runs after loadDay completes and rereads today's day title for the dayIndex of the current
     * calendar. Still NOT_GENERATED, or an error, sends the workout card to its fallback state;
     * any other title shows its content.
     */
    private void checkDietPlanGenerated() {
        int dayIndex = WorkoutDayPlanHelper.getDayIndex(DateUtils2.getCalendar());

        dietPlanRepository.getValue().getDayTitle(dayIndex)
                .compose(RxUtils.getSingleTransformer())
                .subscribe(new ErrorAwareObserver<String>() {
                    @Override
                    public void onSuccess(@NonNull String status) {
                        super.onSuccess(status);
                        if (NOT_GENERATED.equals(status)) {
                            updateWorkoutCard(PICKER_STATE_NOT_GENERATED);
                        } else {
                            setWorkoutCardVisible();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        updateWorkoutCard(PICKER_STATE_NOT_GENERATED);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Held so onStop can cancel the lookup; once cancelled, neither callback
                        // runs.
                        disposables3.add(d);
                    }
                });
    }

    /**
     * The progress dialog is closed on both outcomes. On error all three cards are hidden, and
     * since refreshExpertCards cleared shouldResumeAndCallApi before this call, an error does not
     * by itself make onResume retry.
     */
    private void fetchExpertStatus() {
        ExpertConnectUtils.getExpertStatusSingle(this)
                .compose(RxUtils.getSingleTransformer())
                .subscribe(new ErrorAwareObserver<ExpertStatus>() {
                    @Override
                    public void onSuccess(@NonNull ExpertStatus expertStatus) {
                        super.onSuccess(expertStatus);
                        dismissProgressDialog();
                        applyExpertStatusState(expertStatus);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        dietCard.setVisibility(View.GONE);
                        workoutCard.setVisibility(View.GONE);
                        yogaCard.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables3.add(d);
                    }
                });
    }

    /**
     * Reads today's workout day title. NOT_GENERATED starts a day load through
     * requestDietPlanGeneration, any other title shows the workout card content, and an error
     * closes the dialog directly (without counting a call) and asks the helper for the workout
     * preference.
     */
    public void fetchDietPlanStatus() {
        int dayIndex = WorkoutDayPlanHelper.getDayIndex(DateUtils2.getCalendar());

        dietPlanRepository.getValue().getDayTitle(dayIndex)
                .compose(RxUtils.getSingleTransformer())
                .subscribe(new ErrorAwareObserver<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables3.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull String status) {
                        super.onSuccess(status);
                        if (NOT_GENERATED.equals(status)) {
                            requestDietPlanGeneration();
                        } else {
                            setWorkoutCardVisible();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // The response can arrive after the activity has finished, in which case
                        // the dialog and helper calls are skipped.
                        if (ObvivioUtils.isFinished(DietWorkoutChooseActivity.this)) {
                            return;
                        }
                        dismissProgressDialog();
                        planStatusHelper.checkWorkoutPreference();
                    }
                });
    }

    /**
     * The call is counted before it starts so that the dialog, shown here, stays up until its own
     * onApiCallFinished. ignoreElement drops the loaded day, since only completion matters before
     * the title is checked again.
     */
    private void requestDietPlanGeneration() {
        maxApiCount++;
        startProgressDialog(getString(R.string.fetching_data), getString(R.string.calling_expert), false);
        int dayIndex = WorkoutDayPlanHelper.getDayIndex(DateUtils2.getCalendar());

        dietPlanRepository.getValue().loadDay(dayIndex)
                .ignoreElement()
                .compose(RxUtils.getCompletableTransformer())
                .subscribe(new EmptyCompletableObserverAdapter() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        onApiCallFinished();
                        checkDietPlanGenerated();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        onApiCallFinished();
                        setWorkoutCardVisible();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables3.add(d);
                    }
                });
    }

    /**
     * Uses >= so that an unplanned finish still closes the dialog. Example: with maxApiCount 2 the
     * first call leaves 1 < 2 and the dialog stays, and the second reaches 2 and closes it. With
     * maxApiCount 0, any DietPlanEvent gives 1 >= 0 and closes it.
     */
    private void onApiCallFinished() {
        numOfApiCalled++;
        if (numOfApiCalled >= maxApiCount) {
            dismissProgressDialog();
        }
    }

    /**
     * Shows the yoga card again, even after a DIY hide. ViewModelProvider scoped to this activity
     * returns the same ZenveTecViewModel on later calls, so the factory arguments apply only the
     * first time.
     */
    private void showZenveTec() {
        yogaCard.setVisibility(View.VISIBLE);

        ZenveTecViewModel.ZenveTecViewModelFactory viewModelFactory = new ZenveTecViewModel.ZenveTecViewModelFactory(ObvivioApp.getInstance(), WIDGET_TYPE, WIDGET_VERSION);

        ZenveTecViewModel viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(ZenveTecViewModel.class);

        viewModel.getViewState().observe(this, zenveTecObserver);
        viewModel.updateDiaryDate(Singletons.CalendarSingleton.INSTANCE.getCalendar());
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * A single field instance, so each showZenveTec call observes with the same observer object.
     */
    private final Observer<ViewState> zenveTecObserver = this::onZenveTecState;

    /**
     * Response and rest states mean yoga content exists. Empty and error states send the yoga card
     * to its fallback, and any other state type is ignored.
     */
    private void onZenveTecState(ViewState state) {
        if (state instanceof ViewState.ResponseState || state instanceof ViewState.RestState) {
            showYogaCardContent();
        } else if (state instanceof ViewState.EmptyState || state instanceof ViewState.ErrorState) {
            updateYogaCard(PICKER_STATE_NOT_GENERATED);
        }
    }

    private void loadDietPlansForToday() {
        dietPlans = DietPlanUtils.getPlansForTheDay(Singletons.CalendarSingleton.INSTANCE.getCalendar());
    }

    /**
     * expertType must be non-null because equals is called on it. Any type other than "dietitian"
     * or "trainer" resets both the diet and workout cards to the guidelines state.
     */
    @Override
    public void onQuestionnaireResult(boolean isExpertChosen, String expertType) {
        if (expertType.equals("dietitian")) {
            updateDietCardExpertStatus(isExpertChosen);
        } else if (expertType.equals("trainer")) {
            updateWorkoutCardExpertStatus(isExpertChosen);
        } else {
            updateDietCardExpertStatus(false);
            updateWorkoutCardExpertStatus(false);
        }
    }

    /**
     * A chosen expert sets GET_INITIAL_PLAN_TAG so the next click opens the questionnaire; without
     * one the card points to the plan guidelines.
     */
    private void updateDietCardExpertStatus(boolean isExpertChosen) {
        if (isExpertChosen) {
            dietCard.setTag(GET_INITIAL_PLAN_TAG);
            dietCardSubtitle.setVisibility(View.VISIBLE);

            dietCardTitle.setText(getString(R.string.generate_plan_from_expert_details));
            dietCardSubtitle.setText(getString(R.string.getting_expert_details));
        } else {
            dietCard.setTag(PLAN_GUIDELINES_TAG);
            dietCardSubtitle.setVisibility(View.VISIBLE);

            dietCardTitle.setText(getString(R.string.plan_guidelines_title));
            dietCardSubtitle.setText(getString(R.string.via_expert_guidelines, getString(R.string.diet)));
        }
    }

    /**
     * Same switch as updateDietCardExpertStatus, with trainer text and the workout guidelines
     * label.
     */
    private void updateWorkoutCardExpertStatus(boolean isExpertChosen) {
        if (isExpertChosen) {
            workoutCard.setTag(GET_INITIAL_PLAN_TAG);
            workoutCardSubtitle.setVisibility(View.VISIBLE);

            workoutCardTitle.setText(getString(R.string.generate_plan_from_expert_details));
            workoutCardSubtitle.setText(getString(R.string.getting_trainer_details));
        } else {
            workoutCard.setTag(PLAN_GUIDELINES_TAG);
            workoutCardSubtitle.setVisibility(View.VISIBLE);

            workoutCardSubtitle.setText(getString(R.string.via_expert_guidelines, getString(R.string.workout)));
            workoutCardTitle.setText(getString(R.string.plan_guidelines_title));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any card text is set, because the update and bind methods all consult the
        // profile.
        userProfile = ObvivioApp.getInstance().getProfile();
        isOtmOtcUser = userProfile.isOtmOtcUser();

        CleverTapUtils2.sendEventWithExtra(CT_EVENT_DIET_AND_WORKOUT_PLAN, "view_plan_source", "navigation");

        String dietitianString = getString(R.string.diet);
        String trainerString = getString(R.string.workout);
        // Placeholder text shown until an expert status or a check replaces it.
        dietCardTitle.setText(getString(R.string.plan_card_title, dietitianString));
        dietCardSubtitle.setText(getString(R.string.plan_card_subtitle, dietitianString));

        workoutCardTitle.setText(getString(R.string.plan_card_title, trainerString));
        workoutCardSubtitle.setText(getString(R.string.plan_card_subtitle, trainerString));

        yogaCardTitle.setText(getString(R.string.plan_card_title, getString(R.string.yoga)));
        yogaCardSubtitle.setText(getString(R.string.plan_card_subtitle, getString(R.string.yoga)));
        // Registration comes before refreshExpertCards, which can start the diet sync whose result
        // is a DietPlanEvent.
        EventBusHelper.register(this);
        planStatusHelper = new LoadingContent(this, this);
        refreshExpertCards();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the helper is released, and the activity is unregistered
        // so no DietPlanEvent reaches it after destroy.
        dismissProgressDialog();
        planStatusHelper.release();
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Every DietPlanEvent counts as one finished call, whether or not this screen started the
     * sync. Today's plans are then reloaded, and a null or empty list sends the diet card to its
     * fallback state.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DietPlanEvent event) {
        if (ObvivioUtils.isFinished(DietWorkoutChooseActivity.this)) {
            return;
        }
        onApiCallFinished();

        loadDietPlansForToday();
        if (dietPlans == null || dietPlans.size() == 0) {
            updateDietCard(PICKER_STATE_NOT_GENERATED);
        } else {
            showDietCardContent();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen but is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled questionnaire leaves the cards unchanged; a completed one re-runs the
        // matching LoadingContent check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == WORKOUT_QUESTIONNAIRE) {
                planStatusHelper.checkWorkoutPreference();
            } else if (requestCode == DIET_QUESTIONNAIRE) {
                planStatusHelper.checkDietQuestionnaireFlow();
            }
        }
    }

    /**
     * Today's plans are reloaded first, and dietPlans must be non-null here because size() is
     * called on it. With no plans today and a non-expired purchased plan that has zero experts,
     * the diet plan screen opens whatever the tag is. A card with no Integer tag opens it too.
     */
    private void onDietCardClick(View v) {
        loadDietPlansForToday();
        PremiumPlan premiumPlan = userProfile.getPurchasedPlan();
        if (dietPlans.size() == 0 && premiumPlan != null && premiumPlan.getExpertsCount() == 0 && !premiumPlan.isExpired()) {
            DietPlanActivityV2.Companion.start(this, "nav_drawer");
            return;
        }

        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            DietPlanActivityV2.Companion.start(this, "nav_drawer");
            return;
        }

        int key = (int) tag;

        if (key == FIRST_TIME_FLOW_TAG) {
            AllExpertListActivity.Companion.startWithExpertType(this, "dietitian", EXPERT_LIST_TYPE_FIRST_TIME);
        } else if (key == VIEW_PLANS_TAG) {
            PlansActivity.Companion.start(this);
        } else if (key == COACH_SELECTION_TAG) {
            // Set so that returning to this screen refetches the expert status, which may have
            // changed after coach selection.
            shouldResumeAndCallApi = true;
            CleverTapUtils.sendEventForZenroVia("source", "diet_workout_plan");
            openRalreRia("dietitian");
        } else if (key == EXPERT_CHAT_TAG) {
            openExpertChat("dietitian");
        } else if (key == PLAN_GUIDELINES_TAG) {
            PlanGuidelinesActivity.startPlanGuidelines(this, getString(R.string.diet));
        } else if (key == GET_INITIAL_PLAN_TAG) {
            CleverTapUtils2.sendEventWithExtra("premium_onboarding", "diet_plan_questionnaire_source", "nav_drawer");
            DpUtils dpUtils = DpUtils.INSTANCE;
            dpUtils.openQuestionnaire(this, DIET_QUESTIONNAIRE, dpUtils.getFlowId(), FeatureFlagPreferences.getInstance().getCpDietplanQuestionnaireEnabled());
        }
    }

    /**
     * Blocked with a toast unless workout plans are enabled in the profile extras. A card with no
     * Integer tag opens today's workout plan directly.
     */
    private void onWorkoutCardClick(View v) {
        if (!ProfileExtrasPref.getInstance().isWorkoutPlanEnabled()) {
            ToastUtils.showMessage(getString(R.string.this_is_free_user_content));
            return;
        }
        Object tag = v.getTag();

        if (!(tag instanceof Integer)) {
            WorkoutPlanActivity.Companion.start(this, Singletons.CalendarSingleton.INSTANCE.getCalendar(), "nav_drawer");
            return;
        }

        int key = (int) tag;

        if (key == FIRST_TIME_FLOW_TAG) {
            AllExpertListActivity.Companion.startWithExpertType(this, "trainer", EXPERT_LIST_TYPE_FIRST_TIME);
        } else if (key == VIEW_PLANS_TAG) {
            PlansActivity.Companion.start(this);
        } else if (key == COACH_SELECTION_TAG) {
            shouldResumeAndCallApi = true;
            openRalreRia("trainer");
        } else if (key == EXPERT_CHAT_TAG) {
            openExpertChat("trainer");
        } else if (key == PLAN_GUIDELINES_TAG) {
            PlanGuidelinesActivity.startPlanGuidelines(this, getString(R.string.workout));
        } else if (key == GET_INITIAL_PLAN_TAG) {
            WorkoutQuestionnaireActivity.Companion.start(this, "nav_drawer", WORKOUT_QUESTIONNAIRE);
        }
    }

    /**
     * Uses the same workout-plan flag as the workout card to decide whether yoga is available. A
     * card with no Integer tag opens the ZenveTec screen for the current calendar.
     */
    private void onYogaCardClick(View v) {
        if (!ProfileExtrasPref.getInstance().isWorkoutPlanEnabled()) {
            ToastUtils.showMessage(getString(R.string.this_is_prime_content));
            return;
        }
        Object tag = v.getTag();

        if (!(tag instanceof Integer)) {
            ZenveTecActivity.start(this, Singletons.CalendarSingleton.INSTANCE.getCalendar());
            return;
        }

        int key = (int) tag;

        if (key == FIRST_TIME_FLOW_TAG) {
            AllExpertListActivity.Companion.startWithExpertType(this, "yoga", EXPERT_LIST_TYPE_FIRST_TIME);
        } else if (key == VIEW_PLANS_TAG) {
            PlansActivity.Companion.start(this);
        } else if (key == COACH_SELECTION_TAG) {
            shouldResumeAndCallApi = true;
            openRalreRia("yoga");
        } else if (key == EXPERT_CHAT_TAG) {
            openExpertChat("yoga");
        } else if (key == PLAN_GUIDELINES_TAG) {
            YogaGuidelineActivity.start(this);
        }
    }

    /**
     * Runs after onCreate and before onResume, so these restored values override what
     * refreshExpertCards set in onCreate, and onResume then decides whether to refetch.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        shouldResumeAndCallApi = savedInstanceState.getBoolean("should_resume_and_call_api", false);
        maxApiCount = savedInstanceState.getInt("max_api_count", 0);
        numOfApiCalled = savedInstanceState.getInt("num_of_api_called", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldResumeAndCallApi) {
            refreshExpertCards();
        }
    }

    /**
     * The keys must match those read in onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("should_resume_and_call_api", shouldResumeAndCallApi);
        outState.putInt("max_api_count", maxApiCount);
        outState.putInt("num_of_api_called", numOfApiCalled);
    }

    /**
     * Disposing in onStop cancels requests still in flight. Their finish callbacks never run, so
     * numOfApiCalled is not raised for them, so shouldResumeAndCallApi is set while calls are
     * pending and onResume refetches.
     */
    @Override
    protected void onStop() {
        if (numOfApiCalled < maxApiCount) {
            shouldResumeAndCallApi = true;
        }
        // clear, unlike dispose, leaves the container usable for subscriptions made after the
        // screen comes back.
        disposables3.clear();
        planStatusHelper.dispose();
        super.onStop();
    }
}
