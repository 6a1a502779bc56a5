/*
 * Refreshes the stored team configurations when a "team_info_fetch" push arrives for a signed-in
 * user. It requests the teams config from MyTeamApi and, on a successful response, writes the
 * returned list into TeamPrefs.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.corporate.model.TeamConfig;
import corporate.teams.TeamsConfigResponse;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.persistence.TeamPrefs;
import com.obvivio.basic.rest.MyTeamApi;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;

import java.util.ArrayList;

import retrofit2.Response;

public class TeamInfoFetchGCMHandler extends AbstractNonNotificationHandler {
    @Override
    public String getType() {
        return "team_info_fetch";
    }

    @Override
    public void performAction(Context context, Bundle bundle, boolean isDataPayload) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        MyTeamApi.getInstance().getTeamsConfig()
           .d(RxSchedulers.singleSchedulers())
           .a(new SingleObserverAdapter<Response<TeamsConfigResponse>>() {
               @Override
               public void onSuccess(Response<TeamsConfigResponse> response) {
                   super.onSuccess(response);
                    // A non-2xx response goes to ApiErrorUtils together with its parsed error and
                    // leaves the stored configs as they were.
                    if (!response.isSuccessful()) {
                       ApiErrorUtils.handleApiError(response, ApiErrorUtils.getApiError(response));
                       return;
                   }

                   TeamsConfigResponse teamsConfig = response.body();
                   // A null body also leaves the stored configs unchanged; otherwise the list from
                   // the body is stored as given.
                   if (teamsConfig != null) {
                       ArrayList<TeamConfig> configs = teamsConfig.getTeamConfigs();
                       TeamPrefs.getInstance().setTeamConfigs(configs);
                   }
               }
           });
    }
}
