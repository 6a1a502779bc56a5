/*
 * Refreshes the cached team configuration when a signed-in user receives a "team_info_fetch" push.
 * It requests the configs from MyTeamApi with the IO scheduler transformer applied. An HTTP
 * success with a body saves the returned list to ApiResponsePreference. A non-success response
 * goes to ApiErrorUtils, which shows a toast built from the parsed error body.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import app.base.rx.ErrorAwareObserver;
import rxutils.RxSchedulers;

import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.corporate.model.TeamConfig;
import com.obvivio.basic.persistence.ApiResponsePreference;
import com.obvivio.basic.rest.MyTeamApi;
import corporate.teams.TeamsConfigResponse;

import java.util.ArrayList;

import retrofit2.Response;

public class TeamInfoFetchHandler extends VersionGatedBundleHandler {
    @Override
    public String getName() {
        return "team_info_fetch";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        MyTeamApi.getInstance().getTeamsConfig()
                .compose(RxSchedulers.ioScheduler())
                .subscribe(new ErrorAwareObserver<Response<TeamsConfigResponse>>() {
                    @Override
                    public void onSuccess(Response<TeamsConfigResponse> response) {
                        // The parent's onSuccess runs first, before the response is inspected; a
                        // successful response with no body is dropped without saving anything.
                        super.onSuccess(response);
                        if (response.isSuccessful()) {
                            TeamsConfigResponse body = response.body();
                            if (body == null) {
                                return;
                            }

                            ArrayList<TeamConfig> teamConfigs = body.getTeamConfigs();
                            ApiResponsePreference.getInstance().saveTeamConfigs(teamConfigs);
                        } else {
                            ApiErrorUtils.showErrorResponseToast(response, ApiErrorUtils.parseErrorBody(response));
                        }
                    }
                });
    }
}
