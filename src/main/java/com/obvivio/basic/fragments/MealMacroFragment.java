/*
 * Shows progress bars for protein, carbs, fats and fiber for one diary date, optionally narrowed
 * to a meal type and a food log id. The factory methods pack these into the arguments; onCreate
 * unpacks them, and createContentView binds the four chart views into macroViews, labels them and
 * calls loadMacroData. loadMacroData builds nutrient sums and percentages in an Rx Single and
 * passes each nutrient's values to setMacroProgress, which fills the bar, picks its drawable and
 * writes grams and percent. Change events reload the data while the fragment is resumed and
 * visible.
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

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseFragment;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.elsalor.ContributorsV2Activity;
import com.obvivio.basic.helpers.MacroBalanceCalculator;
import com.obvivio.basic.insights.view.activity.InsightActivity;
import com.obvivio.basic.models.PFCFPercentages;
import com.obvivio.basic.models.PFCFStatusHolder;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.mealtype.MealTypeInterface;

import viewutils.CallbackRegistry;
import viewutils.ViewUtils2;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.enums.EnumEntries;

import app.base.rx.ErrorAwareObserver;
import app.base.rx.RxSchedulers;

import app.ui.events.DismissEvent;
import app.ui.events.MacroDataChangedEvent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;

import io.reactivex.Single;
import com.obvivio.basic.R;

public class MealMacroFragment extends BaseFragment {

    /**
     * Delegates with Long.MIN_VALUE as the log id; readArguments stores that value as is and
     * computePfcfPair passes it on to FoodLogUtils.
     */
    public static MealMacroFragment newInstance(Calendar aCalendar, MealTypeInterface.MealType mealType,
                                                boolean isDashCard) {
        return newInstanceWithLogId(aCalendar, mealType, isDashCard,
                Long.MIN_VALUE);
    }

    public static MealMacroFragment newInstanceWithLogId(Calendar aCalendar, MealTypeInterface.MealType mealType,
                                                         boolean isDashCard, long foodLogId) {
        MealMacroFragment mealMacroFrag = new MealMacroFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("diary_date", aCalendar.getTimeInMillis());
        // A null meal type writes no mtype key, so readArguments leaves mealType null and both
        // insights and contributors are opened with a null meal type.
        if (mealType != null) {
            // Stored as the ordinal; readArguments turns it back by indexing getEntries, which
            // lists the constants in ordinal order.
            bundle.putInt("mtype", mealType.ordinal());
        }
        bundle.putBoolean("dash_card", isDashCard);
        bundle.putLong("food_log_id", foodLogId);
        mealMacroFrag.setArguments(bundle);
        return mealMacroFrag;
    }

    /**
     * Same as newInstance but always without a meal type.
     */
    public static MealMacroFragment newInstanceForDashCard(Calendar calendar, boolean isDashcard) {
        return newInstanceWithLogId(calendar, null, isDashcard,
                Long.MIN_VALUE);
    }

    /**
     * Iterated in declaration order by bindViews, the label loop and the load loop; bindViews puts
     * every entry into macroViews, so the later lookups find a view for each one.
     */
    EnumEntries<UtilityConstants.MacroNutrient> macroNutrients = UtilityConstants.MacroNutrient.getEntries();

    private MealTypeInterface.MealType mealType = null;
    private Calendar diaryDate;
    /**
     * Holds Long.MIN_VALUE when the fragment comes from newInstance or newInstanceForDashCard.
     */
    private long foodLogId;

    /**
     * Rebuilt on each createContentView; setMacroProgress returns early for a nutrient that has no
     * entry.
     */
    private HashMap<UtilityConstants.MacroNutrient, View> macroViews;
    /**
     * The Disposable of the latest load, set in onSubscribe; it is disposed before each new load
     * and in onStop.
     */
    private Disposable subscription;
    private boolean dashCard = false;

    private RelativeLayout insightsLayout;
    private View footerView;

    Profile profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments is called directly here, so dashCard, mealType and the other fields are
        // set before createContentView reads them.
        if (getArguments() != null) {
            readArguments(requireArguments());
        }

        profile = ObvivioApp.getInstance().getProfile();
    }

    @Override
    public void readArguments(@NonNull Bundle arguments) {
        // Starts from DateUtils2.getCalendar() and takes the stored millis only when diary_date is
        // present; every key is optional and a missing one keeps that field's current value.
        diaryDate = DateUtils2.getCalendar();
        if (arguments.containsKey("diary_date")) {
            diaryDate.setTimeInMillis(arguments.getLong("diary_date"));
        }
        if (arguments.containsKey("mtype")) {
            mealType = MealTypeInterface.MealType.getEntries().get(arguments.getInt("mtype"));
        }
        if (arguments.containsKey("dash_card")) {
            dashCard = arguments.getBoolean("dash_card");
        }
        if (arguments.containsKey("food_log_id")) {
            foodLogId = arguments.getLong("food_log_id");
        }
    }

    private void bindViews(View v) {

        View proteinMacroView = v.findViewById(R.id.macro_chart_protein);
        View fatsMacroView = v.findViewById(R.id.macro_chart_fats);
        View carbMacroView = v.findViewById(R.id.macro_chart_carb);
        View fiberMacroView = v.findViewById(R.id.macro_chart_fiber);

        footerView = v.findViewById(R.id.footer_text_macros);
        macroViews = new HashMap<>();

        insightsLayout = v.findViewById(R.id.rl_insights);
        insightsLayout.setOnClickListener(v1 -> openInsights(v1));

        // Maps each nutrient to its chart view; any constant outside the four named cases falls
        // back to the protein view.
        for (UtilityConstants.MacroNutrient macroNutrient : macroNutrients) {
            View macroView;
            switch (macroNutrient) {
                case PROTEIN: {
                    macroView = proteinMacroView;
                    break;
                }
                case CARBS: {
                    macroView = carbMacroView;
                    break;
                }
                case FATS: {
                    macroView = fatsMacroView;
                    break;
                }
                case FIBER: {
                    macroView = fiberMacroView;
                    break;
                }
                default:
                    macroView = proteinMacroView;
                    break;
            }
            macroViews.put(macroNutrient, macroView);
        }

        // Each listener captures its own nutrient, so a tap on a chart passes that nutrient to
        // onMacroClicked.
        proteinMacroView.setOnClickListener(createMacroClickListener(UtilityConstants.MacroNutrient.PROTEIN));
        carbMacroView.setOnClickListener(createMacroClickListener(UtilityConstants.MacroNutrient.CARBS));
        fatsMacroView.setOnClickListener(createMacroClickListener(UtilityConstants.MacroNutrient.FATS));
        fiberMacroView.setOnClickListener(createMacroClickListener(UtilityConstants.MacroNutrient.FIBER));
    }

    @Override
    @Nullable
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_meal_macro, container, false);

        // Must run before the dashCard branch below, since it assigns insightsLayout, footerView
        // and macroViews.
        bindViews(view);

        // The insights row and the footer text are shown only on the dashboard card.
        if (dashCard) {
            insightsLayout.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        } else {
            insightsLayout.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }

        for (UtilityConstants.MacroNutrient macroNutrient : macroNutrients) {
            View macroView = macroViews.get(macroNutrient);
            TextView title = macroView.findViewById(R.id.text_macro_label);
            // Labels come from the enum constant names passed through
            // HMeStringUtils.stringSentenceCase.
            title.setText(HMeStringUtils.stringSentenceCase(macroNutrient.name()));
        }
        // Loading starts as soon as the view exists; results arrive later through onSuccess and
        // setMacroProgress.
        loadMacroData();
        return view;
    }

    @Override
    public void setupViews() {
        // Custom view setup is already done in bindViews called in createView.
        // No-op
    }

    public View.OnClickListener createMacroClickListener(
            final UtilityConstants.MacroNutrient macroNutrient) {
        return view -> onMacroClicked(macroNutrient, view);
    }

    private void openInsights(View v) {
        // The meal type's mealTypeChar is passed when one is set, otherwise null; date, source
        // string and both flags are the same in each branch.
        if (mealType != null) {
            InsightActivity.Companion.launch(requireActivity(), mealType.mealTypeChar,
                    diaryDate, "deeplink", false, false);
        } else {
            InsightActivity.Companion.launch(requireActivity(), null, diaryDate, "deeplink",
                    false, false);
        }
    }

    private void onMacroClicked(UtilityConstants.MacroNutrient macroNutrient, View v) {
        // Maps each nutrient to the section string handed to ContributorsV2Activity; a constant
        // outside these four cases opens nothing.
        switch (macroNutrient) {
            case PROTEIN: {
                openContributors("protein");
                break;
            }
            case CARBS: {
                openContributors("carbs");
                break;
            }
            case FATS: {
                openContributors("fats");
                break;
            }
            case FIBER: {
                openContributors("fibre");
                break;
            }
        }
    }

    private void openContributors(String section) {
        // requireContext throws IllegalStateException when the fragment is not attached, so the
        // exception is logged here rather than raised from the click.
        try {
            ContributorsV2Activity.start(requireContext(), diaryDate,
                    mealType, section, null);
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
        }
    }

    private Pair<PFCFStatusHolder, PFCFPercentages> computePfcfPair() throws Exception {
        // Runs as the Single's callable; blockingGet below waits for the asynchronous percentages
        // inside this call, so holder and percentages reach onSuccess together, with percentages
        // null when the holder has no percentageCalculator.
        PFCFStatusHolder pfcfStatusHolder = FoodLogUtils.getNutritionChartPFCFStatusHolder(requireContext(), diaryDate, foodLogId, mealType);
        PFCFPercentages pfcfPercentages = null;
        if (pfcfStatusHolder.percentageCalculator != null) {
            pfcfPercentages = pfcfStatusHolder.percentageCalculator.getPercentagesAsync().blockingGet();
        }
        return new Pair<>(pfcfStatusHolder, pfcfPercentages);
    }

    private void loadMacroData() {

        // Cancels any earlier load so an older request cannot deliver results after a newer one
        // has started, for example when two change events arrive close together.
        CallbackRegistry.dispose(subscription);

        Single.fromCallable(this::computePfcfPair)
                .compose(RxSchedulers.getDefault())
                .subscribe(new ErrorAwareObserver<Pair<PFCFStatusHolder, PFCFPercentages>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Keeps the Disposable so the next loadMacroData call or onStop can cancel
                        // this load.
                        super.onSubscribe(d);
                        subscription = d;
                    }

                    @Override
                    public void onSuccess(@Nullable Pair<PFCFStatusHolder, PFCFPercentages> pfcfPair) {

                        if (pfcfPair == null) {
                            return;
                        }

                        PFCFStatusHolder pfcfStatusHolder = pfcfPair.getFirst();
                        PFCFPercentages pfcfPercentages = pfcfPair.getSecond();

                        // If the sum, the calculator or the percentages are missing, no bar is
                        // updated and the views keep their previous values.
                        if (pfcfStatusHolder.nutrientSum == null
                                || pfcfStatusHolder.percentageCalculator == null
                                || pfcfPercentages == null) {
                            return;
                        }

                        MacroBalanceCalculator macroBalanceCalculator =
                                new MacroBalanceCalculator(pfcfPercentages);
                        for (UtilityConstants.MacroNutrient macroNutrient :
                                macroNutrients) {
                            double nutrientSum =
                                    pfcfStatusHolder.nutrientSum.getMacroNutrientSum(macroNutrient);
                            UtilityConstants.NutrientBalance nutrientGoodness =
                                    macroBalanceCalculator.getBalance(macroNutrient);
                            double dietRatio =
                                    ObvivioUtils.percentageToRatio(pfcfPercentages.getPercentage(macroNutrient));
                            double nutrientDenominator =
                                    pfcfStatusHolder.percentageCalculator.getBudget()
                                            .getNutrientDenominator(macroNutrient);
                            // animate is always false here, so bars are set without animation; the
                            // budget's nutrient denominator is passed in the caloriesPerGram slot.
                            setMacroProgress(nutrientSum, nutrientGoodness, dietRatio,
                                    macroNutrient, false, nutrientDenominator);
                        }
                    }
                });
    }

    private void setMacroProgress(final double sum, final UtilityConstants.NutrientBalance nutrientBalance,
                                  double dietRatio, UtilityConstants.MacroNutrient macroNutrient, boolean animate, double caloriesPerGram) {
        // A result that arrives after the fragment has lost its activity is dropped, since the
        // drawables below need the activity as their Context.
        if (getActivity() == null) {
            return;
        }

        View macroView = macroViews.get(macroNutrient);

        if (macroView == null) {
            return;
        }

        TextView gram = macroView.findViewById(R.id.text_macro_gram);
        TextView calories = macroView.findViewById(R.id.text_macro_percentage);
        ProgressBar progress = macroView.findViewById(R.id.progress_macro_bar);
        // The ratio is scaled to a percentage, e.g. 0.25 becomes 25.0, which is cast to 25 for the
        // bar and passed to roundedIntValue for the label.
        double dietPercentage = dietRatio * 100;
        ViewUtils2.setProgress(progress, (int) dietPercentage, animate);

        // LOW, BALANCED and HIGH each select their own bar drawable; any other value leaves the
        // current drawable in place.
        switch (nutrientBalance) {
            case LOW: {
                progress.setProgressDrawable(ContextCompat.getDrawable(getActivity(),
                        R.drawable.ps_macro_broken_bar_unbalanced));
                break;
            }

            case BALANCED: {
                progress.setProgressDrawable(ContextCompat.getDrawable(getActivity(),
                        R.drawable.ps_macro_broken_bar_balanced));
                break;
            }

            case HIGH: {
                progress.setProgressDrawable(ContextCompat.getDrawable(getActivity(),
                        R.drawable.ps_macro_broken_bar_overshot));
                break;
            }
        }

        // The gram text is built by the num_grams string resource from the raw sum.
        gram.setText(getString(R.string.num_grams, sum));
        calories.setText(ObvivioUtils.roundedIntValue(dietPercentage) + getString(R.string.percentage_sign));
    }

    @Override
    public void onStop() {
        // Cancels an in-flight load when the fragment stops; the next createContentView or change
        // event starts a new one.
        if (subscription != null) {
            subscription.dispose();
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MacroDataChangedEvent event) {
        // Reloads only while the fragment is visible and not being removed, so hidden or departing
        // fragments ignore the event.
        if (isVisible() && !isRemoving()) {
            loadMacroData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DismissEvent event) {
        if (isVisible() && !isRemoving()) {
            loadMacroData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so both event handlers receive events only
        // between onResume and onPause.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }
}
