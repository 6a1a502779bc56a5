/*
 * Shows the food analysis screen for one diary date and an optional meal type. readArguments fills
 * diaryDate and mealTypeChar, and bindViews finds the views. setupViews relies on both having run:
 * it settles the meal type, ties scrolling to the host InsightActivity's bottom bar and fills the
 * child containers with analysis, nutrient, summary and reminder fragments. While the fragment is
 * started it listens on the event bus for InsightCardEvent to reveal the insight card.
 */
package com.obvivio.basic.elsalor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.R;
import com.obvivio.basic.events.InsightCardEvent;
import com.obvivio.basic.elsalor.other_nutrients.data.persistance.MicroNutrientsPref;
import com.obvivio.basic.elsalor.other_nutrients.domain.OtherNutrientsInteractor;
import com.obvivio.basic.elsalor.other_nutrients.view.fragment.OtherNutrientsFragment;
import com.obvivio.basic.fragments.SummaryChartFragment;
import com.obvivio.basic.insights.view.activity.InsightActivity;
import com.obvivio.basic.onboarding.OnboardingUtilsKt;
import com.obvivio.basic.reminder.view.fragment.ReminderStatusFragment;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.fa.FaPreference;
import com.obvivio.mealtype.MealTypeInterface;
import com.obvivio.riainsights.view.activity.RiaInsightV3Activity;

import java.util.Calendar;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElsaLorAnalysisFragment extends BaseFragment2 {

    /**
     * Meal type character from the arguments; may be null or empty, in which case setupViews tries
     * to infer the type from what was tracked.
     */
    public String mealTypeChar;
    /**
     * Can still be null after readArguments if no date was passed; setupViews replaces null with
     * the singleton calendar before any use.
     */
    public Calendar diaryDate;
    public NestedScrollView scrollView;
    public FrameLayout summaryContainer;
    public CardView insightCard;
    public TextView viewMoreText;

    /**
     * Together with the interactor below, decides whether the other-nutrients fragment is added in
     * setupViews.
     */
    public final MicroNutrientsPref microNutrientsPref = new MicroNutrientsPref();
    public final OtherNutrientsInteractor otherNutrientsInteractor = new OtherNutrientsInteractor();

    /**
     * The bundle keys "diaryDate" and "meal_type_char" must match the ones readArguments reads
     * back.
     */
    public static ElsaLorAnalysisFragment newInstance(Calendar diaryDate, String mealType) {
        ElsaLorAnalysisFragment fragment = new ElsaLorAnalysisFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("diaryDate", diaryDate);
        arguments.putString("meal_type_char", mealType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // getSerializable yields null when the key is absent, which setupViews handles.
        diaryDate = (Calendar) arguments.getSerializable("diaryDate");
        mealTypeChar = arguments.getString("meal_type_char");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_food_track_analysis, container, false);
    }

    @Override
    public void bindViews(View rootView) {
        scrollView = rootView.findViewById(R.id.scroll_view);
        summaryContainer = rootView.findViewById(R.id.summary_frag_container);
        insightCard = rootView.findViewById(R.id.insight_card);
        viewMoreText = rootView.findViewById(R.id.view_more_text);

    }

    @Override
    public void setupViews(View rootView) {

        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.INSTANCE.getCalendar();
        }

        String dateString = ObvivioUtils.getStorageDateStringFromDate(diaryDate);
        // Meal type characters that have food logged on this storage-format date; used only when
        // no meal type was passed.
        Set<String> mealSet = FoodLogUtils.getSetOfTrackedMealType(getActivity(), dateString);

        // Stays null when mealTypeChar is empty and zero or several meals are tracked; for
        // example, two tracked meals leave it null. null is then passed on to
        // PFCFAnalysisFragment.
        MealTypeInterface.MealType type = null;
        if (ObvivioUtils.isNotEmpty(mealTypeChar)) {
            type = MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar);

        } else {
                // No meal type passed: use the tracked meal type if exactly one is tracked

            if (mealSet != null && mealSet.size() == 1) {
                String mealTypeFromSet = mealSet.iterator().next();
                type = MealTypeInterface.MealType.getMealTypeFromChar(mealTypeFromSet);
            }
        }

        final int insightsMoveDist = getResources().getDimensionPixelSize(R.dimen.food_analysis_insights_card_move_dist);
        // Past insightsMoveDist pixels of vertical scroll, the host bottom bar takes the "more
        // text" height; otherwise it returns to the normal bottom bar height. Only an
        // InsightActivity host is updated.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            float textViewHeight = 0;
            if (scrollY > insightsMoveDist) {
                textViewHeight = getResources().getDimension(R.dimen.food_analysis_more_text_view_height);
            } else {
                textViewHeight = getResources().getDimension(R.dimen.bottom_bar_height);
            }

            FragmentActivity activity = getActivity();
            if (activity instanceof InsightActivity) {
                ((InsightActivity) activity).updateBottomBarHeight(textViewHeight);
            }

        });

        // Reuses a fragment already in the container, such as one restored by the child fragment
        // manager, so its state survives instead of being rebuilt from type and diaryDate.
        Fragment foodPFCFAFrag = getChildFragmentManager().findFragmentById(R.id.pfcfa_frag_container);
        if (foodPFCFAFrag == null) {
            foodPFCFAFrag = PFCFAnalysisFragment.Companion.newInstance(type, diaryDate);
        }
        FragmentUtils.replaceFragment(getChildFragmentManager(), foodPFCFAFrag, R.id.pfcfa_frag_container);

        // Other nutrients are shown only when the feature is enabled and the diary date is on or
        // after the tracking start.
        if (microNutrientsPref.isMicroNutrientsEnabled() && otherNutrientsInteractor.isOnOrAfterTrackingStart(diaryDate)) {
            FragmentUtils.replaceFragment(getChildFragmentManager(),
                    OtherNutrientsFragment.Companion.newInstance(diaryDate, ""),
                    R.id.other_nutrients_frag_container);
        }

        // Summary chart and food reminder status are always added; the summary container may be
        // hidden below once onboarding is done.
        FragmentUtils.replaceFragment(getChildFragmentManager(), SummaryChartFragment.Companion.newInstance(1), R.id.summary_frag_container);
        FragmentUtils.replaceFragment(getChildFragmentManager(), ReminderStatusFragment.Companion.createInstance("food_reminder", true), R.id.reminder_frag_container);

        // dateString is captured here, so the insights screen opens for the same date this
        // fragment was set up with.
        viewMoreText.setOnClickListener(v -> openRiaInsights(dateString, v));

        if (OnboardingUtilsKt.isOnboardingFlowDone()) {
            summaryContainer.setVisibility(View.GONE);
        }
    }

    private void openRiaInsights(String dateString, View v) {
        // Passes the raw mealTypeChar, not the inferred type, then finishes the host activity so
        // the user does not return to it.
        RiaInsightV3Activity.start(requireActivity(), mealTypeChar, dateString, null, null);
        requireActivity().finish();
    }

    /**
     * Only ever shows the card, never hides it, and only when food insights are enabled and the
     * event asks to show. The null check covers an event arriving before the card is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InsightCardEvent insightCardEvent) {
        if (FaPreference.getInstance().isFoodInsights() && insightCardEvent.show) {
            if (insightCard != null) {
                insightCard.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onStart() {
        // Registration is paired with onStop, so events are delivered only while the fragment is
        // started.
        EventBusUtils.register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBusUtils.unregister(this);
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Any exception from the superclass is logged and swallowed rather than crashing.
        try {
            super.setUserVisibleHint(isVisibleToUser);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

}
