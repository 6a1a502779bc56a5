package com.obvivio.basic.api;

import com.obvivio.base.utils.BaseApiUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The older services' blocking JSON request, sent with the user's authorization; post() sends a body. */
public class HttpClient3 {

    protected HttpResponse2 send(String method, String url, String json) {
        Request request = new Request.Builder().url(url)
                .method(method, RequestBody.create(json == null ? "{}" : json, MediaType.get("application/json"))).build();
        try (Response response = BaseApiUtils.getAuthorizedApiRetrofitAdapter().callFactory().newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : null;
            return new HttpResponse2(response.code(), body, response.message());
        } catch (Exception e) {
            return new HttpResponse2(0, null, e.getMessage());
        }
    }

    public HttpResponse2 post(String url, String json) {
        return send("POST", url, json);
    }
}
