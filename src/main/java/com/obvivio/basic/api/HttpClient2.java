package com.obvivio.basic.api;

/** GETs a full URL that carries its own credentials, on the caller's thread. */
public class HttpClient2 {

    public HttpResponse2 get(String url) {
        return UrlRequests.execute(UrlRequests.api(false).get(url));
    }
}
