/*
 * Maps tracking activity onto locally stored objectives and keeps those objectives and the user's
 * points in step with the server. Rule classes are grouped by category and instantiated by
 * reflection to find the ones whose id is in a given set. Each matching rule is then checked
 * against that day's objectives carrying its rule id, which are marked completed or incomplete in
 * ObjectivesDatabase while points are given or revoked through PointsLogUtils. These per-objective
 * changes run in bulk mode, so the objective and points syncs fire once, and only when some row
 * changed. Objective syncs go through ObjectivesSyncController, and the non-reset path swaps one
 * shared static listener on each call.
 */
package com.obvivio.basic.utils;

import android.content.ContentResolver;
import android.content.Context;

import com.obvivio.base.rx.BaseApiRequest;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.ArrayUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.ObjectiveResponse;
import com.obvivio.basic.objectives.CarbsGreenObjective;
import com.obvivio.basic.objectives.CalorieBudgetObjective;
import com.obvivio.basic.objectives.DailyEntryObjective;
import com.obvivio.basic.objectives.FatsGreenObjective;
import com.obvivio.basic.objectives.FibreGreenObjective;
import com.obvivio.basic.objectives.MacroNutrientGreenObjective;
import com.obvivio.basic.objectives.MealFatPercentageObjective;
import com.obvivio.basic.objectives.HealthySuggestionObjective;
import com.obvivio.basic.objectives.FoodLoggedObjective;
import com.obvivio.basic.objectives.SpecificFoodObjective;
import com.obvivio.basic.objectives.MealTypeBudgetObjective;
import com.obvivio.basic.objectives.Objective;
import com.obvivio.basic.objectives.ObjectiveVisibilityRule;
import com.obvivio.basic.objectives.ProteinsGreenObjective;
import com.obvivio.basic.objectives.StepsGoalObjective;
import com.obvivio.basic.objectives.StepsObjective;
import com.obvivio.basic.objectives.WaterGoalObjective;
import com.obvivio.basic.objectives.WaterLoggedObjective;
import com.obvivio.basic.objectives.WeightLoggedObjective;
import com.obvivio.basic.objectives.WorkoutGoalObjective;
import com.obvivio.basic.objectives.WorkoutLoggedObjective;
import com.obvivio.basic.objectives.RunningDistanceObjective;
import com.obvivio.basic.rest.models.ObjectivesSyncResponse;

