package com.obvivio.basic.api;

import com.obvivio.base.utils.BaseApiUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/** Runs one UrlRequestApi call on the caller's thread and turns its answer into an HttpResponse2. */
final class UrlRequests {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private UrlRequests() {
    }

    /** The calls with the signed-in user's authorization header, or with none (credentials in the URL). */
    static UrlRequestApi api(boolean authorized) {
        return (authorized ? BaseApiUtils.getAuthorizedApiRetrofitAdapter()
                : BaseApiUtils.getUnAuthorizedBaseRestAdapter()).create(UrlRequestApi.class);
    }

    static RequestBody json(String body) {
        return RequestBody.create(body == null ? "" : body, JSON);
    }

    static HttpResponse2 execute(Call<ResponseBody> call) {
        try {
            Response<ResponseBody> response = call.execute();
            ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
            String text = body == null ? null : body.string();
            return new HttpResponse2(response.code(), text, response.isSuccessful() ? null : response.message());
        } catch (IOException | RuntimeException e) {
            return new HttpResponse2(0, null, e.getMessage());
        }
    }
}
