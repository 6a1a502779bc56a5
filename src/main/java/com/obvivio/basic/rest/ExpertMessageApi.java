/*
 * Sends expert chat messages, uploads attachments, syncs the latest messages for an expert and
 * rates messages, using proxies built on different adapters. Sending, uploads and sync go through
 * the proxy on the V2 adapter, and rating goes through the one on the standard adapter. Each proxy
 * is created lazily on first use and then reused. The deprecated test sync call has its own proxy
 * built from a TestApiUtils V2 adapter.
 */
package com.obvivio.basic.rest;

import androidx.annotation.NonNull;

import app.actions.MessageApi;

import com.google.gson.JsonObject;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.MessageRatingPostBody;
import com.obvivio.basic.utils.TestApiUtils;

import chat.message.SyncResponse;

import io.reactivex.Single;

import java.io.File;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class ExpertMessageApi {
    /**
     * Despite having no suffix, this field holds the V2-adapter proxy, while the V1 field holds
     * the standard-adapter one.
     */
    private static MessageApi expertMessageAPIService;
    private static MessageApi expertMessageAPIServiceV1;

    private static MessageApi expertMessageAPIServiceTest;

    private static MessageApi getExpertMessageAPIService() {
        if (expertMessageAPIService == null) {
            // Built on the V2 adapter and shared by the send, upload and sync calls.
            expertMessageAPIService = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(MessageApi.class);
        }
        return expertMessageAPIService;
    }

    private static MessageApi getExpertMessageAPIServiceV1() {
        if (expertMessageAPIServiceV1 == null) {
            // Built on the standard authorized adapter. Only message rating uses it.
            expertMessageAPIServiceV1 = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MessageApi.class);
        }
        return expertMessageAPIServiceV1;
    }

    @Deprecated
    private static MessageApi getExpertMessageAPIServiceTest() {
        if (expertMessageAPIServiceTest == null) {
            expertMessageAPIServiceTest = TestApiUtils.getAuthorizedApiRetrofitAdapterV2().create(MessageApi.class);
        }
        return expertMessageAPIServiceTest;
    }

    public static Single<Response<JsonObject>> sendMessage(Map<String, RequestBody> fields) {
        return getExpertMessageAPIService().sendMessageMultipart(fields);
    }

    /**
     * The file must be non-null because it becomes the multipart attachment, while the other form
     * fields travel alongside it.
     */
    public static Single<Response<JsonObject>> uploadFile(@NonNull File file, Map<String, RequestBody> fields) {
        // Wraps the file as a multipart part under the form name "file" before it is sent with the
        // other fields.
        MultipartBody.Part filePart = BaseApiUtils.createImageMultipartBody("file", file);
        return getExpertMessageAPIService().sendMessageWithAttachment(filePart, fields);
    }

    public static Single<Response<SyncResponse>> fetchAllExpertMessages(int expertId) {
        return getExpertMessageAPIService().getLatestMessages(expertId);
    }

    public static Single<Response<JsonObject>> sendMessageRating(MessageRatingPostBody ratePostBody) {
        return getExpertMessageAPIServiceV1().rateExpertMessage(ratePostBody);
    }

    /**
     * Same sync request as fetchAllExpertMessages, but routed through the test proxy instead of
     * the V2 one.
     */
    @Deprecated
    public static Single<Response<SyncResponse>> fetchAllExpertMessagesTest(int expertId) {
        return getExpertMessageAPIServiceTest().getLatestMessages(expertId);
    }
}