import app.base.rx.BaseErrorObserver;
import app.budget2.ObjectivesDatabase;
import app.sync2.ObjectivesSyncController;
import app.tracking.DebugLogger;
import app.ui.events.DataChangedEvent;
import savers.ObjectivesSyncSaver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class PointsObjectivesUtils {
    private static final String DEBUG_TAG = "PointsObjectivesUtils";
    /**
     * Every class in these arrays is instantiated with newInstance in getApplicableRules and
     * isTrackingBasedObjective, so it needs an accessible no-argument constructor; a class without
     * one is logged to CrashReporter and skipped.
     */
    private static final Class[] MEAL_RULES = new Class[]{
            DailyEntryObjective.class,
            MealFatPercentageObjective.class,
            CarbsGreenObjective.class,
            CalorieBudgetObjective.class,
            ProteinsGreenObjective.class,
            FatsGreenObjective.class,
            HealthySuggestionObjective.class,
            FibreGreenObjective.class,
            MacroNutrientGreenObjective.class,
            MealTypeBudgetObjective.class,
            SpecificFoodObjective.class,
            FoodLoggedObjective.class,
    };
    /**
     * The step rules are listed here as well as in STEPS_RULES, so getFitnessRulesBelongingTo also
     * returns step objectives.
     */
    private static final Class[] FITNESS_RULES = new Class[]{
            WorkoutLoggedObjective.class,
            WorkoutGoalObjective.class,
            RunningDistanceObjective.class,
            StepsObjective.class,
            StepsGoalObjective.class
    };
    private static final Class[] WEIGHT_RULES = new Class[]{
            WeightLoggedObjective.class
    };
    private static final Class[] WATER_RULES = new Class[]{
            WaterLoggedObjective.class,
            WaterGoalObjective.class
    };
    private static final Class[] STEPS_RULES = new Class[]{
            StepsObjective.class,
            StepsGoalObjective.class
    };
    /**
     * Left out of getAllTrackingRules, so objectives that use this rule id count as not tracking
     * based in isTrackingBasedObjective.
     */
    private static final Class[] RIA_RULES = new Class[]{
            ObjectiveVisibilityRule.class
    };
    /**
     * Listener added by the non-reset branch of syncObjectives, kept so the next such call can
     * remove it first; the reset branch passes its own adapter to sendRequest and leaves this
     * field alone.
     */
    private static ObjectiveSyncNetworkObserverAdapter networkObserverAdapter;

    /**
     * Hands a fresh adapter straight to sendRequest and sets the request's second flag to true,
     * unlike the listener-based branch of syncObjectives.
     */
    private static void fetchNewObjectives(boolean showNotification) {
        ObjectivesSyncController.getInstance().sendRequest(
                new ObjectivesSyncController.ObjectivesSyncRequest(showNotification, true),
                new ObjectiveSyncNetworkObserverAdapter(showNotification));
    }

    /**
     * Concatenates meal, fitness, weight, water and step rules in that order and leaves out the
     * visibility rule. Because the step classes sit in both FITNESS_RULES and STEPS_RULES, each
     * appears twice in the result, which does not change the membership answer in
     * isTrackingBasedObjective.
     */
    public static Class[] getAllTrackingRules() {
        Class[] newArray = ArrayUtils.concat(MEAL_RULES, FITNESS_RULES);
        newArray = ArrayUtils.concat(newArray, WEIGHT_RULES);
        newArray = ArrayUtils.concat(newArray, WATER_RULES);
        newArray = ArrayUtils.concat(newArray, STEPS_RULES);

        return newArray;
    }

    /**
     * Creates one new instance of every class and keeps those whose getId is in ruleIds, in the
     * order of the classes array; the order and any duplicates in ruleIds have no effect. For
     * example, MEAL_RULES with ruleIds holding only CalorieBudgetObjective's id yields a
     * one-element list. A class that cannot be instantiated is logged and left out, and the list
     * is empty when nothing matches.
     */
    public static ArrayList<Objective> getApplicableRules(Class[] classes, ArrayList<Integer> ruleIds) {
        ArrayList<Objective> rules = new ArrayList<>();
        for (Class objectiveClass : classes) {
            try {
                Objective objective = (Objective) objectiveClass.newInstance();
                int ruleId = objective.getId();
                if (ruleIds.contains(ruleId)) {
                    rules.add(objective);
                }
            } catch (InstantiationException e) {
                CrashReporter.logException(e);
            } catch (IllegalAccessException e) {
                CrashReporter.logException(e);
            }
        }

        return rules;
    }

    public static ArrayList<Objective> getFitnessRulesBelongingTo(ArrayList<Integer> ruleIds) {
        return getApplicableRules(FITNESS_RULES, ruleIds);
    }

    public static ArrayList<Objective> getMealRulesBelongingTo(ArrayList<Integer> ruleIds) {
        return getApplicableRules(MEAL_RULES, ruleIds);
    }

    public static ArrayList<Objective> getRiaRulesBelongingTo(ArrayList<Integer> ruleIds) {
        return getApplicableRules(RIA_RULES, ruleIds);
    }

    public static ArrayList<Objective> getWaterRulesBelongingTo(ArrayList<Integer> ruleIds) {
        return getApplicableRules(WATER_RULES, ruleIds);
    }

    public static ArrayList<Objective> getWeightRulesBelongingTo(ArrayList<Integer> ruleIds) {
        return getApplicableRules(WEIGHT_RULES, ruleIds);
    }

    /**
     * Marks the objective done or undone in the local database and gives or revokes its points.
     * Unless stored in bulk, objectives and points are synced afterwards.
     */
    private static int handleObjectiveChange(boolean markDone, Context context, ObjectiveResponse.Objective objective, ContentResolver cr, boolean storedInBulk) {
        // An expired objective is left untouched: no database write, no points change and no sync,
        // and 0 rows are reported.
        if (objective.isExpired()) {
            return 0;
        }

        ObjectivesDatabase db = ObjectivesDatabase.getInstance(context);
        boolean didRevoked = false;
        int rowsChanged = 0;
        // Marking done always writes and gives points, but undoing only happens when
        // canRevokePoint allows it; otherwise rowsChanged stays 0 and nothing is revoked.
        // giveObjectivePoints runs whether or not markCompleted changed a row.
        if (markDone) {
            rowsChanged = db.markCompleted(objective);
            PointsLogUtils.giveObjectivePoints(cr, objective, objective.getDate());
        } else if (objective.canRevokePoint()) {
            rowsChanged = db.markIncomplete(objective);
            PointsLogUtils.revokeObjectivePoints(cr, objective);
            didRevoked = true;
        }

        DebugLogger.logFormatted("handleObjectiveChange: date= %s, isDone= %s, objective id= %s, header= %s," +
                        " rule= %s, bulk= %s, updated= %s, revoked= %s ",
                objective.getDate(), markDone,
                objective.getId(), objective.getHeaderText(), objective.getRuleId(),
                storedInBulk, rowsChanged, didRevoked);

        // Outside bulk mode both syncs run even when rowsChanged is 0, for example when revoking
        // was not allowed.
        if (!storedInBulk) { // not stored in bulk
            // update live objectives
            syncObjectives(false, false);

            // update points, since this may have changed
            PointsUtils.syncPoints(false, false);
        }
        return rowsChanged;
    }

    /**
     * @param storedInBulk set true to skip firing request for fetching new objectives and points. Use when multiple records are updated and finally fetch all objective data at once.
     */
    public static int handleObjectiveDone(Context context, ObjectiveResponse.Objective objective, ContentResolver cr, boolean storedInBulk) {
        // Returns the rows changed by markCompleted, or 0 for an expired objective.
        return handleObjectiveChange(true, context, objective, cr, storedInBulk);
    }

    /**
     * Checks the rule against each local objective with the rule's id on the calendar's date,
     * marking it done when satisfied and undone otherwise. Both calls use bulk mode, so nothing is
     * synced here. The result is true when at least one row changed, which tells the caller
     * whether to sync, and false when no objective exists for that date.
     */
    public static boolean handleObjectiveRule(Objective rule, Calendar calendar, Context context, ContentResolver cr) {
        int ruleId = rule.getId();

        String dateString = BaseUtils.getDateString(calendar);
        ObjectivesDatabase db = ObjectivesDatabase.getInstance(context);
        List<ObjectiveResponse.Objective> objectives = db.getObjectivesByRule(ruleId, dateString);

        boolean isSynced = false;
        for (ObjectiveResponse.Objective objective : objectives) {
            int rowsChanged;

            // The rule is evaluated once per objective with that objective's own rule info, so two
            // objectives on the same rule can end up one completed and one undone.
            if (rule.isSatisfied(calendar, objective.getRuleInfo())) {
                rowsChanged = handleObjectiveDone(context, objective, cr, true);
            } else {
                rowsChanged = handleObjectiveUndone(context, objective, cr, true);
            }

            isSynced = isSynced || (rowsChanged > 0);
        }

        return isSynced;
    }

    /**
     * Handles the rules in list order and runs one objective sync and one points sync at the end,
     * and only if some rule changed a row.
     */
    public static void handleObjectiveRules(ArrayList<Objective> rules, Calendar date, Context context, ContentResolver cr) {
        boolean isSynced = false;

        for (Objective rule : rules) {
            // every rule is handled; remember whether any of them changed an objective
            if (isSynced) {
                handleObjectiveRule(rule, date, context, cr);
            } else {
                boolean isRuleSynced = handleObjectiveRule(rule, date, context, cr);
                isSynced = isSynced || isRuleSynced;
            }
        }

        if (isSynced) {
            // update live objectives
            syncObjectives(false, false);

            // update points, since this may have changed
            PointsUtils.syncPoints(false, false);
        }
    }

    /**
     * @param storedInBulk set true to skip firing request for fetching new objectives and points. Use when multiple records are updated and finally fetch all objective data at once.
     */
    private static int handleObjectiveUndone(Context context, ObjectiveResponse.Objective objective, ContentResolver cr, boolean storedInBulk) {
        // Returns the rows changed by markIncomplete, or 0 when the objective is expired or
        // canRevokePoint is false.
        return handleObjectiveChange(false, context, objective, cr, storedInBulk);
    }

    /**
     * Checks if an objective is based on the tracking rules or not
     * @return true, if based on tracking rules
     */
    public static boolean isTrackingBasedObjective(ObjectiveResponse.Objective objective) {
        // Instantiates the tracking rule classes one by one and stops at the first whose getId
        // equals the objective's rule id; a class that fails to instantiate is logged and counts
        // as no match.
        int ruleId = objective.getRuleId();
        Class[] allObjectiveClasses = getAllTrackingRules();

        for (Class objectiveClass : allObjectiveClasses) {
            try {
                Objective objective1 = (Objective) objectiveClass.newInstance();
                if (objective1.getId() == ruleId) {
                    return true;
                }
            } catch (InstantiationException e) {
                CrashReporter.logException(e);
            } catch (IllegalAccessException e) {
                CrashReporter.logException(e);
            }
        }

        return false;
    }

    /**
     * With resetPageNumber the request goes through fetchNewObjectives. Otherwise the previous
     * adapter is removed before the new one is added, so repeated calls leave one listener from
     * this branch on the controller instead of one per call.
     */
    public static void syncObjectives(boolean showNotification, boolean resetPageNumber) {
        if (resetPageNumber) {
            fetchNewObjectives(showNotification);
        } else {
            BaseApiRequest controller = ObjectivesSyncController.getInstance();
            if (networkObserverAdapter != null) {
                controller.removeListener(networkObserverAdapter);
            }

            networkObserverAdapter = new ObjectiveSyncNetworkObserverAdapter(showNotification);
            controller.addListener(networkObserverAdapter);
            controller.request(new ObjectivesSyncController.ObjectivesSyncRequest(showNotification));
        }
    }

    /**
     * Loops through the local objectives for given rule ID and marks all completed
     */
    public static void handleObjectiveDone(Context context, Calendar date, int ruleId) {
        // No rule is evaluated here, unlike in handleObjectiveRule. Each objective goes through
        // bulk mode with the context's own content resolver; expired ones are skipped by
        // handleObjectiveChange, and an already completed one still reaches markCompleted and
        // giveObjectivePoints.
        String dateString = BaseUtils.getDateString(date);
        ObjectivesDatabase db = ObjectivesDatabase.getInstance(context);
        List<ObjectiveResponse.Objective> objectives = db.getObjectivesByRule(ruleId, dateString);

        // do all the database operations and then sync objectives and points (since they may also have changed)
        boolean isSynced = false;
        for (ObjectiveResponse.Objective objective : objectives) {
            int rowsChanged = handleObjectiveDone(context, objective, context.getContentResolver(), true);
            isSynced = isSynced || (rowsChanged > 0);
        }

        if (isSynced) {
            // update live objectives
            syncObjectives(false, false);

            // update points, since this may have changed
            PointsUtils.syncPoints(false, false);
        }
        DebugLogger.logFormatted("handleObjectiveDone: date= %s, rule= %s, sync= %s", date.getTime(), ruleId, isSynced);
    }

    private static class ObjectiveSyncNetworkObserverAdapter extends BaseErrorObserver<ObjectivesSyncResponse> {

        ObjectiveSyncNetworkObserverAdapter(boolean shouldShowNotification) {
            super(shouldShowNotification);
        }

        @Override
        public void onError(Throwable e) {
            // After the base error handling, DataChangedEvent(true) is posted even though nothing
            // was saved.
            super.onError(e);
            new DataChangedEvent(true).post();
        }

        @Override
        public void onNext(ObjectivesSyncResponse objectivesSyncResponse) {
            // The adapter holds no context, so the database is opened from the application
            // instance; the response is written by the saver before the objective sync time is
            // recorded.
            ObjectivesDatabase db = ObjectivesDatabase.getInstance(ObvivioApp.getInstance());
            ObjectivesSyncSaver saver = new ObjectivesSyncSaver(objectivesSyncResponse, db);
            saver.execute();

            LastSyncPreference.getInstance().markObjectiveSynced();
        }
    }
}
