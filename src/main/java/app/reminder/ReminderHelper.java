/*
 * Decides whether a numbered reminder is switched on in the user's saved reminder settings, builds
 * and shows the matching notification, and can arm the next alarm. A caller normally goes through
 * scheduleReminderAsync, which runs scheduleReminder on an Rx scheduler. scheduleReminder checks
 * the source and the settings, calls sendReminderNotification, and, for a positive offset, sets an
 * alarm that far from now. sendReminderNotification passes a chain of guards (feature flag, last
 * reminder id, onboarding, pending check, fasting plan for meal ids), then picks per id the text,
 * the notification style and the screen opened on tap. It shows the notification, reports events
 * and updates the profile's reminder schedule. The private intent builders tag every destination
 * with a "reminder" source so the opened screen knows where it came from.
 */
package app.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonSyntaxException;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.WaterReminderTrackActivity;
import com.obvivio.basic.renmenex.presentation.HealthLogsActivity;
import com.obvivio.basic.helpers.ObV2Helper;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.reminder.data.model.ReminderParamValueData;
import com.obvivio.basic.reminder.data.model.ReminderSchedules;
import com.obvivio.basic.reminder.data.model.ReminderTextAndEventData;
import com.obvivio.basic.reminder.data.model.ReminderWrapper;
import com.obvivio.basic.reminder.data.utils.ReminderScheduleUtils;
import com.obvivio.basic.reminder.data.utils.ReminderTextProvider;
import com.obvivio.basic.reminder.data.utils.ReminderTrackStatus;
import com.obvivio.basic.reminder.data.utils.ReminderUtils;
import com.obvivio.basic.stepstrack.StepsSummaryActivity;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.weight_tracker.domain.WeightLogUtils;
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity;
import com.obvivio.lordevel.data.IFPlanLogsRepo;
import com.obvivio.lordevel.data.local.IFDatabase;
import com.obvivio.lordevel.domain.IFPlanLogUtil;
import com.obvivio.mealtype.MealTypeInterface;

import app.featureflags2.FeatureFlagPreferences;

import json.GsonProvider;


import reminders.ReminderProfileUpdater;
import reminders.ReminderScheduler;

import io.reactivex.Completable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rxutils.RxSchedulers;

import session.AppSession;

public class ReminderHelper {

    /**
     * Builds an explicit intent to activity cls against the application instance, setting both
     * general source keys to "reminder" plus the given track source and header. The health-log and
     * weight builders start from it and may add their own keys.
     */
    private Intent createTrackIntent(Class<?> cls, String trackSource, String header) {
        Intent intent = new Intent(ObvivioApp.getInstance(), cls);
        intent.putExtra("bundle_source_track_all", "reminder");
        intent.putExtra("source", "reminder");
        intent.putExtra("track_source", trackSource);
        intent.putExtra("header", header);
        return intent;
    }

    /**
     * Fire-and-forget entry point: the caller gets no result and no error. Each call makes a fresh
     * ReminderHelper, which works because the class keeps no fields.
     */
    public static void scheduleReminderAsync(final String source, final int reminderId,
                                             final long startAt) {

        // defer postpones scheduleReminder until subscription, so the work runs under whatever the
        // RxSchedulers.io() transformer applies rather than on the caller's thread at build time.
        Completable.defer(() -> {
                    new ReminderHelper().scheduleReminder(source, reminderId, startAt);
                    return Completable.complete();
                })
                .compose(RxSchedulers.io())
                .doOnError(throwable -> {
                    // Failures are reported twice, to the crash reporter and as a
                    // "ReminderRXError" analytics event carrying the exception message.
                    CrashReporter.logException(throwable);
                    EventLogger.logEventWithParam("ReminderRXError",
                            "status", throwable.getMessage());
                })
                .subscribe(() -> { }, throwable -> { });
    }

    /**
     * Opens the health log screen with track source "health_log" and the notification title as
     * header; used by both health log ids, 5300 and 5301.
     */
    private Intent createRenmeNexIntent(String title) {
        return createTrackIntent(HealthLogsActivity.class, "health_log", title);
    }

