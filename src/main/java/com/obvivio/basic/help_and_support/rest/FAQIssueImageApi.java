/*
 * Uploads image files for help-and-support issues as multipart requests. Both upload methods turn
 * each File into a part named "attachments" and send the parts with the caller's extra form bodies
 * through one shared Retrofit service, which getApi creates on first use.
 */
package com.obvivio.basic.help_and_support.rest;

import androidx.annotation.NonNull;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.Conversation;
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class FAQIssueImageApi {

    public static FAQIssueImageService apiInstance;

    /**
     * Builds the service once from the authorized V2 Retrofit adapter and then reuses the static
     * instance on every later call.
     */
    public static FAQIssueImageService getApi() {
        if (apiInstance == null) {
            apiInstance = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(FAQIssueImageService.class);
        }
        return apiInstance;
    }

    /**
     * An empty attachments array gives an empty part list, so the raiseIssue call still goes out
     * with only the request bodies.
     */
    public static Observable<Response<RaisedIssue>> uploadIssueImages(@NonNull File[] attachments, Map<String, RequestBody> requestBodies) {
        List<MultipartBody.Part> attachmentFiles = new ArrayList<>(attachments.length);
        for (File attachment : attachments) {
            attachmentFiles.add(BaseApiUtils.createImageMultipartBody("attachments", attachment));
        }

        return getApi().raiseIssue(attachmentFiles, requestBodies);
    }

    /**
     * Same part building as uploadIssueImages, but the request goes to addConversation for the
     * given issue id.
     */
    public static Observable<Response<Conversation>> addConversationImages(int issueId,
                                                                           @NonNull File[] attachments,
                                                                           Map<String, RequestBody> requestBodies) {
        List<MultipartBody.Part> attachmentFiles = new ArrayList<>(attachments.length);
        for (File attachment : attachments) {
            attachmentFiles.add(BaseApiUtils.createImageMultipartBody("attachments", attachment));
        }

        return getApi().addConversation(issueId, attachmentFiles, requestBodies);
    }
}
