/*
 * Static helpers for the free-consultation feature: they open the dashboard activity, keep the
 * upcoming consultation stored in GarlaNixPrefs in step with booking data, format ISO dates for
 * display, and decide which consultation prompts to show. Every dashboard path ends in
 * startDashboard, which clears the task and finishes the calling activity. The sync path first
 * posts a BookingSchedulerEvent and stores the clear-old flag, and waits for a
 * feature-availability sync only when FaPreference asks for one. The visibility checks combine the
 * premium flag from ObvivioApp's profile with flags in ProfileExtrasPref and GarlaNixPrefs, and
 * hasGarlaNixAccess is the shared building block.
 */
package com.obvivio.basic.free_consultations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.obvivio.base.interfaces.ResultListener;
import com.obvivio.base.rx.BaseEmptyCompletableObserverAdapter;
import com.obvivio.base.rx.ValueSingleObserver;
import app.media.workout.SchedulerUtils;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.booking_scheduler.BookingSchedulerEvent;
import app.budget2.BookingDatabaseHelper;
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils;
import com.obvivio.basic.models.premium_scheduler.BookingData;
import com.obvivio.basic.models.premium_scheduler.UpcomingCall;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.utils.PremiumSchedulerUtil;
import com.obvivio.fa.FaPreference;
import garlanix.GarlaNixPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class GarlaNixUtils {

    /**
     * Formats such as "Mar 5, Tuesday 09:30 PM" in the default locale, which is captured once when
     * the class loads; the multiline variant puts the time on a second line.
     */
    public static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("MMM d, EEEE hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat displayDateFormatMultiline = new SimpleDateFormat("MMM d, EEEE\nhh:mm a", Locale.getDefault());

    /**
     * Opens the dashboard with the given bundle if the activity is still alive.
     */
    public static void openDashboard(Activity activity, @Nullable Bundle argsBundle) {
        openDashboardIfAlive(activity, argsBundle);
    }

    /**
     * Returns without doing anything if the activity is already destroyed or finishing, so no
     * activity is started from a dead context.
     */
    public static void openDashboardIfAlive(Activity activity, @Nullable Bundle argsBundle) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        startDashboard(activity, argsBundle);
    }

    /**
     * Saves the upcoming consultation if provided, or clears it otherwise.
     */
    public static void saveUpcomingConsultation(@Nullable FcUpcomingConsultation upcomingConsultation, @NonNull GarlaNixPrefs consultationPreference) {
        // The listener is only handed to the preference together with a non-null consultation; it
        // refreshes feature availability.
        ResultListener<FcUpcomingConsultation> listener = GarlaNixUtils::onConsultationChanged;

        if (upcomingConsultation != null) {
            // Saving marks the consultation as booked and stamps it with the current epoch millis.
            consultationPreference.setUpcomingConsultation(upcomingConsultation, listener)
                    .setConsultationBooked(true, System.currentTimeMillis()).commitChanges();

        } else {
            // Clearing sets the booked flag to false with timestamp 0 and stores a null
            // consultation with no listener.
            consultationPreference.setConsultationBooked(false, 0)
                    .setUpcomingConsultation(null, null).commitChanges();
        }
    }

    public static void onConsultationChanged(FcUpcomingConsultation consultation) {
        FeatureAvailabilityUtils.refreshFeatureAvailability();
    }

    /**
     * Builds the upcoming consultation from the booking data, stores it and notifies the listener.
     */
    public static void fetchUpcomingConsultation(Context context, List<BookingData> bookingDataList, PremiumSchedulerUtil.ResponseListener responseListener) {
        // The read runs on the io scheduler. Inside onValue the parameter is reassigned in every
        // branch, so the stored value always comes from bookingDataList.
        BookingDatabaseHelper.getInstance(context)
                .getLatestConsultationAsync()
                .compose(SchedulerUtils.io())
                .subscribe(new ValueSingleObserver<FcUpcomingConsultation>() {
                    @Override
                    public void onValue(@Nullable FcUpcomingConsultation upcomingConsultation) {
                        // A first booking with expert id 0 yields a consultation with slot 0,
                        // expert 0, no name and no fallback message, using only the first call's
                        // times. It yields null if that booking has no calls. An empty list goes
                        // to buildUpcomingConsultation, which returns null.
                        if (!bookingDataList.isEmpty() && bookingDataList.get(0).getExpertId() == 0) {
                            List<UpcomingCall> upcomingCallList = bookingDataList.get(0).getUpcomingCallList();
                            if (!upcomingCallList.isEmpty()) {
                                UpcomingCall upcomingCall = upcomingCallList.get(0);
                                upcomingConsultation = new FcUpcomingConsultation(0, 0, null, null, upcomingCall.getStartTime(), upcomingCall.getEndTime(), false);
                            } else {
                                upcomingConsultation = null;
                            }
                        } else {
                            upcomingConsultation = buildUpcomingConsultation(bookingDataList);
                        }

                        // The result, which may be null and so clears the stored value, is saved
                        // before the optional listener gets the original list back.
                        GarlaNixPrefs.getInstance().updateUpcomingConsultation(upcomingConsultation);

                        if (responseListener != null) {
                            responseListener.onSuccess(bookingDataList);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error the stored consultation is left unchanged and the optional
                        // listener receives the throwable.
                        super.onError(e);
                        if (responseListener != null) {
                            responseListener.onFailure(e);
                        }
                    }
                });
    }

    /**
     * For parsing iso date string to display friendly string
     *
     * @param isoDate     date in ISO format
     * @param isMultiLine different format for multi line textview
     * @return display friendly string
     */
    public static String formatIsoDate(String isoDate, boolean isMultiLine) {
        // A null or empty input gives null instead of throwing, so callers must handle a null
        // result.
        if (BaseUtils.isEmpty(isoDate)) {
            return null;
        }

        try {
            // Parses with the shared ISO formatter from DateUtils2. An unparseable string is
            // printed and gives null.
            Date date = DateUtils2.getIsoFormatterDefault().parse(isoDate);
            SimpleDateFormat format = isMultiLine ? displayDateFormatMultiline : displayDateFormat;
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void openDashboardAfterSync(Activity activity, @Nullable Bundle argsBundle) {
        // Always asks the sync path to set the clear-old flag to true.
        syncAndOpenDashboard(activity, argsBundle, true);
    }

    /**
     * Posts a booking event, stores the flag, refreshes feature availability if enabled and opens the dashboard.
     */
    public static void syncAndOpenDashboard(Activity activity, @Nullable Bundle argsBundle, Boolean clearOld) {
        // The event is posted before the flag is stored and before either dashboard branch runs.
        EventBus.getDefault().post(new BookingSchedulerEvent(true));
        GarlaNixPrefs.getInstance()
                .setClearOld(clearOld)
                .applyChanges();
        // Check if FA is enabled and update it
        // Else call dashboard directly.
        FaPreference faPreference = FaPreference.getInstance();
        // Both checks must pass before the code waits for a sync. The dashboard then opens whether
        // the sync completes or fails. Those async callbacks go through openDashboard, which skips
        // a destroyed or finishing activity. The direct branch starts the dashboard at once,
        // without that check.
        if (faPreference.isFaEnabled() && faPreference.shouldSyncFa()) {
            FeatureAvailabilityUtils.syncFeatureAvailability().compose(SchedulerUtils.io())
                    .ignoreElement()
                    .subscribe(new BaseEmptyCompletableObserverAdapter() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            openDashboard(activity, argsBundle);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            openDashboard(activity, argsBundle);
                        }
                    });
        } else {
            startDashboard(activity, argsBundle);
        }
    }

    /**
     * Returns null if there is no upcoming call or the data could not be read.
     */
    @Nullable
    @VisibleForTesting
    public static FcUpcomingConsultation buildUpcomingConsultation(List<BookingData> bookingDataList) {
        try {
            // Only the first booking and its first upcoming call are used. An empty list or an
            // empty call list gives null, and any exception thrown while reading is reported to
            // CrashReporter and also gives null.
            if (bookingDataList.isEmpty()) {
                return null;
            }
            BookingData bookingData = bookingDataList.get(0);
            List<UpcomingCall> upcomingCallList = bookingData.getUpcomingCallList();
            if (upcomingCallList.isEmpty()) {
                return null;
            }
            UpcomingCall upcomingCall = upcomingCallList.get(0);

            return new FcUpcomingConsultation(upcomingCall.getSlotId(), bookingData.getExpertId(),
                    bookingData.getExpertName(), bookingData.getUpcomingCallFallbackMessage(),
                    upcomingCall.getStartTime(), upcomingCall.getEndTime(), false);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    public static void startDashboard(Activity activity, @Nullable Bundle argsBundle) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        // The bundle is stored under "extra_data_bundle" and may be null. NEW_TASK with CLEAR_TASK
        // makes the dashboard the root of a fresh task, and finish closes the caller.
        intent.putExtra("extra_data_bundle", argsBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Returns true if the stored profile date is before the current time.
     *
     * @return true if the profile date is set and in the past, false otherwise.
     */
    public static boolean isProfileDateInPast() {
        Date profileDate = ProfileExtrasPref.getInstance().getProfileDate();
        // A missing date gives false. Otherwise its epoch millis are compared with the current
        // time.
        return profileDate != null && profileDate.getTime() < new Date().getTime();
    }

    /**
     * Non-premium users see the card when a pending consultation exists or they have free consultation access.
     */
    public static boolean shouldShowUpcomingConsultation() {
        FcUpcomingConsultation upcomingConsultation = GarlaNixPrefs.getInstance().getUpcomingConsultation();

        // Premium users never see the card. Others see it if the stored consultation exists and is
        // not expired, or if hasGarlaNixAccess is true.
        return !ObvivioApp.getInstance().getProfile().isPremiumUser() &&
                ((upcomingConsultation != null && !upcomingConsultation.isExpired()) || hasGarlaNixAccess());
    }

    public static boolean isNotExpertType(@Nullable String expertType) {
        // Null or empty input counts as not an expert type. Otherwise it is the negation of
        // isExpertType, so "Trainer" gives false and "coach" gives true.
        return BaseUtils.isEmpty(expertType) || !isExpertType(expertType);
    }

    @VisibleForTesting
    public static boolean isExpertType(@NonNull String expertType) {
        // Case-insensitive match against five fixed words; the caller must pass a non-null string.
        return expertType.equalsIgnoreCase("dietitian") ||
                expertType.equalsIgnoreCase("nutritionist") ||
                expertType.equalsIgnoreCase("trainer") ||
                expertType.equalsIgnoreCase("yoga") ||
                expertType.equalsIgnoreCase("doctor");
    }

    public static boolean hasGarlaNixAccess() {
        ProfileExtrasPref profileExtrasPref = ProfileExtrasPref.getInstance();
        // True if any one of three flags is set: eligibility, a booked consultation, or a plan.
        return profileExtrasPref.isGarlaNixEligible() || GarlaNixPrefs.getInstance().isConsultationBooked() || profileExtrasPref.hasGarlaNixPlan();
    }

    /**
     * Whether the user counts as in the free consultation: the same flags as hasGarlaNixAccess.
     */
    public static boolean shouldShowFcPrompt() {
        return hasGarlaNixAccess();
    }

    /**
     * The free consultation may be offered to users who are not premium and have no free
     * consultation access yet.
     */
    public static boolean isEligibleForFcOffer() {
        // True only when the user is neither premium nor has any of the three access flags checked
        // by hasGarlaNixAccess.
        return !ObvivioApp.getInstance().getProfile().isPremiumUser() && !hasGarlaNixAccess();
    }

    public static boolean shouldShowFreemiumPrompt() {
        // All four conditions must hold. A profile date that is not set counts as not in the past,
        // so it does not block the prompt.
        return ProfileExtrasPref.getInstance().isFreemiumEnabled()
                && !GarlaNixUtils.hasGarlaNixAccess()
                && !GarlaNixUtils.isProfileDateInPast()
                && !ObvivioApp.getInstance().getProfile().isPremiumUser();
    }
}
