/*
 * Card that shows protein, fats, carbs and fiber progress for one day or one meal. The static
 * factories pack date, meal type ordinal, dash flag and food log id into arguments, which onCreate
 * reads back. createContentView inflates the layout, maps each nutrient to its row, labels the
 * rows and calls refreshData. refreshData loads the status and percentages through
 * RxSchedulers.applySchedulers and passes each nutrient to showNutrient. While resumed, the
 * fragment listens on the event bus for food log updates and syncs and refreshes on each; onStop
 * disposes the pending load.
 */
package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obvivio.base.extensions.DisposableExtensions;
import com.obvivio.base.extensions.ProgressBarExtensions;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseKotlinFragment;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.events.FoodLogSyncedEvent;
import com.obvivio.basic.events.UpdateFoodLogRVEvent;
import com.obvivio.basic.elsalor.ContributorsV2Activity;
import com.obvivio.basic.helpers.MacroBalanceCalculator;
import com.obvivio.basic.helpers.MacroCalculator;
import com.obvivio.basic.insights.view.activity.InsightActivity;
import com.obvivio.basic.models.PFCFPercentages;
import com.obvivio.basic.models.PFCFStatusHolder;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.mealtype.MealTypeInterface.MealType;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.enums.EnumEntries;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CDPFCFStatusFragment extends BaseKotlinFragment {

    /**
     * Holds the single in-flight load; refreshData disposes the previous one before starting
     * another, so an older result cannot overwrite a newer one.
     */
    public Disposable disposable;
    public RelativeLayout insightLayout;
    /**
     * Filled in bindViews; showNutrient looks rows up here and does nothing for a nutrient without
     * a row.
     */
    public HashMap<UtilityConstants.MacroNutrient, View> macroViews;
    /**
     * Iteration order for labeling rows and for rendering results.
     */
    public EnumEntries<UtilityConstants.MacroNutrient> nutrients = UtilityConstants.MacroNutrient.getEntries();

    public Calendar calendar;
    public MealType mealType = null;
    /**
     * Set to Long.MIN_VALUE by newInstance and newInstanceForDay, and passed unchanged to
     * FoodLogUtils.
     */
    public long foodLogId;
    public boolean dashCard = false;

    public Profile profile;
    public View footerView;

    private void bindViews(View view) {
        final View proteinView = view.findViewById(R.id.ll_protein);
        final View fatView = view.findViewById(R.id.ll_fats);
        final View carbsView = view.findViewById(R.id.ll_carbs);
        final View fiberView = view.findViewById(R.id.ll_fibre);
        footerView = view.findViewById(R.id.tv_footer);

        macroViews = new HashMap<>();

        insightLayout = view.findViewById(R.id.layout_dash_insight);
        insightLayout.setOnClickListener(this::openInsights);

        // The target starts as the protein row, so any constant not named in the switch is mapped
        // to the protein row.
        for (UtilityConstants.MacroNutrient n : nutrients) {
            View target = proteinView;
            switch (n) {
                case FATS:
                    target = fatView;
                    break;
                case CARBS:
                    target = carbsView;
                    break;
                case FIBER:
                    target = fiberView;
                    break;
                case PROTEIN:
                default:
                    break;
            }
            macroViews.put(n, target);
        }

        // Each row's click goes through clickListenerFor to onNutrientClicked with that row's
        // nutrient.
        proteinView.setOnClickListener(clickListenerFor(UtilityConstants.MacroNutrient.PROTEIN));
        carbsView.setOnClickListener(clickListenerFor(UtilityConstants.MacroNutrient.CARBS));
        fatView.setOnClickListener(clickListenerFor(UtilityConstants.MacroNutrient.FATS));
        fiberView.setOnClickListener(clickListenerFor(UtilityConstants.MacroNutrient.FIBER));

    }

    private void openInsights(View view) {
        // A null mealType marks a whole-day card, and the launch then passes null instead of a
        // meal type character.
        if (mealType != null) {
            InsightActivity.Companion.launch(
                    requireActivity(),
                    mealType.mealTypeChar,
                    calendar,
                    "deeplink",
                    false,
                    false
            );
        } else {
            InsightActivity.Companion.launch(
                    requireActivity(),
                    null,
                    calendar,
                    "deeplink",
                    false,
                    false
            );
        }
    }

    public static CDPFCFStatusFragment newInstance(Calendar calendar, MealType mealType, boolean dashCard) {
        return newInstanceWithFoodLog(calendar, mealType, dashCard, Long.MIN_VALUE);
    }

    public static CDPFCFStatusFragment newInstanceWithFoodLog(Calendar calendar, MealType mealType, boolean dashCard, long foodLogId) {
        CDPFCFStatusFragment fragment = new CDPFCFStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("diary_date", calendar.getTimeInMillis());
        if (mealType != null) {
            // The ordinal is mapped back through MealType.getEntries in readArguments, so both
            // sides depend on the same enum order.
            bundle.putInt("mtype", mealType.ordinal());
        }
        bundle.putBoolean("dash_card", dashCard);
        bundle.putLong("food_log_id", foodLogId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CDPFCFStatusFragment newInstanceForDay(Calendar calendar, boolean dashCard) {
        return newInstanceWithFoodLog(calendar, null, dashCard, Long.MIN_VALUE);
    }

    @Override
    public void readArguments(@NonNull Bundle arguments) {
        // A missing key leaves the field default: mealType null, dashCard false, foodLogId 0.
        calendar = DateUtils2.getCalendar();
        if (arguments.containsKey("diary_date")) {
            calendar.setTimeInMillis(arguments.getLong("diary_date"));
        }
        if (arguments.containsKey("mtype")) {
            // An ordinal outside the entries list makes get throw.
            mealType = MealType.getEntries().get(arguments.getInt("mtype"));
        }
        if (arguments.containsKey("dash_card")) {
            dashCard = arguments.getBoolean("dash_card");
        }
        if (arguments.containsKey("food_log_id")) {
            foodLogId = arguments.getLong("food_log_id");
        }
    }

    /**
     * blockingGet waits on the thread that runs the callable in refreshData; the second element is
     * null when the holder has no percentage calculator.
     */
    public final Pair<PFCFStatusHolder, PFCFPercentages> loadPfcfStatus() throws Exception {
        PFCFStatusHolder pfcfStatusHolder = FoodLogUtils.getNutritionChartPFCFStatusHolder(requireContext(), calendar, foodLogId, mealType);
        MacroCalculator percentageCalculator = pfcfStatusHolder.percentageCalculator;
        PFCFPercentages pfcfPercentages = percentageCalculator != null ? percentageCalculator.getPercentagesAsync().blockingGet() : null;
        return new Pair<>(pfcfStatusHolder, pfcfPercentages);
    }

    public final void onNutrientClicked(UtilityConstants.MacroNutrient macroNutrient, View view) {
        // The fiber case passes the key "fibre", matching the layout's id spelling rather than the
        // enum name.
        switch (macroNutrient) {
            case FATS:
                openContributors("fats");
                break;
            case CARBS:
                openContributors("carbs");
                break;
            case FIBER:
                openContributors("fibre");
                break;
            case PROTEIN:
                openContributors("protein");
                break;
        }
    }

    public final void openContributors(String key) {
        // requireContext throws IllegalStateException when the fragment is detached; that
        // exception is logged here instead of crashing the click.
        try {
            ContributorsV2Activity.start(requireContext(), calendar, mealType, key, null);
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
        }
    }

    public View.OnClickListener clickListenerFor(UtilityConstants.MacroNutrient macroNutrient) {
        // Each listener captures its own nutrient, so the four rows share one handler.
        return view -> onNutrientClicked(macroNutrient, view);
    }

    @Override
    public void initViews() {

    }

    @Nullable
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_cd_pfcf_status, container, false);
        bindViews(view);
        // The dash flag toggles the insight row and the footer together.
        if (dashCard) {
            insightLayout.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        } else {
            insightLayout.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
        // Each row's label is derived from its enum constant name.
        for (UtilityConstants.MacroNutrient n : nutrients) {
            ((TextView) macroViews.get(n)
                    .findViewById(R.id.tv_macro_nutrient))
                    .setText(HMeStringUtils.stringSentenceCase(n.name()));
        }
        // The load starts before the view is returned; its result arrives later through the
        // observer.
        refreshData();
        return view;
    }

    public final void refreshData() {
        DisposableExtensions.disposeSafely(disposable);
        Single.fromCallable(this::loadPfcfStatus)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserverAdapter<Pair<PFCFStatusHolder, PFCFPercentages>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(@Nullable Pair<PFCFStatusHolder, PFCFPercentages> pair) {
                        if (pair == null) {
                            return;
                        }
                        PFCFStatusHolder pfcfStatusHolder = pair.getFirst();
                        PFCFPercentages pfcfPercentages = pair.getSecond();
                        // All three parts are needed to draw the rows; otherwise they keep
                        // whatever they showed before.
                        if (pfcfStatusHolder.nutrientSum != null && pfcfStatusHolder.percentageCalculator != null && pfcfPercentages != null) {
                            MacroBalanceCalculator pfcfUtils = new MacroBalanceCalculator(pfcfPercentages);
                            for (UtilityConstants.MacroNutrient n : nutrients) {
                                double value = pfcfStatusHolder.nutrientSum.getMacroNutrientSum(n);
                                UtilityConstants.NutrientBalance balance = pfcfUtils.getNutrientBalance(n);
                                // goal is a ratio, and showNutrient multiplies it by 100 for the
                                // bar and the text.
                                double goal = ObvivioUtils.percentageToRatio(pfcfPercentages.getPercentage(n));
                                double total = pfcfStatusHolder.percentageCalculator.getBudget().getNutrientDenominator(n);

                                showNutrient(value, balance, goal, n, false, total);
                            }
                        }
                    }
                });
    }

    public final void showNutrient(double value, UtilityConstants.NutrientBalance nutrientBalance, double goal, UtilityConstants.MacroNutrient macroNutrient, boolean appendZeros, double total) {
        // A result can arrive after the fragment is detached, and getActivity is needed for the
        // drawables below.
        if (this.getActivity() == null) {
            return;
        }

        View macroNutrientView = macroViews.get(macroNutrient);

        if (macroNutrientView == null) {
            return;
        }

        TextView valueTextView = macroNutrientView.findViewById(R.id.tv_macro_nutrient_value);
        TextView percentageTextView = macroNutrientView.findViewById(R.id.tv_macro_nutrient_percentage);

        ProgressBar macroNutrientProgressBar = macroNutrientView.findViewById(R.id.pb_macro_nutrient);

        // The bar and the percentage text come from goal, not from value; for example, 0.457 gives
        // 45.7, the bar gets 45 from the int cast, and the text uses roundedIntValue of 45.7.
        double percentage = goal * 100;
        ProgressBarExtensions.setProgressCompat(macroNutrientProgressBar, (int) percentage, true);

        // A balance value other than these three leaves the current drawable unchanged.
        switch (nutrientBalance) {
            case LOW:
                macroNutrientProgressBar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.macro_nutrient_low));
                break;
            case HIGH:
                macroNutrientProgressBar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.macro_nutrient_high));
                break;
            case BALANCED:
                macroNutrientProgressBar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.macro_nutrient_normal));
                break;
        }

        // The nutrient amount is formatted through the food_nutrition_units string.
        CharSequence valueText = getString(R.string.food_nutrition_units, value);
        valueTextView.setText(valueText);

        percentageTextView.setText(ObvivioUtils.roundedIntValue(percentage) + getString(R.string.per_cent_daily));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, readArguments is skipped and calendar stays null.
        if (getArguments() != null)
            readArguments(requireArguments());
        profile = ObvivioApp.getInstance().getProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateFoodLogRVEvent event) {
        // Events are ignored while the card is hidden or being removed.
        if (!isVisible() || isRemoving()) {
            return;
        }
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registering in onResume and unregistering in onPause limits bus events to the resumed
        // state.
        EventBusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        // Stopping cancels a pending load, so its result is never applied.
        if (disposable != null) disposable.dispose();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FoodLogSyncedEvent event) {
        // Same guard as the update handler: only a visible card that is not being removed reloads.
        if (!isVisible() || isRemoving()) {
            return;
        }
        refreshData();
    }

}
