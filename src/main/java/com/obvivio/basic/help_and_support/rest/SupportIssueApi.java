/*
 * Sends support issues and replies to the server as multipart requests, attaching each given file
 * as an image part and passing caller-built text parts through unchanged. Both calls share one
 * service instance, which is built on first use from the authorized Retrofit adapter. Both return
 * Retrofit Observables, so nothing is sent until a subscriber attaches.
 */
package com.obvivio.basic.help_and_support.rest;

import androidx.annotation.NonNull;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue;

import app.support.issues.ChatMessage;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * A client to the API for raising/replying to an issue
 */
public class SupportIssueApi {

    /**
     * Cached service that stays null until getApi first runs; after that, every call reuses the
     * same instance.
     */
    private static SupportIssueService2 api = null;

    private static SupportIssueService2 getApi() {
        if (api == null) {
            api = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
                    .create(SupportIssueService2.class);
        }
        return api;
    }

    public static Observable<Response<RaisedIssue>> raiseIssue(@NonNull File[] files,
                                                      Map<String, RequestBody> partMap) {
        // Every file becomes its own part under the same name "attachments", in array order; an
        // empty array sends the request with no attachment parts.
        List<MultipartBody.Part> partList = new ArrayList<>(files.length);
        for (File file : files) {
            partList.add(BaseApiUtils.createImageMultipartBody("attachments", file));
        }
        return getApi().raiseIssue(partList, partMap);
    }

    public static Observable<Response<ChatMessage>> replyToIssue(int issueId, @NonNull File[] files,
                                                          Map<String, RequestBody> partMap) {
        List<MultipartBody.Part> partList = new ArrayList<>(files.length);
        for (File file : files) {
            partList.add(BaseApiUtils.createImageMultipartBody("attachments", file));
        }
        return getApi().replyToIssue(issueId, partList, partMap);
    }
}
