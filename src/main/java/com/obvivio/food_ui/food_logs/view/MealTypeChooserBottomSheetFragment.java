/*
 * Shows a bottom sheet where the user picks one of their meal types for a diary date. onCreate
 * reads the launch mode, snap flag and date from the arguments and caches the calorie flag;
 * onCreateView inflates the layout, falls back to the shared calendar when no date was given and
 * sets up the header. onViewCreated then loads the user's meal types, chains a calorie lookup
 * through a Koin-injected FoodLogUtils2 and binds one row per item. A click opens
 * SnapHomeActivity, notifies the listener or follows the reports deep link, and then dismisses the
 * sheet.
 */
package com.obvivio.food_ui.food_logs.view;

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
import app.extensions.ViewUtils2Kt;
import com.obvivio.base.rx.BaseSingleObserverAdapter;
import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.PlanBudgetProvider;
import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.common_res.CommonIconIds;
import com.obvivio.fa.FaPreference;
import app.placeholder.FoodLogUtils2;
import com.obvivio.food_ui.FoodStringRes;
import com.obvivio.food_ui.FoodUiColors;
import com.obvivio.food_ui.FoodUiIds;
import com.obvivio.food_ui.FoodUiViewIds;
import com.obvivio.mealtype.MealTypeHelper;
import com.obvivio.mealtype.MealTypeInterface;
import com.obvivio.mealtype.database.MealPreferenceEntity;
import com.obvivio.mealtype.model.MealTypeDisplayItem;
import com.obvivio.snap.home.presentation.SnapHomeActivity;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Bottom sheet dialog which shows list of meal types of user and on selection notifies
 * it's {@link Listener} implementation
 */
