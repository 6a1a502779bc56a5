/*
 * Reads nutrient totals from the food log content provider and packages them as a NutrientSum.
 * Each finder only builds a selection and argument array and passes them to querySum, which
 * requests SUM aggregates of twenty-one nutrient columns, reads the first result row and copies
 * every total into a new NutrientSum. Null is returned when there is no context, no cursor or no
 * row, or when an exception occurs before the result object exists; the cursor is closed on every
 * exit path.
 */
package com.obvivio.basic.helpers;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;

import app.database.DbUtils;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.models.NutrientSum;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.mealtype.MealTypeInterface.MealType;

import java.util.Calendar;
import java.util.Locale;

public class NutrientSumRepository {

    private final String logTag = getClass().getSimpleName();
    private final Context context;

    public NutrientSumRepository(Context context) {
        this.context = context;
    }

    /**
     * Builds an aggregate projection term with an alias; for example sumColumn("energy", "sum_e")
     * gives "SUM(energy) sum_e". Locale.US keeps the formatting independent of the device locale.
     */
    private String sumColumn(String column, String as) {
        return String.format(Locale.US, "SUM(%s) %s", column, as);
    }

    @Nullable
    public NutrientSum findById(long id) {
        // Matches a log row by its _id and, unlike the date queries, does not exclude rows flagged
        // as deleted.
        final String selection = "_id=?";
        final String[] selectionArgs = new String[]{id + ""};
        return querySum(selection, selectionArgs);
    }

    @Nullable
    public NutrientSum findByDate(String date) {
        // Deleted entries are excluded by requiring isdeleted to equal 0, passed as the string
        // "0".
        final String selection = "diarydate=? AND isdeleted=?";
        final String[] selectionArgs = new String[]{date, String.valueOf(0)};
        return querySum(selection, selectionArgs);
    }

    @Nullable
    public NutrientSum findByCalendar(Calendar calendar) {
        // Converts the calendar to the storage date string used in diarydate, so the result equals
        // findByDate for that day.
        return findByDate(ObvivioUtils.getStorageDateStringFromDate(calendar));
    }

    @Nullable
    public NutrientSum findByDateAndMealType(String date, MealType mealType) {
        if (context == null) {
            return null;
        }

        String selection;
        String selectionArgs[];

        // Without a meal type this is the same query as findByDate; with one, rows are also
        // restricted by the meal type's character code in the mealtype column.
        if (mealType == null) {
            selection = "diarydate=? AND isdeleted=?";
            selectionArgs = new String[]{date + "", "0"};
        } else {
            selection = "mealtype=? AND diarydate=? AND isdeleted=?";
            selectionArgs = new String[]{mealType.mealTypeChar, date + "", "0"};
        }

        return querySum(selection, selectionArgs);
    }

