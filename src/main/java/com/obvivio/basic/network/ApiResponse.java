package com.obvivio.basic.network;

/** One answer of HttpPostClient: whether the server took the request (a 2xx status) and its body. */
public class ApiResponse {

    private final boolean success;
    private final String body;

    ApiResponse(boolean success, String body) {
        this.success = success;
        this.body = body;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getBody() {
        return body;
    }
}