public class MealTypeChooserBottomSheetFragment extends BottomSheetDialogFragment implements
        View.OnClickListener {

    /**
     * Argument keys written by the factory methods; onCreate reads back these three.
     */
    private static final String KEY_LAUNCH_MODE = "launch_mode";
    private static final String KEY_DIARY_DATE = "diary_date";
    private static final String KEY_IS_SNAP = "should_check_for_snap";
    public Listener listener;
    public LinearLayout mealTypesContainer;
    /**
     * Stays -1 when no launch mode was passed; 0 shows calories on each row, while 1, 2 and 3 hide
     * the reports link and show an action icon on each row.
     */
    public int launchMode = -1;
    /**
     * Cached once in onCreate and handed to the listener as isAddFoodOn.
     */
    public boolean showCalneRo;
    public boolean shouldCheckForSnap = false;
    /**
     * Not null once onCreateView has run, since it falls back to the shared calendar there.
     */
    public Calendar diaryDate;
    /**
     * Set in onSubscribe of the meal-type load and disposed in onStop.
     */
    public Disposable disposable;

    /**
     * @param launchMode launch mode
     * @return Instance of {@link MealTypeChooserBottomSheetFragment}
     */
    public static MealTypeChooserBottomSheetFragment newInstance(int launchMode) {
        // Sets only the launch mode, so the snap check stays off and the date falls back to the
        // shared calendar.
        MealTypeChooserBottomSheetFragment fragment = new MealTypeChooserBottomSheetFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LAUNCH_MODE, launchMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param launchMode launch mode
     * @return Instance of {@link MealTypeChooserBottomSheetFragment}
     */
    public static MealTypeChooserBottomSheetFragment newInstanceWithTrackSource(int launchMode,
                                                                                String analyticsTrackSource,
                                                                                boolean shouldCheckForSnap,
                                                                                @Nullable Calendar diaryDate) {
        MealTypeChooserBottomSheetFragment fragment = new MealTypeChooserBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString("track_source", analyticsTrackSource);
        args.putBoolean(KEY_IS_SNAP, shouldCheckForSnap);
        args.putInt(KEY_LAUNCH_MODE, launchMode);
        // A null date is stored as is; onCreate reads it back as null and onCreateView fills it
        // in.
        args.putSerializable(KEY_DIARY_DATE, diaryDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param launchMode  launch mode
     * @return Instance of {@link MealTypeChooserBottomSheetFragment}
     */
    public static MealTypeChooserBottomSheetFragment newOnboardingInstance(int launchMode,
                                                                           boolean isAddFoodOn) {
        MealTypeChooserBottomSheetFragment fragment = new MealTypeChooserBottomSheetFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LAUNCH_MODE, launchMode);
        args.putBoolean("isOnboarding", isAddFoodOn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends onboarding tracking if required
     */
    public final void sendOnboardingEvent() {
        // Asks the provider again instead of using the cached showCalneRo, so the result reflects
        // its state at click time.
        if (!shouldShowCalneRo()) {
            return;
        }
        CleverTapUtils2.sendEventWithExtra("onboarding",
                "screen_name", "ob_meal_picker");
    }

    /**
     * Any exception from dismiss goes to CrashReporter instead of escaping onClick.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            CrashReporter.e(e);
        }
    }

    /**
     * Runs from onCreateView, after onCreate has set launchMode and showCalneRo, and assigns
     * mealTypesContainer, which bindMealTypes needs later.
     */
    public final void bindViews(View parentView) {
        TextView tvReportsLink = parentView.findViewById(FoodUiViewIds.tv_reports_link);
        TextView infoTextView = parentView.findViewById(FoodUiViewIds.tv_info);
        mealTypesContainer = parentView.findViewById(FoodUiViewIds.ll_meal_types);
        //Only logging food should display reports & calories view
        if (launchMode == 0 && showCalneRo) {
            tvReportsLink.setVisibility(View.GONE);
        }

        // Launch modes 1 to 3 hide the reports link
        if (launchMode == 1 || launchMode == 2 || launchMode == 3) {
            if (launchMode == 1) {
                infoTextView.setText(FoodStringRes.info_share);
            } else if (launchMode == 3) {
                infoTextView.setText(FoodStringRes.info_copy);
            }
            tvReportsLink.setVisibility(View.GONE);
        }

        // The click listener is attached even when the link is hidden; onClick tells it apart by
        // view id.
        tvReportsLink.setOnClickListener(this);
        BaseUiUtils.setTextViewDrawableColor(tvReportsLink, FoodUiColors.text_drawable_tint);
    }

    /**
     * The Lazy resolves FoodLogUtils2 on its first getValue; diaryDate is already set because
     * onCreateView runs before onViewCreated.
     */
    public final Single<List<MealTypeDisplayItem>> fetchCaloriesConsumed(Lazy<FoodLogUtils2> foodLogUtils2$delegate, List<MealPreferenceEntity> mealTypes) throws Exception {
        return foodLogUtils2$delegate.getValue().getCaloriesConsumedWithBudget(diaryDate, mealTypes);
    }

    /**
     * Does nothing without a listener; the listener lives only in this field, not in the
     * arguments, so a fragment recreated by the system has none until setListener is called again.
     */
    public final void notifyListener(MealTypeInterface.MealType mealType) {
        if (listener != null) {
            listener.onMealTypeSelected(mealType, showCalneRo, diaryDate);
        }
    }

    /**
     * Adds corresponding view for each meal type
     */
    public final void bindMealTypes(final List<MealTypeDisplayItem> mealTypes) {
        // An empty list leaves the container as inflated and attaches no row listeners.
        if (mealTypes.isEmpty()) {
            return;
        }

        // The loop below reads child i for every item, so the container must hold at least
        // mealTypes.size() children after this call.
        ViewUtils2Kt.setChildCount(mealTypesContainer, mealTypes.size(), FoodUiIds.item_meal_type);

        for (int i = 0; i < mealTypes.size(); i++) {
            MealTypeDisplayItem mealTypeDisplayItem = mealTypes.get(i);
            View view = mealTypesContainer.getChildAt(i);
            TextView mealTypeTv = view.findViewById(FoodUiViewIds.tv_meal_type);
            TextView caloriesTv = view.findViewById(FoodUiViewIds.tv_calories);
            ImageView ivActionIcon = view.findViewById(FoodUiViewIds.iv_action_icon);

            if (mealTypeTv != null) {
                mealTypeTv.setText(mealTypeDisplayItem.getDisplayName());
            }

            // In mode 0 each row shows eaten and budget calories through the
            // calories_eaten_of_budget format string; other modes leave that text untouched.
            if (launchMode == 0 && caloriesTv != null) {
                caloriesTv.setText(getString(FoodStringRes.calories_eaten_of_budget,
                        mealTypeDisplayItem.getCaloriesEaten(),
                        mealTypeDisplayItem.getCalorieBudget()));
            }

            if (launchMode == 1 || launchMode == 2 || launchMode == 3) {
                ivActionIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), CommonIconIds.ic_meal_type_action));
            }

            // The tag carries the item to onClick, which casts it back to pick the meal type.
            view.setTag(mealTypeDisplayItem);
            view.setOnClickListener(this);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns false when the application has no PlanBudgetProvider.
     */
    public final boolean shouldShowCalneRo() {
        PlanBudgetProvider logsUtils = BaseApplication.getInstance().planBudgetProvider();
        if (logsUtils != null) {
            return logsUtils.shouldShowCalneRo();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Fires before routing, for every click on a row or the link.
        sendOnboardingEvent();
        int viewId = view.getId();

        // Rows are recognised only by the meal_type_row id; a click from any other id that is not
        // the reports link just dismisses the sheet.
        if (viewId == FoodUiViewIds.meal_type_row) {
            MealTypeDisplayItem displayItem = (MealTypeDisplayItem) view.getTag();

            if (displayItem != null) {
                // The snap path needs both the argument flag and the preference; it opens
                // SnapHomeActivity with the row's meal character and skips the listener.
                if (shouldCheckForSnap && FaPreference.Companion.getInstance().isDraraRoFeatureEnabled()) {
                    SnapHomeActivity.Companion.start(requireContext(), "", false, true, false, false, displayItem.getMealTypeChar());
                } else {
                    notifyListener(MealTypeInterface.MealType.getMealTypeFromChar(displayItem.getMealTypeChar()));
                }
            }
        } else if (viewId == FoodUiViewIds.tv_reports_link) {
            // The reports link opens the insight screen through the application's deep-link
            // handler.
            BaseApplication.getInstance().handleDeepLink(requireActivity(), "hmein://activity/InsightActivity?date=", "dashboard");
        }

        // Runs after every branch, including unknown ids, so each click closes the sheet.
        dismissSafely();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before the arguments are read, so it does not depend on them.
        showCalneRo = shouldShowCalneRo();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to -1, false and null.
            launchMode = arguments.getInt(KEY_LAUNCH_MODE, -1);
            shouldCheckForSnap = arguments.getBoolean(KEY_IS_SNAP, false);
            diaryDate = (Calendar) arguments.getSerializable(KEY_DIARY_DATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(FoodUiIds.fragment_meal_type_chooser, container, false);
        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.INSTANCE.getCalendar();
        }
        bindViews(view);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing drops a load still in flight; onViewCreated is the only place that subscribes,
        // so rows left unbound stay that way until the view is created again.
        RxSchedulers.disposeQuietly(disposable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resolution is deferred until fetchCaloriesConsumed calls getValue.
        final Lazy<FoodLogUtils2> foodLogUtils2$delegate = KoinJavaComponent.inject(FoodLogUtils2.class);

        // Loads the meal types chosen for diaryDate, replaces them with display items carrying
        // calorie totals, applies the RxSchedulers io-main transformer and binds the result.
        MealTypeHelper.INSTANCE.getUserSelectedMealTypes(diaryDate)
                .flatMap(mealTypes -> fetchCaloriesConsumed(foodLogUtils2$delegate, mealTypes))
                .compose(RxSchedulers.<List<MealTypeDisplayItem>>ioMainSingleTransformer())
                .subscribe(new BaseSingleObserverAdapter<List<MealTypeDisplayItem>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Kept so onStop can dispose the subscription.
                        MealTypeChooserBottomSheetFragment.this.disposable = disposable;
                    }

                    @Override
                    public void onSuccess(@NonNull List<MealTypeDisplayItem> mealTypes) {
                        super.onSuccess(mealTypes);
                        bindMealTypes(mealTypes);
                    }
                });
    }

    /**
     * isAddFoodOn receives the showCalneRo value cached in onCreate.
     */
    public interface Listener {

        /**
         * @param mealType     Selected {@link MealTypeInterface.MealType}
         * @param diaryDate Consumption date
         */
        void onMealTypeSelected(MealTypeInterface.MealType mealType, boolean isAddFoodOn,
                                Calendar diaryDate);
    }
}
