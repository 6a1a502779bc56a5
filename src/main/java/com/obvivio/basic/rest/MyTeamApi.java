/*
 * Performs team operations on a single shared instance: creating teams, lookups, invites and
 * responses, join requests, listing incomplete teams, deletion and member removal. Its constructor
 * builds two MyTeamApiService proxies, one on the standard authorized adapter and one on the V2
 * adapter. Every call except getTeamsConfig uses the standard proxy and passes the literal "json"
 * in the position its service method expects. Helpers that take ids or emails first wrap them into
 * post-body objects.
 */
package com.obvivio.basic.rest;

import com.obvivio.basic.rest.MyTeamApi;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.AvailableTeamResponseData;
import com.obvivio.basic.models.TeamId;
import com.obvivio.basic.models.TeamResponseData;
import com.obvivio.basic.rest.models.MyTeamResponseData;
import com.obvivio.basic.rest.models.TeamCreationPostData;
import com.obvivio.basic.rest.models.TeamInvitaionResponsePostData;
import com.obvivio.basic.rest.models.TeamInvitationResponseData;
import com.obvivio.basic.rest.models.TeamInvitePostData;

import io.reactivex.Single;

import corporate.teams.TeamsConfigResponse;

import retrofit2.Call;
import retrofit2.Response;

public class MyTeamApi {
    private static MyTeamApi singletonObj = null;
    /**
     * Both proxies are created together in the constructor, not lazily one by one.
     */
    private MyTeamApiService myTeamApiService, myTeamApiServiceV2;

    /**
     * Reads both adapters at construction, so they must be usable by the time getInstance is first
     * called.
     */
    private MyTeamApi() {
        myTeamApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MyTeamApiService.class);
        myTeamApiServiceV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(MyTeamApiService.class);
    }

    public static MyTeamApi getInstance() {
        if (singletonObj == null) {
            singletonObj = new MyTeamApi();
        }
        return singletonObj;
    }

    public Call<TeamResponseData> createTeam(TeamCreationPostData postdata) {
        // The "json" literal comes first here but last in getTeamInfo and deleteTeam, so keep each
        // call's argument order matching its service method.
        return myTeamApiService.createTeam("json", postdata);
    }

    public Call<MyTeamResponseData> getTeamInfoOfTeamId(String teamId) {
        return myTeamApiService.getTeamInfo(teamId, "json");
    }

    public Call<MyTeamResponseData> searchTeamByEmail(String email) {
        return myTeamApiService.searchTeamByEmail("json", email);
    }

    public Call<Void> inviteUser(TeamInvitePostData postData) {
        return myTeamApiService.inviteUser("json", postData);
    }

    public Call<TeamInvitationResponseData> respondInvitation(int teamId, String invitationStatus) {
        // Wraps teamId and the status into one post body, sending the status string as given.
        TeamInvitaionResponsePostData inviteResponsePostData = new TeamInvitaionResponsePostData(teamId, invitationStatus);

        return myTeamApiService.respondInvitation("json", inviteResponsePostData);
    }

    public Call<Void> requestToJoinTeam(int teamId) {
        // Wraps the numeric id in a TeamId body instead of passing it as a path value, unlike the
        // string ids used in lookup and delete.
        TeamId postData = new TeamId(teamId);
        return myTeamApiService.requestToJoinTeam("json", postData);
    }

    public Call<AvailableTeamResponseData> getIncompleteTeamList(int offset) {
        return myTeamApiService.getIncompleteTeamList("json", offset);
    }

    public Call<Void> deleteTeam(String teamId) {
        return myTeamApiService.deleteTeam(teamId, "json");
    }

    public Call<Void> removeUser(String userEmail, String teamId) {
        // Reuses the invite body type, holding the email and team id, to identify the member to
        // remove.
        TeamInvitePostData postData = new TeamInvitePostData(userEmail, teamId);
        return myTeamApiService.removeUser("json", postData);
    }

    public Call<Void> requestInviteResponse(ResponseRequestInvitePostData postData) {
        return myTeamApiService.requestInviteResponse("json", postData);
    }

    public Single<Response<TeamsConfigResponse>> getTeamsConfig() {
        // The only call on the V2 proxy and the only one without the "json" argument. It returns a
        // Single rather than a Call.
        return myTeamApiServiceV2.getTeamsConfig();
    }
}