    @Nullable
    public NutrientSum querySum(String selection, String[] selectionArgs) {
        // Each alias must match the one used in the projection below; a mismatch makes
        // getColumnIndexOrThrow throw after the result object exists, so a NutrientSum with no
        // totals copied into it is returned instead of null.
        final String SUM_E = "sum_e", SUM_P = "sum_p", SUM_F = "sum_f", SUM_C = "sum_c",
                SUM_FB = "sum_fb", SUM_CHOLESTRAL = "sum_cholestrol", SUM_SUGAR = "sum_sugar",
                SUM_SATURATED_FATS = "sum_saturated_fats",
                SUM_CALCIUM = "sum_calcium",
                SUM_SODIUM = "sum_sodium",
                SUM_IRON = "sum_iron",
                SUM_VITAMIN_C = "sum_vitamin_c",
                SUM_VITAMIN_A = "sum_vitamin_a",
                SUM_ZINC = "sum_zinc",
                SUM_MAGNESIUM = "sum_magnesium",
                SUM_TRANS_FATS = "sum_trans_fats",
                SUM_VITAMIN_B6 = "sum_vitamin_b6",
                SUM_FOLATE = "sum_folate",
                SUM_OMEGA6 = "sum_omega6",
                SUM_OMEGA3 = "sum_omega3",
                SUM_BETA_CA = "sum_beta_carotene";

        String projection[] = new String[]{
                sumColumn("energy", SUM_E),
                sumColumn("protein", SUM_P),
                sumColumn("fats", SUM_F),
                sumColumn("carbs", SUM_C),
                sumColumn("fibre", SUM_FB),
                sumColumn("sugar", SUM_SUGAR),
                sumColumn("cholestrol", SUM_CHOLESTRAL),
                sumColumn("saturated_fats", SUM_SATURATED_FATS),
                sumColumn("sodium", SUM_SODIUM),
                sumColumn("calcium", SUM_CALCIUM),
                sumColumn("iron", SUM_IRON),
                sumColumn("vitamin_c", SUM_VITAMIN_C),
                sumColumn("vitamin_a", SUM_VITAMIN_A),
                sumColumn("zinc", SUM_ZINC),
                sumColumn("magnesium", SUM_MAGNESIUM),
                sumColumn("trans_fats", SUM_TRANS_FATS),
                sumColumn("vitamin_b6", SUM_VITAMIN_B6),
                sumColumn("folate", SUM_FOLATE),
                sumColumn("omega6", SUM_OMEGA6),
                sumColumn("omega3", SUM_OMEGA3),
                sumColumn("beta_carotene", SUM_BETA_CA)

        };

        // All locals start at 0 and are overwritten from the cursor before being copied into the
        // result.
        double E = 0, P = 0, F = 0, C = 0, FB = 0, SUGAR = 0, CHOLASTRAL = 0, SATURATED_FATS = 0, SODIUM = 0, CALCIUM = 0, IRON = 0,
                VITAMIN_C = 0, VITAMIN_A = 0, ZINC = 0, MAGNESIUM = 0, TRANS_FATS = 0, VITAMINB6 = 0, FOLATE = 0, OMEGA6 = 0, OMEGA3 = 0, BETA_CAROTENE = 0;

        Cursor cursor = null;
        NutrientSum nutrientSum = null;

        try {
            if (context == null) {
                return null;
            }

            // Only the first row is read, and it carries the summed columns under their aliases.
            cursor = context.getContentResolver().query(LogProvider.foodLogsUri, projection, selection, selectionArgs, null);

            // A missing cursor or an empty result gives null rather than a zero-filled sum.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            // Created before any column is read, so a failure from here on still returns this
            // object with whatever setters had already run.
            nutrientSum = new NutrientSum();

            E = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_E));
            P = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_P));
            F = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_F));
            C = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_C));
            FB = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_FB));

            SUGAR = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_SUGAR));
            CHOLASTRAL = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_CHOLESTRAL));
            SATURATED_FATS = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_SATURATED_FATS));

            SODIUM = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_SODIUM));
            CALCIUM = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_CALCIUM));
            IRON = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_IRON));

            VITAMIN_C = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_VITAMIN_C));
            VITAMIN_A = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_VITAMIN_A));
            ZINC = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_ZINC));
            MAGNESIUM = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_MAGNESIUM));

            TRANS_FATS = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_TRANS_FATS));
            VITAMINB6 = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_VITAMIN_B6));
            FOLATE = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_FOLATE));
            OMEGA6 = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_OMEGA6));
            OMEGA3 = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_OMEGA3));
            BETA_CAROTENE = cursor.getDouble(cursor.getColumnIndexOrThrow(SUM_BETA_CA));

            nutrientSum.setEnergySum(E);
            nutrientSum.setProteinSum(P);
            nutrientSum.setFatsSum(F);
            nutrientSum.setCarbsSum(C);
            nutrientSum.setFibreSum(FB);
            nutrientSum.setCalciumSum(CALCIUM);
            nutrientSum.setCholestrolSum(CHOLASTRAL);
            nutrientSum.setSugarSum(SUGAR);
            nutrientSum.setSaturated_fatsSum(SATURATED_FATS);

            nutrientSum.setSodiumSum(SODIUM);
            nutrientSum.setIronSum(IRON);

            nutrientSum.setVitaminCSum(VITAMIN_C);
            nutrientSum.setVitaminASum(VITAMIN_A);
            nutrientSum.setZincSum(ZINC);

            nutrientSum.setMagnesiumSum(MAGNESIUM);
            nutrientSum.setTransFatsSum(TRANS_FATS);
            nutrientSum.setVitaminB6Sum(VITAMINB6);
            nutrientSum.setFolateSum(FOLATE);
            nutrientSum.setOmega6Sum(OMEGA6);
            nutrientSum.setOmega3Sum(OMEGA3);
            nutrientSum.setBetaCaroteneSum(BETA_CAROTENE);

        } catch (Exception exception) {
            CrashReporter.logException(exception);
        } finally {
            // Runs on every exit, including the early returns inside the try, and closes the
            // cursor if one was opened.
            DbUtils.closeCursor(cursor);
        }

        return nutrientSum;
    }
}
