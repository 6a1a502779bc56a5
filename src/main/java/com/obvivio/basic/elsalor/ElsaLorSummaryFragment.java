/*
 * Shows the food summary for one diary day inside a scrolling screen of child fragments. The date
 * and meal char come from arguments. setupViews falls back to the shared calendar singleton and to
 * the only tracked meal, then fills the containers. It always adds the meal list and a summary
 * chart, and adds micronutrients and reminders only when their gates pass. Scrolling past a pixel
 * threshold raises the toolbar elevation of a hosting InsightActivity, and the insight link opens
 * the insight screen. Between onStart and onStop the fragment is on the event bus, where a
 * WorkoutEvent can reveal the highlight card.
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
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.fragments.SummaryChartFragment;
import com.obvivio.basic.insights.view.activity.InsightActivity;
import com.obvivio.basic.onboarding.OnboardingUtilsKt;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.mealtype.MealTypeInterface;
import com.obvivio.riainsights.view.activity.RiaInsightV3Activity;

import app.featureflags2.FeatureFlagPreferences;
import app.reminder.food.ReminderFragment;
import app.ui.events.WorkoutEvent;
import rentetor.RenteTorPrefs;
import obriza.RenteTorDiaryImpl;
import micronutrients.MicroNutrientsFragment;

import java.util.Calendar;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import pn1.l_2;
import com.obvivio.basic.R;

public class ElsaLorSummaryFragment extends BaseFragment2 {

    /**
     * The micronutrients section is shown only when both of these pass: the prefs report the
     * feature enabled and the diary check accepts the date.
     */
    private final RenteTorPrefs trackingHelper = new RenteTorPrefs();
    private final RenteTorDiaryImpl dateValidator = new RenteTorDiaryImpl();

    private NestedScrollView scrollView;
    private FrameLayout frameContainer;
    private CardView highlightCard;
    private Calendar diaryDate;
    private TextView riaInsightLink;
    private String mealTypeChar;

    /**
     * Either argument may be null; setupViews then falls back to the calendar singleton and to the
     * day's tracked meals.
     */
    public static ElsaLorSummaryFragment newInstance(Calendar calendar, String mealChar) {
        ElsaLorSummaryFragment fragment = new ElsaLorSummaryFragment();
        Bundle args = new Bundle();
        args.putSerializable("diaryDate", calendar);
        args.putString("meal_type_char", mealChar);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The elevation switches to the scrolled value only when scrollY is strictly above the
     * threshold. With a threshold of 24 px, scrollY 30 gives the scrolled elevation and scrollY 24
     * gives the default. The check runs on every scroll change, so scrolling back up restores the
     * default. Hosts other than InsightActivity ignore the value.
     */
    private void onNestedScrollChanged(
            int initiatingDragElevationChange,
            NestedScrollView v,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY
    ) {
        float elevation = scrollY > initiatingDragElevationChange
                ? getResources().getDimension(R.dimen.resValueElevationScrolled)
                : getResources().getDimension(R.dimen.resValueElevationDefault);

        FragmentActivity parentActivity = getActivity();
        if (parentActivity instanceof InsightActivity) {
            ((InsightActivity) parentActivity).setToolbarElevation(elevation);
        }
    }

    /**
     * Finishing the host activity after the launch means back from the insight screen does not
     * return to this summary.
     */
    private void openRiaInsights(String date, View view) {
        RiaInsightV3Activity.start(requireActivity(), mealTypeChar, date, null, null);
        requireActivity().finish();
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // A missing argument gives a null diaryDate, which setupViews replaces before any use.
        diaryDate = (Calendar) arguments.getSerializable("diaryDate");
        mealTypeChar = arguments.getString("meal_type_char");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layoutElsaLorSummary, container, false);
    }

    @Override
    protected void bindViews(View view) {
        scrollView = view.findViewById(R.id.resIdScrollView);
        frameContainer = view.findViewById(R.id.resIdFrameContainer);
        highlightCard = view.findViewById(R.id.resIdHighlightCard);
        riaInsightLink = view.findViewById(R.id.resIdRiaInsightLink);
    }

    @Override
    protected void setupViews(View view) {
        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.INSTANCE.getCalendar();
        }
        // This storage-format string drives both the tracked-meal lookup and the date passed by
        // the insight link.
        String calDate = ObvivioUtils.getStorageDateStringFromDate(diaryDate);
        Set<String> trackedMeals = FoodLogUtils.getSetOfTrackedMealType(getActivity(), calDate);
        MealTypeInterface.MealType mealType = null;
        // An explicit meal char always wins. Otherwise a meal type is chosen only when exactly one
        // meal was tracked that day. With zero tracked meals, several, or a null set, mealType
        // stays null and the meal fragment receives null.
        if (ObvivioUtils.isNotEmpty(mealTypeChar)) {
            mealType = MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar);
        } else if (
                null != trackedMeals
                        && trackedMeals.size() == 1
        ) {
            mealType = MealTypeInterface.MealType.getMealTypeFromChar(trackedMeals.iterator().next());
        }

        // The threshold is in pixels, matching the pixel scrollY that onNestedScrollChanged
        // compares it against.
        int elevationChangeInitiatingSwipeDown = getResources().getDimensionPixelSize(R.dimen.resValueScrollThreshold);
        // The cast picks NestedScrollView's listener overload; without it the lambda would be
        // ambiguous with View's own setOnScrollChangeListener.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onNestedScrollChanged(
                elevationChangeInitiatingSwipeDown,
                v,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
        ));

        // A meal fragment already in the container, such as one the fragment manager restored
        // after recreation, is reused so its state survives. A new one is built only when the
        // container is empty.
        Fragment mealFragment = getChildFragmentManager().findFragmentById(R.id.resIdMealFragment);
        if (mealFragment == null) {
            mealFragment = ElsaLorMealFragment.Companion.newInstance(mealType, diaryDate);
        }
        FragmentUtils.replaceFragment(getChildFragmentManager(), mealFragment, R.id.resIdMealFragment);
        // When either gate fails, nothing is added to the micronutrients container.
        if (trackingHelper.isEnabled() && dateValidator.isSupportedDate(diaryDate)) {
            MicroNutrientsFragment microNutrientsFragment = MicroNutrientsFragment.Companion.newInstance(diaryDate, "");
            FragmentUtils.replaceFragment(getChildFragmentManager(), microNutrientsFragment, R.id.resIdMicroNutrients);
        }

        // The chart is added even when onboarding is done; in that case only its container is
        // hidden below.
        FragmentUtils.replaceFragment(getChildFragmentManager(), SummaryChartFragment.Companion.newInstance(1), R.id.resIdFrameContainer);

        if (FeatureFlagPreferences.getInstance().reminders()) {
            FragmentUtils.replaceFragment(getChildFragmentManager(),ReminderFragment.COMPANION.newInstance("food_reminder",true),R.id.resIdReminder);
        }

        // The lambda captures calDate from setup time, so the link always opens insights for the
        // day shown when the views were set up.
        riaInsightLink.setOnClickListener(v -> openRiaInsights(calDate, v));

        if (OnboardingUtilsKt.isOnboardingFlowDone()) {
            frameContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The handler acts only while the riaInsightV3 flag is on. It can show the card but never
     * hides it again. The null check skips events that arrive before bindViews has run.
     */
    @l_2(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkoutEvent event) {
        if (FeatureFlagPreferences.getInstance().riaInsightV3()) {
            if (event.isVisible && highlightCard != null) {
                highlightCard.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop limits event delivery to the started
        // period.
        EventBusHelper.register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBusHelper.unregister(this);
        super.onStop();
    }

    /**
     * An exception thrown by the superclass is logged to the crash reporter and swallowed, so a
     * bad visibility change does not crash the app.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        }
    }
}
