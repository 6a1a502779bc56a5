package com.obvivio.basic.network;

import com.obvivio.basic.api.HttpClient3;
import com.obvivio.basic.api.HttpResponse2;

/**
 * POSTs a JSON body to a full URL on the caller's thread, through the older services' REST calls; false
 * sends no authorization header (the callers carry the credentials in the URL).
 */
public class HttpPostClient {

    private final boolean authorized;

    public HttpPostClient(boolean authorized) {
        this.authorized = authorized;
    }

    public ApiResponse post(String url, String json) {
        HttpResponse2 response = new HttpClient3(authorized).post(url, json);
        return new ApiResponse(response.isSuccessful(), response.getBody());
    }
}