    /**
     * Maps a reminder id to its analytics category; any id not listed returns an empty string. The
     * category cannot be read from the thousands digit alone: 5300 and 5301 give "health_log", not
     * "water", and 2000 gives "activity".
     */
    public static String getReminderCategory(int reminderId) {
        switch (reminderId) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                return "food";
            case 5000:
            case 5001:
            case 5002:
                return "water";

            case 4001:
            case 4002:
                return "weight";

            case 3000:
                return "steps";
            case 5300:
            case 5301:
                return "health_log";

            case 2000:
                return "activity";
            default:
                return "";
        }
    }

    /**
     * Built directly rather than through createTrackIntent, so this intent carries no
     * "track_source" extra; it adds a steps-specific source key instead.
     */
    private Intent createStepsIntent(String title) {
        Intent intent = new Intent(ObvivioApp.getInstance(), StepsSummaryActivity.class);
        intent.putExtra("bundle_source_track_all", "reminder");
        intent.putExtra("bundle_source_step_track", "reminder");
        intent.putExtra("source", "reminder");

        intent.putExtra("header", title);
        return intent;
    }

    /**
     * Picks between two string resources by platform level: SDK_INT 24 and above gets the
     * "version_first" string, 23 and below the plain one. Shared by all three water ids.
     */
    private String getWaterReminderTitle() {
        Context context = ObvivioApp.getInstance();
        if (Build.VERSION.SDK_INT > 23) {
            return context.getString(R.string.drink_water_reminder_title_version_first);
        }

        return context.getString(R.string.drink_water_reminder_title);
    }

    /**
     * Opens the water tracking screen for a tap on the notification body: the "tracked from
     * notification" flag is false and click_type is "content_click". The reminder's event
     * parameters travel with the intent under "reminder_event_data".
     */
    private Intent createWaterIntent(String title,
                                     ReminderParamValueData notificationData) {
        Intent intent = new Intent(ObvivioApp.getInstance(), WaterReminderTrackActivity.class);
        intent.putExtra("bundle_source_track_all", "reminder");
        intent.putExtra("source", "reminder");
        intent.putExtra("track_source", "water");
        intent.putExtra("bundle_source_water_track", "reminder");
        intent.putExtra("is_water_tracked_from_notification", false);
        intent.putExtra("click_type", "content_click");
        intent.putExtra("header", title);
        intent.putExtra("reminder_event_data", notificationData);
        return intent;
    }

    /**
     * Starts from createTrackIntent with track source "weight" and adds the weight-specific source
     * key; used by both the weekly (4001) and monthly (4002) weight reminders.
     */
    private Intent createWeightIntent(String title) {
        Intent intent = createTrackIntent(WeightTrackerActivity.class, "weight", title);
        intent.putExtra("bundle_source_track_all", "reminder");
        intent.putExtra("bundle_source_weight_track", "reminder");
        intent.putExtra("source", "reminder");
        return intent;
    }

    /**
     * Parses the saved settings JSON from AppSession on every call and answers true (disabled)
     * unless the category's master status and the id's own switch are both on. Missing settings, a
     * null wrapper or schedule block, an id with no case, and a caught parse error all end as
     * true.
     */
    private boolean isReminderDisabled(int reminderId) {
        String reminders = AppSession.getInstance().getReminderSettingsJson();
        // With no stored settings every reminder counts as off, so nothing is sent or re-armed.
        if (reminders == null) {
            return true;
        }

        try {
            ReminderWrapper reminderWrapper = GsonProvider.getGson().fromJson(reminders, ReminderWrapper.class);
            if (reminderWrapper != null) {
                ReminderSchedules schedules = reminderWrapper.getReminder();
                if (schedules != null) {
                    // Two patterns share this switch. Ids 1000, 2000, 3000, 4001, 5000 and 5301
                    // read the single getRemindOnce() switch; the others read a fixed slot in
                    // getOptions(). Each option case assumes the array holds its slot: food 1001
                    // to 1005 use slots 0 to 4, 4002, 5300 and 5001 use slot 0, 5002 uses slot 1.
                    switch (reminderId) {
                        case 1000:
                            com.obvivio.basic.reminder.data.model.ReminderSettingsData reminderSettingsData = schedules.getFoodSchedule();
                            // Remind-once rule: enabled only when the schedule exists, its status
                            // is on, and remindOnce exists with status on. Example: status on,
                            // remindOnce status off gives true, so the general food reminder is
                            // skipped.
                            return reminderSettingsData == null || !reminderSettingsData.getStatus() || reminderSettingsData.getRemindOnce() == null || !reminderSettingsData.getRemindOnce().getStatus();

                        case 1001:
                            reminderSettingsData = schedules.getFoodSchedule();
                            // Breakfast is enabled only when both the food master switch and
                            // options[0] are on; a null schedule or options array falls through to
                            // true.
                            if (reminderSettingsData != null && reminderSettingsData.getOptions() != null) {
                                com.obvivio.basic.reminder.data.model.ReminderOption[] reminderOptions = reminderSettingsData.getOptions();
                                if (reminderSettingsData.getStatus() && reminderOptions[0].getStatus()) {
                                    return false;
                                }
                            }
                            return true;


                        case 1002:
                            reminderSettingsData = schedules.getFoodSchedule();
                            if (reminderSettingsData != null && reminderSettingsData.getOptions() != null) {
                                com.obvivio.basic.reminder.data.model.ReminderOption[] reminderOptions = reminderSettingsData.getOptions();
                                if (reminderSettingsData.getStatus() && reminderOptions[1].getStatus()) {
                                    return false;
                                }
                            }
                            return true;


                        case 1003:
                            reminderSettingsData = schedules.getFoodSchedule();
                            if (reminderSettingsData != null && reminderSettingsData.getOptions() != null) {
                                com.obvivio.basic.reminder.data.model.ReminderOption[] reminderOptions = reminderSettingsData.getOptions();
                                if (reminderSettingsData.getStatus() && reminderOptions[2].getStatus()) {
                                    return false;
                                }
                            }
                            return true;

                        case 1004:
                            reminderSettingsData = schedules.getFoodSchedule();
                            if (reminderSettingsData != null && reminderSettingsData.getOptions() != null) {
                                com.obvivio.basic.reminder.data.model.ReminderOption[] reminderOptions = reminderSettingsData.getOptions();
                                if (reminderSettingsData.getStatus() && reminderOptions[3].getStatus()) {
                                    return false;
                                }
                            }
                            return true;

                        case 1005:
                            reminderSettingsData = schedules.getFoodSchedule();
                            if (reminderSettingsData != null && reminderSettingsData.getOptions() != null) {
                                com.obvivio.basic.reminder.data.model.ReminderOption[] reminderOptions = reminderSettingsData.getOptions();
                                if (reminderSettingsData.getStatus() && reminderOptions[4].getStatus()) {
                                    return false;
                                }
                            }
                            return true;

                        case 2000:
                            // Workout, walk and weekly weight below follow the same remind-once
                            // rule, each against its own schedule.
                            reminderSettingsData = schedules.getWorkoutSchedule();
                            return reminderSettingsData == null || !reminderSettingsData.getStatus() || reminderSettingsData.getRemindOnce() == null || !reminderSettingsData.getRemindOnce().getStatus();

                        case 3000:
                            reminderSettingsData = schedules.getWalkSchedule();
                            return reminderSettingsData == null || !reminderSettingsData.getStatus() || reminderSettingsData.getRemindOnce() == null || !reminderSettingsData.getRemindOnce().getStatus();

                        case 4001:
                            reminderSettingsData = schedules.getWeightSchedule();
                            return reminderSettingsData == null || !reminderSettingsData.getStatus() || reminderSettingsData.getRemindOnce() == null || !reminderSettingsData.getRemindOnce().getStatus();

                        case 4002:
                            reminderSettingsData = schedules.getWeightSchedule();
                            if (reminderSettingsData != null && reminderSettingsData.getOptions() != null) {
                                com.obvivio.basic.reminder.data.model.ReminderOption[] reminderOptions = reminderSettingsData.getOptions();
                                if (reminderSettingsData.getStatus() && reminderOptions[0].getStatus()) {
                                    return false;
                                }
                            }
                            return true;

                        case 5300:
                            // Both health log ids read the schedule returned by
                            // resolveHealthSchedule, but 5300 tests options[0] and 5301 tests
                            // remindOnce.
                            reminderSettingsData = schedules.resolveHealthSchedule();
                            if (reminderSettingsData != null && reminderSettingsData.getOptions() != null) {
                                com.obvivio.basic.reminder.data.model.ReminderOption[] reminderOptions = reminderSettingsData.getOptions();
                                if (reminderSettingsData.getStatus() && reminderOptions[0].getStatus()) {
                                    return false;
                                }
                            }
                            return true;

                        case 5301:
                            reminderSettingsData = schedules.resolveHealthSchedule();
                            // The master status is checked before remindOnce is read, so a
                            // disabled health schedule returns true whatever remindOnce says.
                            if (reminderSettingsData != null && reminderSettingsData.getStatus() && reminderSettingsData.getRemindOnce() != null) {
                                com.obvivio.basic.reminder.data.model.ReminderOption reminderOption = reminderSettingsData.getRemindOnce();
                                return !reminderOption.getStatus();
                            }
                            return true;

                        case 5000:
                            // The water ids share one schedule: 5000 uses remindOnce, 5001
                            // options[0], 5002 options[1].
                            reminderSettingsData = schedules.getWaterSchedule();
                            return reminderSettingsData == null || !reminderSettingsData.getStatus() || reminderSettingsData.getRemindOnce() == null || !reminderSettingsData.getRemindOnce().getStatus();

                        case 5001:
                            reminderSettingsData = schedules.getWaterSchedule();
                            if (reminderSettingsData != null && reminderSettingsData.getOptions() != null) {
                                com.obvivio.basic.reminder.data.model.ReminderOption[] reminderOptions = reminderSettingsData.getOptions();
                                if (reminderSettingsData.getStatus() && reminderOptions[0].getStatus()) {
                                    return false;
                                }
                            }
                            return true;

                        case 5002:
                            reminderSettingsData = schedules.getWaterSchedule();
                            if (reminderSettingsData != null && reminderSettingsData.getOptions() != null) {
                                com.obvivio.basic.reminder.data.model.ReminderOption[] reminderOptions = reminderSettingsData.getOptions();
                                if (reminderSettingsData.getStatus() && reminderOptions[1].getStatus()) {
                                    return false;
                                }
                            }
                            return true;
                    }
                }
            }
        } catch (JsonSyntaxException | IncompatibleClassChangeError e) {
            CrashReporter.logException(e);
            EventLogger.logEventWithParam("ReminderCancelException",
                    "status", e.getMessage());
        }
        // Reached for a null wrapper or schedules block, an id with no case, or a caught error;
        // every such path counts as disabled.
        return true;
    }

    /**
     * Sends the notification first, which applies its own guards and may still show nothing, then
     * re-arms the alarm when startAt is positive. An empty source or a disabled id stops both
     * steps.
     */
    public void scheduleReminder(String source, int reminderId, long startAt) {
        if (ObvivioUtils.isEmpty(source) || isReminderDisabled(reminderId)) {
            return;
        }
        sendReminderNotification(source, reminderId);
        // startAt is an offset in milliseconds; zero or negative means notify only and set no
        // follow-up alarm.
        if (startAt > 0) {
            Calendar cal = DateUtils2.getCalendar();
            // The trigger time is now plus the offset; for example startAt 3,600,000 sets the
            // alarm one hour ahead, and the same offset is passed to setAlarm as well.
            long timeBeforeOneHour = cal.getTimeInMillis() + startAt;
            cal.setTimeInMillis(timeBeforeOneHour);
            ReminderScheduler.getInstance(ObvivioApp.getInstance())
                    .setAlarm(source, cal, startAt, reminderId, true);
        }

    }

    /**
     * Every guard returns silently without logging. After them, each id builds its text data and
     * builder, the notification is shown, the "rem_sent" event goes out when parameters exist, and
     * the profile's reminder schedule is updated.
     */
    public void sendReminderNotification(String source, int reminderId) {
        // The global reminders flag off suppresses every reminder id.
        if (!FeatureFlagPreferences.getInstance().getReminders()) {
            return;
        }
        // An id equal to the last reminder id recorded in the session is dropped, so the same
        // reminder does not show twice in a row.
        if (reminderId == AppSession.getInstance().getLastReminderId()) {
            return;
        }
        // No reminders appear while onboarding is in progress.
        if (ObV2Helper.isOnboardingInProgress()) {
            return;
        }
        // The pending check gets the current time and both preference stores; a true answer means
        // this reminder should not fire now.
        if (ReminderScheduleUtils.INSTANCE.isReminderPending(reminderId, DateUtils2.getCalendar(),
                HmePref.getInstance(), FeatureFlagPreferences.getInstance())) {
            return;
        }
        // Meal reminders are only shown when the fasting plan check allows it
        if (reminderId == 1000
                || reminderId == 1001
                || reminderId == 1002
                || reminderId == 1003
                || reminderId == 1004
                || reminderId == 1005) {
            Calendar currTime = DateUtils2.getCalendar();
            // blockingGet holds the calling thread until the fasting check finishes. If building
            // the repository or running the query throws, the error is only reported and the meal
            // reminder goes on to be shown.
            try {
                IFPlanLogsRepo repository = new IFPlanLogsRepo(
                        IFDatabase.Companion.getInstance(ObvivioApp.getInstance()),
                        FeatureFlagPreferences.getInstance());
                if (!IFPlanLogUtil.INSTANCE.showFoodReminder(currTime, repository).blockingGet()) {
                    return;
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
        // data and builder stay null unless a case sets them; each case that creates a builder
        // sets data first, which the show step below depends on.
        ReminderTextAndEventData data = null;
        // The profile is read before the switch so the profile update at the end works on the same
        // instance.
        Profile profile = ObvivioApp.getInstance().getProfile();
        Context context = ObvivioApp.getInstance();
        NotificationCompat.Builder builder = null;

        try {
            // Meal cases share one shape: skip if that meal is already tracked, format the
            // headline with the meal name, pass a short meal code and an event name, and put the
            // meal type under "mealtype" in the extras bundle.
            switch (reminderId) {
                case 1001:
                    // An already-tracked meal returns here without logging, unlike a missing
                    // builder, which is reported below.
                    if (ReminderTrackStatus.isMealTracked(MealTypeInterface.MealType.BREAKFAST)) {
                        return;
                    }
                    // The enum ordinal is used as the meal id in both the food log intent and the
                    // bundle, so reordering MealType changes the ids these reminders send.
                    final int breakfastId = MealTypeInterface.MealType.BREAKFAST.ordinal();
                    final String breakfastTitle = context.getString(R.string.reminder_track_meal_headline, context.getString(R.string.breakfast));
                    data = ReminderTextProvider.INSTANCE.getMealReminderData("B",
                            breakfastTitle,
                            source,
                            "food_breakfast");
                    Bundle bundle = new Bundle();
                    bundle.putInt("mealtype", breakfastId);
                    // Arguments in order: text data, action button title, broadcast action, large
                    // icon, small icon, notification id, tap intent into the food log for this
                    // meal, and the extras bundle.
                    builder = ReminderScheduler.createActionNotification(data,
                            context.getString(R.string.title_track_breakfast),
                            "com.obvivio.ACTION_TRACKED_MEAL_REMINDER",
                            R.drawable.ic_tnb_large_notification_icon,
                            R.drawable.ic_food_notification_icon,
                            reminderId,
                            ReminderUtils.createFoodLogIntent(context, breakfastId,
                                    data.getTitle(), data.getReminderParamValueData()),
                            bundle);

                    // Each meal case reports a "food" sent event with its title once the builder
                    // exists.
                    ReminderUtils.sendReminderSentEvent("food", data.getTitle());
                    break;

                case 1002:
                    if (ReminderTrackStatus.isMealTracked(MealTypeInterface.MealType.MORNING_SNACK)) {
                        return;
                    }
                    final int msSnackId = MealTypeInterface.MealType.MORNING_SNACK.ordinal();
                    final String msSnackTitle = context.getString(R.string.reminder_track_meal_headline, context.getString(R.string.morning_snack));
                    data = ReminderTextProvider.INSTANCE.getMealReminderData("MS",
                            msSnackTitle,
                            source,
                            "food_morning_snack");
                    Bundle bundleMS = new Bundle();
                    bundleMS.putInt("mealtype", msSnackId);
                    builder = ReminderScheduler.createActionNotification(data,
                            context.getString(R.string.remind_track_morning_snack),
                            "com.obvivio.ACTION_TRACKED_MEAL_REMINDER",
                            R.drawable.ic_tnb_large_notification_icon,
                            R.drawable.ic_food_notification_icon,
                            reminderId,
                            ReminderUtils.createFoodLogIntent(context, msSnackId, data.getTitle(), data.getReminderParamValueData()), bundleMS);

                    ReminderUtils.sendReminderSentEvent("food", data.getTitle());
                    break;

                case 1003:
                    if (ReminderTrackStatus.isMealTracked(MealTypeInterface.MealType.LUNCH)) {
                        return;
                    }
                    final int lunchMealId = MealTypeInterface.MealType.LUNCH.ordinal();
                    final String lunchTitle = context.getString(R.string.reminder_track_meal_headline, context.getString(R.string.lunch));

                    data = ReminderTextProvider.INSTANCE.getMealReminderData("L",
                            lunchTitle,
                            source,
                            "food_lunch");
                    Bundle bundleL = new Bundle();
                    bundleL.putInt("mealtype", lunchMealId);
                    builder = ReminderScheduler.createActionNotification(data,
                            context.getString(R.string.remind_track_lunch),
                            "com.obvivio.ACTION_TRACKED_MEAL_REMINDER",
                            R.drawable.ic_tnb_large_notification_icon,
                            R.drawable.ic_food_notification_icon,
                            reminderId,
                            ReminderUtils.createFoodLogIntent(context, lunchMealId, data.getTitle(), data.getReminderParamValueData()), bundleL);

                    ReminderUtils.sendReminderSentEvent("food", data.getTitle());
                    break;

                case 1004:
                    if (ReminderTrackStatus.isMealTracked(MealTypeInterface.MealType.EVENING_SNACK)) {
                        return;
                    }
                    final int esSnackId = MealTypeInterface.MealType.EVENING_SNACK.ordinal();
                    final String esSnackTitle = context.getString(R.string.reminder_track_meal_headline, context.getString(R.string.evening_snack));
                    data = ReminderTextProvider.INSTANCE.getMealReminderData("S",
                            esSnackTitle,
                            source,
                            "food_evening_snack");
                    Bundle bundleES = new Bundle();
                    bundleES.putInt("mealtype", esSnackId);
                    builder = ReminderScheduler.createActionNotification(data,
                            context.getString(R.string.remind_track_evening_snack),
                            "com.obvivio.ACTION_TRACKED_MEAL_REMINDER",
                            R.drawable.ic_tnb_large_notification_icon,
                            R.drawable.ic_food_notification_icon,
                            reminderId,
                            ReminderUtils.createFoodLogIntent(context, esSnackId,
                                    data.getTitle(), data.getReminderParamValueData()),
                            bundleES);

                    ReminderUtils.sendReminderSentEvent("food", data.getTitle());
                    break;

                case 1005:
                    if (ReminderTrackStatus.isMealTracked(MealTypeInterface.MealType.DINNER)) {
                        return;
                    }
                    final int dinnerMealId = MealTypeInterface.MealType.DINNER.ordinal();
                    final String dinnerTitle = context.getString(R.string.reminder_track_meal_headline, context.getString(R.string.dinner));
                    data = ReminderTextProvider.INSTANCE.getMealReminderData("D",
                            dinnerTitle,
                            source,
                            "food_dinner");
                    Bundle bundleD = new Bundle();
                    bundleD.putInt("mealtype", dinnerMealId);

                    // Only dinner sets the click type to "content" on its data, and only dinner
                    // uses its own broadcast action string.
                    ReminderUtils.setClickType(data, "content");
                    builder = ReminderScheduler.createActionNotification(data,
                            context.getString(R.string.title_track_dinner),
                            "com.obvivio.ACTION_TRACKED_MEAL_REMINDER_DINNER",
                            R.drawable.ic_tnb_large_notification_icon,
                            R.drawable.ic_food_notification_icon,
                            reminderId,
                            ReminderUtils.createFoodLogIntent(context, dinnerMealId, data.getTitle(), data.getReminderParamValueData()), bundleD);

                    ReminderUtils.sendReminderSentEvent("food", data.getTitle());
                    break;

                // The general food reminder has no already-tracked check and uses a redirect
                // notification with no tap intent or bundle; it sends no per-case sent event.
                case 1000:
                    data = ReminderTextProvider.INSTANCE.getMealReminderData("food",
                            context.getString(R.string.dont_forget_log_food),
                            source,
                            "food");
                    builder = ReminderScheduler.createRedirectNotification(data,
                            "com.obvivio.ACTION_MEAL_REMINDER",
                            R.drawable.ic_tnb_large_notification_icon,
                            reminderId);
                    break;

                // Skipped when a workout is already tracked; the workout reminder also uses a
                // redirect notification and sends no per-case sent event.
                case 2000:
                    if (ReminderTrackStatus.isWorkoutTracked(false)) {
                        return;
                    }
                    data = ReminderTextProvider.INSTANCE.getReminderData("workout",
                            context.getString(R.string.tap_for_workout_reminder_message),
                            source);
                    builder = ReminderScheduler.createRedirectNotification(data,
                            "com.obvivio.ACTION_WORKOUT_REMINDER",
                            R.drawable.ic_workout_large_notification_icon,
                            reminderId);

                    break;

                case 3000:
                    // Skipped when steps are already tracked; the tap opens the steps summary
                    // through createStepsIntent, with no extras bundle.
                    if (ReminderTrackStatus.isStepsTracked(false)) {
                        return;
                    }
                    data = ReminderTextProvider.INSTANCE.getReminderData("steps",
                            context.getString(R.string.tap_for_step_step_reminder_message),
                            source);
                    builder = ReminderScheduler.createActionNotification(data,
                            context.getString(R.string.title_step_reminder),
                            "com.obvivio.ACTION_WALK_REMINDER",
                            R.drawable.ic_steps_large_notification_icon,
                            R.drawable.ic_steps_notification_icon,
                            reminderId,
                            createStepsIntent(data.getTitle()), null);
                    break;

                case 4001:
                    // Weekly and monthly weight both skip when WeightLogUtils reports a weight
                    // logged for the period; they differ in text, event name and action title.
                    if (WeightLogUtils.isWeightLoggedForPeriod()) {
                        return;
                    }
                    data = ReminderTextProvider.INSTANCE.getReminderData("weight_weekly",
                            context.getString(R.string.notification_track_weight_reminder),
                            source);
                    builder = ReminderScheduler.createActionNotification(data,
                            context.getString(R.string.title_step_reminder),
                            "com.obvivio.ACTION_WEIGHT_REMINDER",
                            R.drawable.ic_weight_large_notification_icon,
                            R.drawable.ic_weight_notification_icon,
                            reminderId,
                            createWeightIntent(data.getTitle()), null);
                    ReminderUtils.sendReminderSentEvent("weight", data.getTitle());
                    break;

                case 4002:
                    if (WeightLogUtils.isWeightLoggedForPeriod()) {
                        return;
                    }
                    data = ReminderTextProvider.INSTANCE.getReminderData("weight_monthly",
                            context.getString(R.string.monthly_weight_reminder_text),
                            source);
                    builder = ReminderScheduler.createActionNotification(data,
                            context.getString(R.string.monthly_weight_reminder_title),
                            "com.obvivio.ACTION_WEIGHT_REMINDER",
                            R.drawable.ic_weight_large_notification_icon,
                            R.drawable.ic_weight_notification_icon,
                            reminderId,
                            createWeightIntent(data.getTitle()), null);
                    ReminderUtils.sendReminderSentEvent("weight", data.getTitle());
                    break;

                // Neither health log reminder has an already-tracked check, so it shows whenever
                // the guards above allow it.
                case 5300:
                    data = ReminderTextProvider.INSTANCE.getReminderData("health_log_weekly",
                            context.getString(R.string.health_log_reminder_text),
                            source);
                    builder = ReminderScheduler.createActionNotification(data,
                            context.getString(R.string.plain_health_log_reminder_title),
                            "com.obvivio.ACTION_HEALTH_LOG_REMINDER",
                            R.drawable.ic_health_log_large_notification_icon,
                            R.drawable.ic_health_log_notification_icon,
                            reminderId,
                            createRenmeNexIntent(data.getTitle()), null);
                    ReminderUtils.sendReminderSentEvent("health_log", data.getTitle());
                    break;

                case 5301:
                    data = ReminderTextProvider.INSTANCE.getReminderData("health_log_monthly",
                            context.getString(R.string.health_log_reminder_text),
                            source);
                    builder = ReminderScheduler.createActionNotification(data,
                            context.getString(R.string.plain_health_log_reminder_title),
                            "com.obvivio.ACTION_HEALTH_LOG_REMINDER",
                            R.drawable.ic_health_log_large_notification_icon,
                            R.drawable.ic_health_log_notification_icon,
                            reminderId,
                            createRenmeNexIntent(data.getTitle()), null);
                    ReminderUtils.sendReminderSentEvent("health_log", data.getTitle());
                    break;

                case 5000:
                    // The three water cases skip when water is already tracked, set the click type
                    // to "content" before the data reaches the builder and intent, and share the
                    // SDK-dependent title.
                    if (ReminderTrackStatus.isWaterTracked(false)) {
                        return;
                    }
                    data = ReminderTextProvider.INSTANCE.getReminderData("water",
                            context.getString(R.string.tap_for_water_reminder_message),
                            source);
                    ReminderUtils.setClickType(data, "content");
                    builder = ReminderScheduler.createActionNotification(data,
                            getWaterReminderTitle(),
                            "com.obvivio.ACTION_WATER_REMINDER",
                            R.drawable.ic_water_large_notification_icon,
                            R.drawable.ic_water_notification_icon,
                            reminderId,
                            createWaterIntent(data.getTitle(), data.getReminderParamValueData()),
                            null);
                    ReminderUtils.sendReminderSentEvent("water", data.getTitle());
                    break;

                case 5001:
                    if (ReminderTrackStatus.isWaterTracked(false)) {
                        return;
                    }
                    data = ReminderTextProvider.INSTANCE.getReminderData("water_count",
                            context.getString(R.string.water_count_reminder_message),
                            source);
                    ReminderUtils.setClickType(data, "content");
                    builder = ReminderScheduler.createActionNotification(data,
                            getWaterReminderTitle(),
                            "com.obvivio.ACTION_WATER_REMINDER",
                            R.drawable.ic_water_large_notification_icon,
                            R.drawable.ic_water_notification_icon,
                            reminderId,
                            createWaterIntent(data.getTitle(), data.getReminderParamValueData()),
                            null);
                    ReminderUtils.sendReminderSentEvent("water", data.getTitle());
                    break;

                case 5002:
                    if (ReminderTrackStatus.isWaterTracked(false)) {
                        return;
                    }
                    data = ReminderTextProvider.INSTANCE.getReminderData("water_time",
                            context.getString(R.string.water_time_reminder_message),
                            source);
                    ReminderUtils.setClickType(data, "content");
                    builder = ReminderScheduler.createActionNotification(data,
                            getWaterReminderTitle(),
                            "com.obvivio.ACTION_WATER_REMINDER",
                            R.drawable.ic_water_large_notification_icon,
                            R.drawable.ic_water_notification_icon,
                            reminderId,
                            createWaterIntent(data.getTitle(), data.getReminderParamValueData()),
                            null);
                    ReminderUtils.sendReminderSentEvent("water", data.getTitle());
                    break;

                // An unlisted id leaves builder null, so it is logged here and again by the null
                // check below.
                default:
                    EventLogger.logEventWithParam("ReminderUnknownId", "state", reminderId + "");
                    break;

            }
        } catch (Exception e) {
            // A builder created before the failure is still shown below
            CrashReporter.logException(e);
            EventLogger.logEventWithParam("ReminderBuilderException", "status",
                    e.getMessage());
        }

        // A null builder means an unknown id or an exception thrown before the builder was
        // assigned; both are reported with the id and the method stops.
        if (builder == null) {
            Map<String, String> paramsMap = new HashMap<>(2);
            paramsMap.put("status", "Builder is null");
            paramsMap.put("state", reminderId + "");
            EventLogger.logEventWithParams("ReminderBuilderException", paramsMap);
            return;
        }
        // Title and message are read from the same data the builder was made from.
        ReminderScheduler.showNotification(context, builder, new String[]{data.getTitle(), data.getMessage()}, reminderId);

        // "rem_sent" is sent only when the data carries event parameters; it is separate from the
        // per-case sent events.
        ReminderParamValueData paramValueData = data.getReminderParamValueData();

        if (paramValueData != null) {
            ReminderUtils.sendReminderEvent("rem_sent", data.getTitle(), paramValueData);
        }

        // The profile's reminder schedule is updated only when a notification was shown; every
        // early return skips this step.
        ProfileExtrasPref profileExtrasInstance = ProfileExtrasPref.getInstance();
        new ReminderProfileUpdater(profile, profileExtrasInstance).scheduleReminder();
        // Logs the helper instance's string form under a fixed debug tag.
        AppLogger.debug("debug-throttle", "" + this);
    }
}
