/*
 * Helpers for challenges and corporate teams. One method fetches the user's challenges, saves them
 * to ChallengeDb and ChallengePreferences, then posts ChallengesObtainedEvent. Another fetches
 * team configuration and caches it in ApiResponsePreference while still passing the response to
 * the caller. The rest open the corporate join page from a stored URL and send an onboarding
 * analytics event.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.budget2.ChallengeDb;
import app.media.workout.RxSchedulers;
import com.obvivio.basic.events.ChallengesObtainedEvent;
import corporate.teams.TeamsConfigResponse;

import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.WebViewActivityv2;
import com.obvivio.basic.corporate.model.TeamConfig;
import com.obvivio.basic.models.challenge_leaderboard.ChallengesResponse;
import com.obvivio.basic.persistence.ApiResponsePreference;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.ChallengePreferences;
import com.obvivio.basic.rest.LeaderboardApi;
import com.obvivio.basic.rest.MyTeamApi;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Response;

public class ChallengeUtil {

    /**
     * The caller gets no result; ChallengesObtainedEvent is the signal that the fetch succeeded.
     */
    public static void fetchAndSaveChallenges(final Context context) {
        LeaderboardApi.getChallengeUserBelongs()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new SingleObserverAdapter<ChallengesResponse>() {
                    @Override
                    public void onSuccess(@NonNull ChallengesResponse challengesResponse) {
                        super.onSuccess(challengesResponse);
                        // The database save and the preference writes are issued before the event
                        // is posted, so listeners come after the new data has been handed over.
                        ChallengeDb.getInstance(context).saveChallenges(challengesResponse);
                        ChallengePreferences.getInstance()
                                .setActivityTypes(challengesResponse.getActivityTypes())
                                .setTimeWindows(challengesResponse.getTimeWindows())
                                .setDefaultChallengeId(challengesResponse.getDefaultChallengeId())
                                .setDefaultLeaderboardStartDate(challengesResponse.getDefaultLeaderboardStartDate())
                                .setTeamMaxMembers(challengesResponse.getTeamMaxMembers())
                                .setDefaultChallengeKickoffTime(challengesResponse.getChallengeKickOffTime())
                                .setDefaultChallengeName(challengesResponse.getDefaultChallengeName())
                                .setDefaultChallengeEndTime(challengesResponse.getChallengeEndTime())
                                .setChallengeEndCountdownStartTime(challengesResponse.getChallengeEndCountDownStartTime())
                                .setChallengeFaqUrl(challengesResponse.getChallengeFaqUrl())
                                .applyChanges();

                        new ChallengesObtainedEvent().post();
                    }

                });
    }

    public static String getChallengeText(int challengeId) {
        // The returned text comes from one fixed string resource.
        return ObvivioApp.getInstance().getString(R.string.challengeText);

    }

    @NonNull
    public static Single<Response<TeamsConfigResponse>> getTeamConfig() {
        // Team configs are cached only for a successful response whose body is not null; the
        // response is then passed on unchanged, so callers still see failures.
        return MyTeamApi.getInstance().getTeamsConfig()
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        TeamsConfigResponse configResponse = response.body();
                        if (configResponse != null) {
                            ArrayList<TeamConfig> teamConfigs = configResponse.getTeamConfigs();
                            ApiResponsePreference.getInstance()
                                    .saveTeamConfigs(teamConfigs);
                        }
                    }
                    return Single.just(response);
                })
                .compose(RxSchedulers.computation());
    }

    /**
     * Returns false when neither the profile nor the app config asks for corporate join, or when
     * no next URL is stored; otherwise it opens the page and returns true.
     */
    public static boolean openJoinChallengeScreenIfRequired(Context context) {
        ObvivioApp obvivioApp = ObvivioApp.getInstance();
        Profile profile= obvivioApp.getProfile();
        if (!profile.isCorporateJoinRequired(context) && !AppConfigPreference.getInstance().shouldShowCorpJoin()) {
            return false;
        }

        PrefUtil prefUtil = PrefUtil.instance();
        String url = prefUtil.getNextUrl();
        if (ObvivioUtils.isEmpty(url)) {
            return false;
        } else {
            // buildUpon().build() adds nothing to the parsed URL.
            Uri challengesWebUri = Uri.parse(url)
                    .buildUpon()
                    .build();
            // The stacked-activity route is tried first; if it reports failure, the URL opens in
            // WebViewActivityv2 with the stored exit confirmation URL, and true is returned in
            // either case.
            boolean isOpeningSuccessful = UrlUtils.openStackedActivities(context, challengesWebUri, null);
            if (!isOpeningSuccessful) {
                WebViewActivityv2.startWithExitUrl(context, null, url, prefUtil.getExitConfirmationUrl(), null);
            }
            return true;
        }
    }

    public static void sendEventOnJoinChallenge(Map<String, Object> valueMap) {
        // The map is sent unchanged under the onboarding event name.
        CleverTapUtils2.sendEventWithMap("onboarding", valueMap);
    }
}
