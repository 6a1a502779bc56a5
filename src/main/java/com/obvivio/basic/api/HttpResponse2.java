package com.obvivio.basic.api;

import com.obvivio.basic.utils.JsonUtils;

import org.json.JSONObject;

/**
 * One answer of the older services' REST calls: the status code (0 when the request never got an
 * answer), the body as text and, for a failed call, its message.
 */
public class HttpResponse2 {

    private int statusCode;
    private String body;
    private String errorMessage;

    public HttpResponse2() {
    }

    HttpResponse2(int statusCode, String body, String errorMessage) {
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

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isOk() {
        return statusCode == 200;
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public boolean isUnauthorized() {
        return statusCode == 401;
    }

    /** The given answer's body as a JSON object; null when it is none. */
    public JSONObject toJson(HttpResponse2 response) {
        return response == null ? null : JsonUtils.parse(response.getBody());
    }
}
