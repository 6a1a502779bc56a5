/*
 * Declares the two multipart POST endpoints that Retrofit implements for SupportIssueApi: one
 * creates an issue, and the other posts a reply to an existing issue. Each list entry is sent as
 * its own part, and each map entry becomes a part named by its key. Results come wrapped in
 * Response, so non-2xx statuses arrive as values rather than as errors.
 */
package com.obvivio.basic.help_and_support.rest;

import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue;

import app.support.issues.ChatMessage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

interface SupportIssueService2 {

    @Multipart
    @POST("support/issue")
    Observable<Response<RaisedIssue>> raiseIssue(@Part List<MultipartBody.Part> files,
                                                     @PartMap
                                                     Map<String, RequestBody> meta);

    /**
     * The issue id is substituted into the URL path; for example, 42 gives support/issue/42.
     */
    @Multipart
    @POST("support/issue/{issue_id}")
    Observable<Response<ChatMessage>> replyToIssue(@Path("issue_id") int issueId,
                                          @Part List<MultipartBody.Part> files,
                                                        @PartMap Map<String, RequestBody> meta
                        );
}
