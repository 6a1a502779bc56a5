/*
 * Compares the protein, fat, carbs and fibre a user has eaten against their budgets and reports
 * each as a consumed-to-budget ratio. The budget comes from one of three sources chosen at
 * construction: a caller-given calorie total, a single meal (its stored preference, or else its
 * fixed share of the day), or the whole day taken from the profile. getPercentagesAsync reads the
 * profile and defers the blocking budget lookups into a Single. That computation also stores the
 * budget, so getBudget is meaningful only after the Single has completed.
 */
package com.obvivio.basic.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.obvivio.base.rx.OptionalValue;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.database.UserDatabase;
import com.obvivio.basic.models.NutrientSum;
import com.obvivio.basic.models.PFCFBudget;
import com.obvivio.basic.models.PFCFPercentages;
import com.obvivio.basic.models.PFCFRatios;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.MacroBudgetUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.mealtype.MealTypeHelper;
import com.obvivio.mealtype.MealTypeInterface;
import com.obvivio.mealtype.database.MealPreferenceEntity;

import io.reactivex.Single;

import java.util.Calendar;

import app.sync4.MealTypeUtils;

public class MacroCalculator {

    /**
     * Null means the whole day is measured; when set, the budget comes from that meal's stored
     * preference or from its share of the day.
     */
    MealTypeInterface.MealType mealType;
    NutrientSum nutrientSum;
    Calendar calendar;
    double calorieBudget;
    /**
     * Set to true only by the calorie-budget constructor; the caller's calorieBudget field then
     * replaces the profile's daily budget, and that constructor leaves mealType null.
     */
    boolean fromCalorieBudget = false;
    /**
     * Last budget computed; it stays null until a percentage computation has run, because the
     * compute methods write it as a side effect.
     */
    private PFCFBudget budget;

    public MacroCalculator(@NonNull NutrientSum nutrientSum, Calendar calendar) {
        this.nutrientSum = nutrientSum;
        this.calendar = calendar;
    }

    public MacroCalculator(@NonNull NutrientSum nutrientSum, Calendar calendar, MealTypeInterface.MealType mealType) {
        this(nutrientSum, calendar);
        this.mealType = mealType;
    }

    /**
     * Percentages apply to this calorie budget; calendar is today and mealType stays null.
     */
    public MacroCalculator(@NonNull NutrientSum nutrientSum, double calorieBudget) {
        this.nutrientSum = nutrientSum;
        this.calendar = Calendar.getInstance();
        this.calorieBudget = calorieBudget;
        fromCalorieBudget = true;
    }

    /**
     * Reads the profile's calorie budget for the calendar's date from the user database.
     */
    private double getCalorieBudget(Profile profile) {
        return ObvivioUtils.getCalorieBudgetFor(UserDatabase.getDatabase(), profile, calendar.getTime());
    }

    /**
     * Scales a value set for a 2000 kcal day to another calorie target; for example, a fibre
     * budget of 30 at 2500 kcal gives 30 × 1.25 = 37.5.
     */
    private double scaleByCalories(double budget, double target) {
        return budget * (target / 2000.0);
    }

    /**
     * Computes the ratios from the percentage budgets. Used when no meal preference is stored
     * for the meal type.
     */
    @Deprecated
    private PFCFPercentages computeLegacyPercentages(double calorieBudget, double proteinBudget, double carbBudget, double fibreBudget, double fatBudget) {
        // Consumed calories per macro use 4 kcal per gram for protein and carbs and 9 for fat,
        // while fibre stays in grams; for example, 50 g of protein is 200 kcal.
        double proteinCal = nutrientSum.getProteinSum() * 4.0;
        double fatCal = nutrientSum.getFatsSum() * 9.0;
        double carbCal = nutrientSum.getCarbsSum() * 4.0;
        double fibreGrams = nutrientSum.getFibreSum();

        double calProtein, calFat, calCarb;
        // Stays as is for meal types without a fixed fibre share
        double fibre = fibreGrams / fibreBudget;

        if (fromCalorieBudget) {
            calProtein = this.calorieBudget * (proteinBudget / 100);
            calFat = this.calorieBudget * (fatBudget / 100);
            calCarb = this.calorieBudget * (carbBudget / 100);
            fibre = scaleByCalories(fibreBudget, this.calorieBudget);
        } else if (this.mealType != null) {
            // The meal's energy share of the day's budget is derived first, and then the same
            // percentages split it into per-macro calories.
            double mCalBudget = ObvivioUtils.getEnergyBudgetForMealType(this.mealType, calorieBudget);
            calProtein = mCalBudget * (proteinBudget / 100);
            calFat = mCalBudget * (fatBudget / 100);
            calCarb = mCalBudget * (carbBudget / 100);
            switch (this.mealType) {
                case BREAKFAST:
                case LUNCH:
                case DINNER:
                    // Main meals get 8/30 of the daily fibre and snacks get 3/30, so a 30 g budget
                    // gives 8 g or 3 g; any other meal type keeps the value fibre was declared
                    // with.
                    fibre = fibreBudget * (8.0 / 30.0);
                    break;
                case MORNING_SNACK:
                case EVENING_SNACK:
                    fibre = fibreBudget * (3.0 / 30.0);
                    break;
                default:
                    break;
            }
        } else {
            calProtein = calorieBudget * (proteinBudget / 100);
            calFat = calorieBudget * (fatBudget / 100);
            calCarb = calorieBudget * (carbBudget / 100);
            fibre = fibreBudget;
        }

        // The budget is stored before the ratios are derived, so getBudget reflects this call even
        // though only the percentages are returned.
        budget = new PFCFBudget(calProtein, calFat, calCarb, fibre);

        // Each ratio is consumed over budget; for example, 200 kcal of protein against 25% of 2000
        // kcal (500) gives 0.4.
        double proteinRatio = safeRatio(proteinCal, calProtein);
        double fatRatio = safeRatio(fatCal, calFat);
        double carbRatio = safeRatio(carbCal, calCarb);
        double fibreRatio = safeRatio(fibreGrams, fibre);

        return new PFCFPercentages(new PFCFRatios(proteinRatio, fatRatio, carbRatio, fibreRatio));
    }

