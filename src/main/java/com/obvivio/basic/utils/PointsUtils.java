/*
 * Fetches challenge ranks and syncs points with the server, reporting the results through events,
 * and builds a loader that sums the locally stored points within the default challenge's date
 * range. A rank fetch stores the fetch time and the global challenge's points in
 * ChallengePreferences before posting ChallengeRanksEvent. Points syncs reuse one static listener
 * slot on PointsSyncController, and both outcomes of a sync post a PointsRefreshEvent. Small
 * helpers read the level colour array and decide from a day difference whether a date still earns
 * points.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;

import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.rx.BaseApiRequest;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.challenge_leaderboard.Challenge;
import com.obvivio.basic.models.challenge_leaderboard.ChallengeRank;
import com.obvivio.basic.models.challenge_leaderboard.ChallengeRanksResponseV2;
import com.obvivio.basic.persistence.ChallengePreferences;
import com.obvivio.basic.providers.GamificationProvider;
import com.obvivio.basic.rest.PointsApi;
import com.obvivio.basic.rest.models.PointsSyncData;

import sync.PointsSyncController;

import app.base.rx.BaseErrorObserver;
import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;

import app.ui.events.PointsRefreshEvent;
import app.ui.events.ChallengeRanksEvent;

import app.budget2.ChallengeDb;

import app.tracking.DebugLogger;

import java.util.Calendar;

import retrofit2.Response;
import com.obvivio.basic.R;

public class PointsUtils {

    /**
     * Challenge id whose rank getGlobalPoints takes as the user's global points.
     */
    public static final int GLOBAL_CHALLENGE_ID = 1;

    /**
     * Listener last added by syncPoints; the next call removes it, so only one listener from here
     * stays registered.
     */
    private static BaseErrorObserver<PointsSyncData> pointsSyncObserver;

    static int getGlobalChallengePoints(ChallengeRank[] challengeRanks) {
        return getGlobalPoints(challengeRanks);
    }

    public static void fetchChallengeRankData() {
        // A successful response with a body stores the fetch time, stores global points only when
        // a global rank was found, and posts a success event. A failed response posts a failure
        // event and shows an error toast. A successful response with a null body posts no event at
        // all.
        PointsApi.getChallengeRanksV2().subscribeOn(Schedulers.io()).subscribe(new ErrorAwareObserver<Response<ChallengeRanksResponseV2>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                new ChallengeRanksEvent(false, null).post();
            }

            @Override
            public void onSuccess(@NonNull Response<ChallengeRanksResponseV2> response) {
                super.onSuccess(response);
                if (response.isSuccessful()) {
                    ChallengeRanksResponseV2 ranks = response.body();
                    if (ranks != null) {
                        ChallengePreferences.getInstance().setChallengesFetchedTimestamp(System.currentTimeMillis());

                        int globalPoints = getGlobalChallengePoints(ranks.getRanks());
                        // -1 means no global rank was found, so the stored value is kept rather
                        // than overwritten.
                        if (globalPoints >= 0) {
                            ChallengePreferences.getInstance().setGlobalPoints(globalPoints);
                        }
                        new ChallengeRanksEvent(true, ranks).post();
                    }
                } else {
                    new ChallengeRanksEvent(false, null).post();
                    ApiErrorUtils.showErrorResponseToast(response, ApiErrorUtils.parseErrorBody(response));
                }
            }
        });
    }

    /**
     * Creates a cursor loader for the default challenge's leader board
     */
    public static CursorLoader getDefaultChallengePointsCursorLoader(Context context) {
        ChallengePreferences preferences = ChallengePreferences.getInstance();
        int challengeId = preferences.getDefaultChallengeId();
        Challenge defaultChallenge = ChallengeDb.getInstance(context).getChallenge(challengeId);
        String leaderboardStartDate = CalendarUtils.getChallengeFormatCorrectedDateString(preferences.getDefaultLeaderboardStartDate());
        String leaderboardEndDate = defaultChallenge != null ? defaultChallenge.getEnd_date() : null;

        // The fallback bounds take over when the start preference or the default challenge is
        // missing; for example, no challenge in ChallengeDb gives an end of 2050-01-01. The
        // selection compares the bounds as strings, so they act as date limits only in this
        // zero-padded year-month-day form.
        if (leaderboardStartDate == null) {
            leaderboardStartDate = "2012-01-01";
        }
        if (leaderboardEndDate == null) {
            leaderboardEndDate = "2050-01-01";
        }

        // The SUM projection makes the cursor return a single row holding the total; no sort order
        // is passed.
        return new CursorLoader(context,
                GamificationProvider.pointsUri,
                new String[]{"SUM(points_scored)"},
                "date_string>=? AND date_string<=?",
                new String[]{leaderboardStartDate, leaderboardEndDate},
                null);
    }

    /**
     * Returns the points of the first rank whose id is GLOBAL_CHALLENGE_ID, or -1 for a null or
     * empty array or when no rank matches.
     */
    private static int getGlobalPoints(ChallengeRank[] challengeRanks) {
        if (challengeRanks == null || challengeRanks.length < 1) {
            return -1;
        }
        for (ChallengeRank challengeRank : challengeRanks) {
            if (challengeRank.getChallenge_id() == GLOBAL_CHALLENGE_ID) {
                return challengeRank.getPoints();
            }
        }
        return -1;
    }

    /**
     * An entry with no value is read as 0. On an exception the result is null if obtaining the
     * array failed, or a partly filled array if a later entry failed.
     */
    public static int[] getLevelsColorArray(Context context){
        int[] colors = null;
        try {
            TypedArray colorTypedArray = context.getResources().obtainTypedArray(R.array.levelColors);
            colors = new int[colorTypedArray.length()];
            for (int i = 0; i < colorTypedArray.length(); i++) {
                colors[i] = colorTypedArray.getColor(i, 0);
            }
            colorTypedArray.recycle();
            return colors;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return colors;
        }
    }

    /**
     * True when daysBetweenTodayAndDate returns 0 or less, while the tracking variant below also
     * accepts 1; for example, a result of 1 gives false here and true there.
     */
    public static boolean shouldGivePointsForDate(Calendar date) {
        int daysBetween = ObvivioUtils.daysBetweenTodayAndDate(date);
        return daysBetween <= 0;
    }

    public static boolean shouldGiveTrackingPointsForDate(Calendar calendar) {
        int daysBetween = ObvivioUtils.daysBetweenTodayAndDate(calendar);
        return daysBetween <= 1;
    }

    public static void syncPoints(boolean showNotification, boolean resetPageNumber) {
        DebugLogger.logFormatted("syncPoints, fromUI:" + showNotification + ", forceFetch:" + resetPageNumber);
        BaseApiRequest controller = PointsSyncController.getInstance();

        if (pointsSyncObserver != null) {
            controller.removeListener(pointsSyncObserver);
        }
        pointsSyncObserver = new PointSyncNetworkObserverAdapter(showNotification);
        controller.addListener(pointsSyncObserver);
        // A full fetch is forced for corporate profiles even when resetPageNumber is false.
        controller.request(new PointsSyncController.PointsSyncRequest(
                showNotification, resetPageNumber || ObvivioApp.getInstance().getProfile().isPartOfACorporate()));
    }

    /**
     * Both outcomes post a PointsRefreshEvent, and onNext does not read the data it receives.
     */
    private static class PointSyncNetworkObserverAdapter extends BaseErrorObserver<PointsSyncData> {
        public PointSyncNetworkObserverAdapter(boolean shouldShowNotification) {
            super(shouldShowNotification);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            new PointsRefreshEvent().refresh();
        }

        @Override
        public void onNext(PointsSyncData pointsSyncData) {
            new PointsRefreshEvent().refresh();
        }
    }

}
