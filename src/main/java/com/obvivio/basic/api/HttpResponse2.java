package com.obvivio.basic.api;

import com.obvivio.basic.utils.JsonUtils;

import org.json.JSONObject;

/** A finished request of the older services (HttpClient3, PutRequest): its status code and body. */
public class HttpResponse2 {

    private final int statusCode;
    private final String body;
    private final String errorMessage;

    public HttpResponse2(int statusCode, String body, String errorMessage) {
        this.statusCode = statusCode;
        this.body = body;
        this.errorMessage = errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public boolean isUnauthorized() {
        return statusCode == 401;
    }

    /** The message when no answer came, else the status line's. */
    public String getErrorMessage() {
        return errorMessage;
    }

    /** The response's body as JSON, or null when it is none. */
    public JSONObject toJson(HttpResponse2 response) {
        return response.body == null ? null : JsonUtils.parse(response.body);
    }
}
