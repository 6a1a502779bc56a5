package com.obvivio.basic.rest;

import com.obvivio.basic.models.AvailableTeamResponseData;
import com.obvivio.basic.models.TeamId;
import com.obvivio.basic.models.TeamResponseData;
import com.obvivio.basic.rest.models.MyTeamResponseData;
import com.obvivio.basic.rest.models.TeamCreationPostData;
import com.obvivio.basic.rest.models.TeamInvitaionResponsePostData;
import com.obvivio.basic.rest.models.TeamInvitationResponseData;
import com.obvivio.basic.rest.models.TeamInvitePostData;

import corporate.teams.TeamsConfigResponse;
import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The team endpoints that MyTeamApi calls: the V1 ones take the "json" format argument, the
 * teams config comes from V2.
 */
public interface MyTeamApiService {

    @POST("/api/v1/team/")
    Call<TeamResponseData> createTeam(@Query("format") String format, @Body TeamCreationPostData postData);

    @GET("/api/v1/team/{team_id}/")
    Call<MyTeamResponseData> getTeamInfo(@Path("team_id") String teamId, @Query("format") String format);

    @GET("/api/v1/team/search/")
    Call<MyTeamResponseData> searchTeamByEmail(@Query("format") String format, @Query("email") String email);

    @POST("/api/v1/team/invite/")
    Call<Void> inviteUser(@Query("format") String format, @Body TeamInvitePostData postData);

    @POST("/api/v1/team/invitation/respond/")
    Call<TeamInvitationResponseData> respondInvitation(@Query("format") String format,
                                                       @Body TeamInvitaionResponsePostData postData);

    @POST("/api/v1/team/join/")
    Call<Void> requestToJoinTeam(@Query("format") String format, @Body TeamId postData);

    @GET("/api/v1/team/incomplete/")
    Call<AvailableTeamResponseData> getIncompleteTeamList(@Query("format") String format, @Query("offset") int offset);

    @DELETE("/api/v1/team/{team_id}/")
    Call<Void> deleteTeam(@Path("team_id") String teamId, @Query("format") String format);

    @POST("/api/v1/team/remove/")
    Call<Void> removeUser(@Query("format") String format, @Body TeamInvitePostData postData);

    @POST("/api/v1/team/request/respond/")
    Call<Void> requestInviteResponse(@Query("format") String format, @Body ResponseRequestInvitePostData postData);

    @GET("/api/v2/teams/config/")
    Single<Response<TeamsConfigResponse>> getTeamsConfig();
}