    @WorkerThread
    private PFCFPercentages computePercentages(double calorieBudget, double proteinBudget, double carbBudget, double fibreBudget, double fatBudget) {
        // Budgets arrive as whole percentages, so 25 becomes 0.25.
        double proteinPct = proteinBudget / 100;
        double fatPct = fatBudget / 100;
        double carbPct = carbBudget / 100;

        double calProtein, calFat, calCarb;
        double fibre;

        double proteinCal = nutrientSum.getProteinSum() * 4.0;
        double fatCal = nutrientSum.getFatsSum() * 9.0;
        double carbCal = nutrientSum.getCarbsSum() * 4.0;
        double fibreGrams = nutrientSum.getFibreSum();

        if (fromCalorieBudget) {
            calProtein = this.calorieBudget * proteinPct;
            calFat = this.calorieBudget * fatPct;
            calCarb = this.calorieBudget * carbPct;
            fibre = scaleByCalories(fibreBudget, this.calorieBudget);
        } else if (this.mealType != null) {
            // Looks up the stored preference for this meal on the calendar's day and blocks until
            // the lookup completes, which is why this method carries the worker-thread annotation.
            Integer mealTypeIndex = MealTypeUtils.getMealTypeIndex(this.mealType);
            OptionalValue<MealPreferenceEntity> entity = MealTypeHelper.INSTANCE
                    .getMealTypePreference(calendar, mealTypeIndex)
                    .blockingGet();
            MealPreferenceEntity mealPreference = entity.isPresent() ? entity.get() : null;
            if (mealPreference == null) {
                // Without a stored preference, the calculation falls back to the share-of-day
                // rules in computeLegacyPercentages, which also sets the budget.
                return computeLegacyPercentages(calorieBudget, proteinBudget, carbBudget, fibreBudget, fatBudget);
            }
            // Preference budgets are converted with the same per-gram factors as the consumed
            // sums, so each ratio compares calories with calories and fibre grams with fibre
            // grams.
            calProtein = mealPreference.getProteinBudget() * 4.0;
            calFat = mealPreference.getFatsBudget() * 9.0;
            calCarb = mealPreference.getCarbsBudget() * 4.0;
            fibre = mealPreference.getFibreBudget();
        } else {
            calProtein = calorieBudget * proteinPct;
            calFat = calorieBudget * fatPct;
            calCarb = calorieBudget * carbPct;
            fibre = fibreBudget;
        }

        budget = new PFCFBudget(calProtein, calFat, calCarb, fibre);
        double proteinRatio = safeRatio(proteinCal, calProtein);
        double fatRatio = safeRatio(fatCal, calFat);
        double carbRatio = safeRatio(carbCal, calCarb);
        double fibreRatio = safeRatio(fibreGrams, fibre);

        return new PFCFPercentages(new PFCFRatios(proteinRatio, fatRatio, carbRatio, fibreRatio));
    }

    @VisibleForTesting
    static double safeRatio(double consumed, double budget) {
        // A zero budget yields 0 instead of dividing; for example, 10 over 0 gives 0, while 10
        // over 20 gives 0.5.
        return budget != 0 ? consumed / budget : 0f;
    }

    private PFCFPercentages computeFromProfile(Profile profile) throws Exception {
        double calorieBudget = getCalorieBudget(profile);
        // Each macro budget is fetched by blocking on its Single, so the whole chain runs on
        // whichever thread subscribes to getPercentagesAsync.
        double proteinBudget = MacroBudgetUtils.getProteinBudgetFor(calendar, profile).blockingGet();
        double carbBudget = MacroBudgetUtils.getCarbBudgetFor(calendar, profile).blockingGet();
        double fibreBudget = MacroBudgetUtils.getFibreBudgetFor(profile).blockingGet();
        double fatBudget = MacroBudgetUtils.getFatBudgetFor(calendar, profile).blockingGet();

        return computePercentages(calorieBudget, proteinBudget, carbBudget, fibreBudget, fatBudget);
    }

    public Single<PFCFPercentages> getPercentagesAsync() {
        // The profile is read on the calling thread when the Single is built, while the
        // computation runs later on the subscribing thread, which the caller picks with
        // subscribeOn.
        Profile profile = ObvivioApp.getInstance().getProfile();
        return Single.fromCallable(() -> computeFromProfile(profile));
    }

    public PFCFBudget getBudget() {
        return budget;
    }
}
