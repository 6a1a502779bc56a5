/*
 * Helpers for diet plans and plan notes. Stored plan JSON is read from DietPlanPreference, parsed
 * with Gson and filtered by weekday, and advice combinations are deduplicated for
 * DietPlanToHsConverter. Plan notes come from PlanNotesService, throttled by the date of the last
 * call that returned a note, and are stored in PlanNotePreferences, whose values decide whether
 * the notes card shows. Other helpers gate the plan screens on the profile and on a dietitian
 * being present, and open the rating screen once an expert is loaded.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.RatePlanActivity;
import com.obvivio.basic.models.DietPlan;
import com.obvivio.basic.models.DietPlanAdvice;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.models.PlanNotes;
import com.obvivio.basic.persistence.DietPlanPreference;
import com.obvivio.basic.persistence.PlanNotePreferences;
import com.obvivio.basic.premium_onboarding.PlanNotesService;

import io.reactivex.disposables.CompositeDisposable;

import app.ui.events.FetchResultEvent;

import app.base.rx.ErrorAwareObserver;
import com.obvivio.basic.rx.NullableSingleObserverAdapter;
import app.base.rx.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;
import com.obvivio.basic.R;

public class DietPlanUtils {
    /**
     * Minimum gap in days between plan-note requests, passed to shouldCallPlanNoteApi.
     */
    private static final long NUM_OF_DAYS_TO_CALL_API = 1;

    /**
     * The converter is dropped as well, so it does not keep serving advices and indices built from
     * the cleared data.
     */
    public static void clearDietPlanPreference() {
        DietPlanPreference.getInstance().clear();
        DietPlanToHsConverter.setConverterToNull();
    }

    public static void fetchPlanNoteData(boolean isForSwitchUser) {
        // Switching user always fetches; otherwise the request is skipped until the gap has
        // passed.
        if (!isForSwitchUser && !shouldCallPlanNoteApi(NUM_OF_DAYS_TO_CALL_API)) {
            return;
        }
        // Posts FetchResultEvent(true) only when a non-empty note is stored, and false on an
        // error, an unsuccessful response, an empty body or an empty note.
        PlanNotesService.getDietPlanNotes().compose(Schedulers.getSingleSchedulersTransformer()).subscribe(new ErrorAwareObserver<Response<PlanNotes>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                new FetchResultEvent(false).post();
            }

            @Override
            public void onSuccess(Response<PlanNotes> response) {
                super.onSuccess(response);
                boolean dataFetched = false;
                if (response.isSuccessful()) {
                    PlanNotes planNotesResponse = response.body();
                    if (planNotesResponse != null) {
                        String note = planNotesResponse.getNote();
                        if (!TextUtils.isEmpty(note)) {
                            PlanNotePreferences prefs = PlanNotePreferences.Companion.getInstance();
                            // The call date is updated only here, so a response without a note
                            // leaves the next request free to go out.
                            prefs.updateDietPlanApiCallDate();
                            prefs.setDietPlanNote(note);
                            // Compares the note's update time with the stored shown time, so a
                            // changed note turns the card back on.
                            setNoteShownPrefBasedOnUpdatedTime(CalendarUtils.getDateTimeStringInMillis(planNotesResponse.getUpdatedAt()));
                            dataFetched = true;
                        }
                    }
                }

                new FetchResultEvent(dataFetched).post();
            }
        });
    }

    /**
     * Removes repeated advices within each combination, then repeated combinations, as judged by
     * equals and in first-seen order. Example: [[a, a, b], [a, b]] becomes [[a, b]]. On any
     * exception it logs and returns the input as given.
     */
    public static List<List<DietPlanAdvice>> getConvertedAdviceList(List<List<DietPlanAdvice>> adviceList) {
        try {
            List<List<DietPlanAdvice>> listList = new ArrayList<>();
            for (List<DietPlanAdvice> suggestions : adviceList) {
                LinkedHashSet<DietPlanAdvice> hsSet = new LinkedHashSet<>(suggestions);

                List<DietPlanAdvice> newList = new ArrayList<>(hsSet);
                listList.add(newList);
            }
            LinkedHashSet<List<DietPlanAdvice>> temp = new LinkedHashSet<>(listList);
            return new ArrayList<>(temp);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return adviceList;
    }

    /**
     * @return Returns the de serialized object or null if exception occur.
     */
    public static List<DietPlan> getDietPlan() {
        // Returns an empty list when nothing is stored and null when the stored JSON fails to
        // parse, so callers can tell the two apart.
        Gson gson = new Gson();
        Type listType = new TypeToken<List<DietPlan>>() {
        }.getType();
        String jsonDailyHs = DietPlanPreference.getInstance().getDietPlan();
        if (jsonDailyHs != null) {
            try {
                return gson.fromJson(jsonDailyHs, listType);
            } catch (Exception | Error e) {
                CrashReporter.logException(e);
            }
        } else {
            return new ArrayList<>();
        }
        return null;
    }

    @NonNull
    public static List<DietPlan> getPlansForTheDay(Calendar calendar) {
        List<DietPlan> dietPlans = getDietPlan();
        ArrayList<DietPlan> filteredPlans = new ArrayList<>();
        // Missing and unparsable plans both give an empty list here.
        if (dietPlans == null || dietPlans.size() == 0) {
            return filteredPlans;
        }


        // "EEE" with Locale.US gives English short names such as "Wed", which must match a plan's
        // daysOfWeek entries exactly; the fixed locale keeps the match independent of the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.US);
        for (DietPlan dietPlan : dietPlans) {
            List<String> dietPlanDays = dietPlan.getDaysOfWeek();
            String today = sdf.format(calendar.getTime());
            AppLogger.debug(ObjectivesUtils.DEBUG_TAG, "::Day of week:today::" + today);
            if (dietPlanDays.contains(today)) {
                filteredPlans.add(dietPlan);
            }
        }

        return filteredPlans;
    }

    public static boolean isDietPlanExist(Calendar calendar) {
        return getPlansForTheDay(calendar).size() > 0;
    }

    /**
     * A shown time of -1 means none is recorded, so the card is not expired. From 3 days after the
     * shown time it is expired; before that, the day count plus one is stored as the clicked day,
     * so 1 day after stores 2.
     */
    private static boolean isDietPlanNoteCardExpired(PlanNotePreferences prefs) {
        long notesShownDate = prefs.getDietPlanNotesShownTime();
        if (notesShownDate == -1) {
            //Not available
            return false;
        } else {
            long currentTime = DateUtils2.getCalendar().getTimeInMillis();
            long timeDiffInDays = CalendarUtils.getDateDifference(notesShownDate, currentTime);
            if (timeDiffInDays >= 3) {
                return true;
            } else {
                //increased the visited day
                PlanNotePreferences.Companion.getInstance().setDietPlanClickedDay(timeDiffInDays + 1);
            }
        }
        return false;
    }

    private static void setNoteShownPrefBasedOnUpdatedTime(long timestamp) {
        PlanNotePreferences prefs = PlanNotePreferences.Companion.getInstance();
        // Only a different timestamp raises the show flag; the same update fetched twice leaves
        // the flag as it was. The timestamp is stored either way.
        if (prefs.getDietPlanNotesShownTime() != timestamp) {
            prefs.setShouldShowDietPlanNotes(true);
        }

        prefs.setDietPlanNotesShownTime(timestamp);
    }

    /**
     * @param daysDifference Time gap for api call
     * @return true if date difference is greater than or equal to the number of days provided
     */
    private static boolean shouldCallPlanNoteApi(long daysDifference) {
        String lastCallDate = PlanNotePreferences.Companion.getInstance().getDietPlanApiCallDate();
        // No stored date means no note has been received yet.
        if (ObvivioUtils.isEmpty(lastCallDate)) {
            // for First Time only
            return true;
        }

        Calendar lastCallCalendar = DateUtils2.getCalendarFromDateTimeString(lastCallDate, "yyyy-MM-dd");
        // An unparsable stored date also triggers a call; otherwise the gap is measured by
        // CalendarUtils.getDateDifference against the current time.
        return lastCallCalendar == null || CalendarUtils.getDateDifference(lastCallCalendar.getTime().getTime(), System.currentTimeMillis()) >= daysDifference;
    }

    /**
     * This method tells, if a user should see diet plan.
     */
    public static boolean shouldShowDietPlan() {
        ObvivioApp instance = ObvivioApp.getInstance();
        Profile profile = instance.getProfile();
        // Requires a premium profile and a dietitian.
        return profile.isPremiumUser() && ExpertConnectUtils.isDietitianPresent(instance);
    }

    /**
     * This method tells, if a user should see diet plan notes or not
     */
    public static boolean shouldShowDietPlanNotesCard() {
        PlanNotePreferences prefs = PlanNotePreferences.Companion.getInstance();
        return prefs.shouldShowDietPlanNotes() && !isDietPlanNoteCardExpired(prefs);
    }

    /**
     * This method tells, if a user should see the premium diet plan or not
     * Basically paid user
     */
    public static boolean shouldShowPremiumDietPlan() {
        ObvivioApp instance = ObvivioApp.getInstance();
        Profile profile = instance.getProfile();
        // Same check as shouldShowDietPlan, but with isPaidUser instead of isPremiumUser.
        return profile.isPaidUser() && ExpertConnectUtils.isDietitianPresent(instance);
    }

    public static void startRatePlanActivityBasedOnPlanType(Context context, String topic, String planType, CompositeDisposable compositeDisposable) {
        // The subscription is added to the caller's CompositeDisposable on subscribe, so the
        // caller can cancel it. A null expert shows a generic error toast; otherwise the rating
        // screen opens with the expert's details and the given plan type.
        ExpertConnectUtils.getExpertForKeySingle(context, topic)
                .doOnSubscribe(compositeDisposable::add)
                .compose(Schedulers.getSingleSchedulersTransformer())
                .subscribe(new NullableSingleObserverAdapter<Expert>() {
                    @Override
                    public void onError(@NonNull Throwable error) {
                        super.onError(error);
                    }

                    @Override
                    public void onNullableNext(@Nullable Expert expert) {
                        if (expert == null) {
                            ToastUtils.showMessage(R.string.something_went_wrong_msg);
                        } else {
                            RatePlanActivity.launch(context, planType, expert.profile_id, expert.username, expert.name, expert.profile_pic, expert.expertType);
                        }
                    }
                });
    }
}
