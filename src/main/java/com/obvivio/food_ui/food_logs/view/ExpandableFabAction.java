/*
 * Bottom sheet that lists the user's meal types for a diary date and reports the one tapped.
 * Factory methods put the launch mode, source, snap check flag, onboarding flag and date into
 * arguments; onCreate reads them, onCreateView fills in the singleton calendar when no date was
 * given, and onViewCreated loads meal types with calorie totals and builds one row per type. A tap
 * either opens the snap screen or calls the MealTypeListener, and the sheet then dismisses itself;
 * the dismiss listener runs on every dismissal.
 */
package com.obvivio.food_ui.food_logs.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.PlanBudgetProvider;
import com.obvivio.mealtype.MealTypeHelper;
import com.obvivio.mealtype.MealTypeInterface;
import com.obvivio.mealtype.model.MealTypeDisplayItem;
import com.obvivio.snap.home.presentation.SnapHomeActivity;

import app.placeholder.FoodLogUtils2;
import app.featureflags2.FeatureFlagPreferences;

import app.extensions.ViewUtils2Kt;


import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

import kotlin.Lazy;


import org.koin.java.KoinJavaComponent;
import com.obvivio.basic.R;

public class ExpandableFabAction extends BottomSheetDialogFragment implements View.OnClickListener {

    private MealTypeListener mealTypeListener;
    private Disposable disposable;
    /**
     * -1 means no mode was given; mode 0 shows calories on each row, modes 1 to 3 show the mode
     * icon, and modes 1 and 3 also change the title.
     */
    private int launchMode = -1;
    /**
     * Null until set from arguments or, failing that, from the calendar singleton in onCreateView.
     */
    private Calendar diaryDate;
    private boolean shouldCheckForSnap = false;
    private LinearLayout mealTypesContainer;
    private boolean isOnboarding;

    private OnSheetDismissedListener dismissListener;

    public interface OnSheetDismissedListener {
        void onSheetDismissed();
    }

    /**
     * Sent on each row click, but only while the plan provider says the onboarding step should
     * show.
     */
    private void sendOnboardingEvent() {

        if (!shouldShowOnboarding()) {
            return;
        }

        CleverTapUtils2.sendEventWithExtra("onboarding", "screen_name", "ob_meal_picker");
    }

    public static ExpandableFabAction newInstance(int launchMode) {
        ExpandableFabAction expandableFab = new ExpandableFabAction();
        Bundle bundle = new Bundle();
        bundle.putInt("launch_mode", launchMode);
        expandableFab.setArguments(bundle);
        return expandableFab;
    }

    /**
     * A null diaryDate is stored as a null serializable and later replaced by the calendar
     * singleton.
     */
    public static ExpandableFabAction newInstanceWithSource(
            int launchMode,
            String source,
            boolean shouldCheckForSnap,
            @Nullable Calendar diaryDate) {
        ExpandableFabAction expandableFab = new ExpandableFabAction();
        Bundle bundle = new Bundle();
        bundle.putString("track_source", source);
        bundle.putBoolean("should_check_for_snap", shouldCheckForSnap);
        bundle.putInt("launch_mode", launchMode);
        bundle.putSerializable("diary_date", diaryDate);
        expandableFab.setArguments(bundle);
        return expandableFab;
    }

    /**
     * The explicit onboarding flag overrides the plan provider's value that onCreate reads first.
     */
    public static ExpandableFabAction newOnboardingInstance(int launchMode, boolean onboarding) {
        ExpandableFabAction expandableFab = new ExpandableFabAction();
        Bundle bundle = new Bundle();
        bundle.putInt("launch_mode", launchMode);
        bundle.putBoolean("isOnboarding", onboarding);
        expandableFab.setArguments(bundle);
        return expandableFab;
    }

