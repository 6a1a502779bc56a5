package com.obvivio.basic.api;

/** PUTs a JSON body to a full URL with the signed-in user's authorization header, on the caller's thread. */
public class PutRequest {

    public HttpResponse2 put(String url, String json) {
        return UrlRequests.execute(UrlRequests.api(true).put(url, UrlRequests.json(json)));
    }
}
