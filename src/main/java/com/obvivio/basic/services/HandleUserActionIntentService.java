/*
 * Gives the app static entry points for reporting user actions in two ways. The start methods hand
 * an action string to this IntentService, whose worker thread passes each intent on to
 * UserActionUtil. The broadcast methods send an explicit broadcast straight to UserEventReceiver
 * from the calling thread. Every method uses the ObvivioApp instance as its context, so that
 * instance must exist before any call. The water, meal and fitness broadcasts first report the
 * logged date to DiaryLogTracker.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.receiver.UserEventReceiver;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.UserActionUtil;

import java.util.Calendar;

import diary.DiaryLogTracker;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class HandleUserActionIntentService extends IntentService
{

    public HandleUserActionIntentService()
    {
        // IntentService uses the name passed to the superclass to name its worker thread.
        super(HandleUserActionIntentService.class.getSimpleName());
    }

    /**
     * Each no-argument start method below differs only in the action it sets on the intent, and
     * none of them adds extras.
     */
    public static void startExpertMessageSent()
    {
        startActionService("com.obvivio.action.EXPERT_MESSAGE_SENT");
    }

    public static void startGroupMessageSent()
    {
        startActionService("com.obvivio.action.GROUP_MESSAGE_SENT");
    }

    public static void startFreeTrialActivated()
    {
        startActionService("com.obvivio.action.FREE_TRIAL_ACTIVATED");
    }

    public static void startRateApp()
    {
        startActionService("com.obvivio.action.RATE_APP");
    }

    public static void startGoogleFitConnected()
    {
        startActionService("com.obvivio.action.GOOGLE_FIT_CONNECTED");
    }

    public static void startFoodPreferenceSave()
    {
        startActionService("com.obvivio.action.FOOD_PREFERENCE_SAVE");
    }

    public static void startGenerateDietPlanDone()
    {
        startActionService("com.obvivio.action.GENERATE_DIET_PLAN_DONE");
    }

    public static void startValidateObjectives()
    {
        startActionService("com.obvivio.ACTION_VALIDATE_OBJECTIVES");
    }

    /**
     * Builds an explicit intent for this service with the given action and starts it. Any
     * exception while starting is sent to CrashReporter and swallowed, so callers never learn
     * whether the action was queued.
     */
    public static void startActionService(String action)
    {
        try
        {
            Intent intent = new Intent(ObvivioApp.getInstance(), HandleUserActionIntentService.class);
            intent.setAction(action);
            ObvivioApp.getInstance().startService(intent);
        }
        catch (Exception e)
        {
            CrashReporter.logException(e);
        }
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time in arrival order, so
     * UserActionUtil handles actions one after another and off the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
        UserActionUtil.handleUserActionIntent(intent);
    }

    /**
     * Unlike the other broadcasts, this one takes no date from the caller and always stamps
     * today's date in storage format.
     */
    public static void broadcastRiaMessage()
    {
        String today = ObvivioUtils.getTodayStorageDateString();
        Bundle bundle = new Bundle();
        bundle.putString("diary_date", today);

        Intent intent = new Intent();
        // setClass makes the broadcast explicit, so only UserEventReceiver receives it, and the
        // action string just tells events apart there.
        intent.setClass(ObvivioApp.getInstance(), UserEventReceiver.class);
        intent.setAction("com.obvivio.USER_ACTION_RIA_MESSAGE");
        intent.putExtras(bundle);
        ObvivioApp.getInstance().sendBroadcast(intent);
    }

    /**
     * Goes through the service like startActionService, but adds the calendar day formatted by
     * BaseUtils.getDateString as the diary_date extra. Failures are reported in the same way.
     */
    public static void startStepsGoalReached(Calendar cal)
    {
        try
        {
            Intent intent = new Intent(ObvivioApp.getInstance(), HandleUserActionIntentService.class);
            intent.setAction("com.obvivio.action.STEPS_GOAL_REACHED");
            intent.putExtra("diary_date", BaseUtils.getDateString(cal));
            ObvivioApp.getInstance().startService(intent);
        }
        catch (Exception e)
        {
            CrashReporter.logException(e);
        }
    }

    /**
     * Sends only the broadcast and, unlike the water, meal and fitness methods, makes no
     * DiaryLogTracker call.
     */
    public static void broadcastWeightLogged(String diaryDate)
    {
        Intent intent = new Intent();
        intent.setClass(ObvivioApp.getInstance(), UserEventReceiver.class);
        intent.setAction("com.obvivio.USER_ACTION_WEIGHT_LOGGED_NEW");
        intent.putExtra("diary_date", diaryDate);
        ObvivioApp.getInstance().sendBroadcast(intent);
    }

    /** After a weight log was saved for the date: the weight-logged broadcast. */
    public static void handleUserAction(String diaryDate)
    {
        broadcastWeightLogged(diaryDate);
    }

    /**
     * Broadcasts that water has been logged.
     */
    public static void broadcastWaterLogged(String diaryDate, boolean isFromDashboard)
    {
        DiaryLogTracker.Companion.getInstance().onWaterLogged(diaryDate);
        Intent intent = new Intent();
        intent.setClass(ObvivioApp.getInstance(), UserEventReceiver.class);
        intent.setAction("com.obvivio.USER_ACTION_WATER_LOGGED");
        intent.putExtra("diary_date", diaryDate);
        intent.putExtra("isFromDashboard", isFromDashboard);
        ObvivioApp.getInstance().sendBroadcast(intent);
    }

    /**
     * Broadcasts that meal has been logged.
     */
    public static void broadcastMealLogged(String diaryDate, String mealType)
    {
        DiaryLogTracker.Companion.getInstance().onMealLogged(diaryDate);
        Intent intent = new Intent();
        intent.setClass(ObvivioApp.getInstance(), UserEventReceiver.class);
        intent.setAction("com.obvivio.USER_ACTION_MEAL_LOGGED");
        // The date and the meal type go into a Bundle that is merged into the intent's extras, so
        // the receiver reads the same keys putExtra would give.
        Bundle bundle = new Bundle();
        bundle.putString("diary_date", diaryDate);
        bundle.putString("mealtype", mealType);
        intent.putExtras(bundle);
        ObvivioApp.getInstance().sendBroadcast(intent);
    }

    /**
     * Broadcasts that fitness has been logged.
     */
    public static void broadcastFitnessLogged(String diaryDate)
    {
        DiaryLogTracker.Companion.getInstance().onFitnessLogged(diaryDate);
        AppLogger.debug("debug-wosync", "sendBroadcastForFitnessLog : " + diaryDate);
        Intent intent = new Intent();
        intent.setClass(ObvivioApp.getInstance(), UserEventReceiver.class);
        intent.setAction("com.obvivio.USER_ACTION_FITNESS_LOGGED");
        intent.putExtra("diary_date", diaryDate);
        ObvivioApp.getInstance().sendBroadcast(intent);
    }

    /** After a workout log of the date was changed: the fitness-logged broadcast for the date. */
    public static void startForDate(String diaryDate)
    {
        broadcastFitnessLogged(diaryDate);
    }

    /**
     * The generic form of the broadcasts above, where the caller picks the action and extras. With
     * a null bundle the intent carries no extras at all.
     */
    public static void broadcastUserAction(@NonNull String userAction, @Nullable Bundle bundle)
    {
        Intent intent = new Intent();
        intent.setClass(ObvivioApp.getInstance(), UserEventReceiver.class);
        intent.setAction(userAction);
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }

        ObvivioApp.getInstance().sendBroadcast(intent);
    }
}