    /**
     * False when the application has no plan budget provider.
     */
    private boolean shouldShowOnboarding() {
        PlanBudgetProvider planBudgetProvider = BaseApplication.getInstance().planBudgetProvider();
        return planBudgetProvider != null && planBudgetProvider.shouldShowCalneRo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // The onboarding state comes from the plan provider at creation time, unless the
        // arguments carry it.
        isOnboarding = shouldShowOnboarding();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments launchMode stays -1, shouldCheckForSnap stays false and
            // isOnboarding keeps the provider's value.
            launchMode = bundle.getInt("launch_mode", -1);
            isOnboarding = bundle.getBoolean("isOnboarding", isOnboarding);
            shouldCheckForSnap = bundle.getBoolean("should_check_for_snap", false);
            diaryDate = (Calendar) bundle.getSerializable("diary_date");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mealTypePickerSheet, container, false);
        // Filled here so that bindViews and the load in onViewCreated both see a non-null date.
        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.INSTANCE.getCalendar();
        }
        bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        TextView title = view.findViewById(R.id.mealPickerTitle);
        mealTypesContainer = view.findViewById(R.id.mealTypesContainer);


        // Mode 2 passes this check but sets no title, so it keeps the layout's title, as do mode 0
        // and -1.
        if ((launchMode == 1 ||
                launchMode == 2 ||
                launchMode == 3)) {
            if (launchMode == 1) {
                title.setText(R.string.mealPickerTitleModeOne);
            } else if (launchMode == 3) {
                title.setText(R.string.mealPickerTitleModeThree);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resolved lazily from Koin; getValue is first called inside flatMap, once the meal types
        // arrive.
        Lazy<FoodLogUtils2> foodLogUtils = KoinJavaComponent.inject(FoodLogUtils2.class);

        //@formatter:off
        MealTypeHelper.INSTANCE.getUserSelectedMealTypes(diaryDate)
                .flatMap(mealTypes -> foodLogUtils.getValue().getCaloriesConsumedWithBudget(diaryDate, mealTypes))
                .compose(RxSchedulers.<List<MealTypeDisplayItem>>ioMainSingleTransformer())
                .subscribe(new SingleObserverAdapter<List<MealTypeDisplayItem>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Kept so onStop can dispose the load if the sheet stops before it
                        // finishes.
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull List<MealTypeDisplayItem> mealTypeDisplayItems) {
                        super.onSuccess(mealTypeDisplayItems);
                        showMealTypes(mealTypeDisplayItems);
                    }
                });
        //@formatter:on
    }

    private void showMealTypes(List<MealTypeDisplayItem> mealTypeDisplayItems) {
        // An empty list leaves the container's existing rows untouched.
        if (mealTypeDisplayItems.isEmpty()) {
            return;
        }

        // Rows are read by index below, so the container is asked to hold one mealTypeRow child
        // per item first; with 3 items, children 0 to 2 pair with items 0 to 2.
        ViewUtils2Kt.setChildCount(mealTypesContainer, mealTypeDisplayItems.size(), R.layout.mealTypeRow);

        for (int i = 0; i < mealTypeDisplayItems.size(); i++) {

            MealTypeDisplayItem mealTypeDisplayItem = mealTypeDisplayItems.get(i);
            View itemView = mealTypesContainer.getChildAt(i);

            TextView mealTypeNameTextView = itemView.findViewById(R.id.mealTypeName);
            TextView caloriesTextView = itemView.findViewById(R.id.mealTypeCalories);
            ImageView mealTypeIconImageView = itemView.findViewById(R.id.mealTypeIcon);

            if (mealTypeNameTextView != null) {
                mealTypeNameTextView.setText(mealTypeDisplayItem.getDisplayName());
            }
            // Calories show only in mode 0, as eaten against budget, for example the string
            // resource filled with 350 and 600.
            if (launchMode == 0 && caloriesTextView != null) {
                caloriesTextView.setText(
                        getString(
                                R.string.mealTypeCaloriesOfBudget,
                                mealTypeDisplayItem.getCaloriesEaten(),
                                mealTypeDisplayItem.getCalorieBudget()
                        )
                );
            }
            if ((launchMode == 1 || launchMode == 2 || launchMode == 3)) {
                mealTypeIconImageView.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.mealTypeModeIcon));
            }

            // The tag carries the item to onClick, which reads the meal type char back from it.
            itemView.setTag(mealTypeDisplayItem);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onSheetDismissed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a load still in flight so that showMealTypes does not run after the sheet has
        // stopped.
        RxSchedulers.disposeQuietly(disposable);
    }

    public void setDismissListener(OnSheetDismissedListener listener) {
        this.dismissListener = listener;
    }

    public void dismissSafely() {
        try {
            // Any exception from dismiss is reported to CrashReporter instead of escaping the
            // click handler.
            dismiss();
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    public void setMealTypeListener(MealTypeListener mealTypeListener) {
        this.mealTypeListener = mealTypeListener;
    }

    @Override
    public void onClick(View v) {
        sendOnboardingEvent();
        // Only clicks on views whose id is mealTypeItem are handled; any other click just
        // dismisses the sheet.
        if (v.getId() == R.id.mealTypeItem) {
            MealTypeDisplayItem mealTypeDisplayItem = (MealTypeDisplayItem) v.getTag();
            if (mealTypeDisplayItem != null) {
                // With snap checking requested and the feature flag on, the snap screen opens for
                // the tapped meal type instead, and the MealTypeListener is not called.
                if (shouldCheckForSnap && FeatureFlagPreferences.Companion.getInstance().getSnapInSearchElsaLorBottomSheet()) {
                    SnapHomeActivity.Companion.start(requireContext(), "", false, false, true, false, mealTypeDisplayItem.getMealTypeChar());
                } else {
                    notifyMealTypeSelected(MealTypeInterface.MealType.getMealTypeFromChar(mealTypeDisplayItem.getMealTypeChar()));
                }
            }
        }
        // Runs for every click, after the selection has been passed on.
        dismissSafely();
    }

    private void notifyMealTypeSelected(MealTypeInterface.MealType mealType) {
        if (mealTypeListener != null) {
            // Passes the onboarding state and diary date fixed in onCreate and onCreateView; with
            // no listener set, the selection is dropped.
            mealTypeListener.onMealTypeSelected(mealType, isOnboarding, diaryDate);
        }
    }

    public interface MealTypeListener {
        void onMealTypeSelected(MealTypeInterface.MealType mealType, boolean onboarding, Calendar diaryDate);
    }

}
