package com.obvivio.basic.api;

/**
 * POSTs a JSON body to a full URL, on the caller's thread. Made without an argument it sends the signed-in
 * user's authorization header; made with false it sends none (its callers send before sign-in, or carry the
 * credentials in the URL).
 */
public class HttpClient3 {

    private final boolean authorized;

    public HttpClient3() {
        this(true);
    }

    public HttpClient3(boolean authorized) {
        this.authorized = authorized;
    }

    public HttpResponse2 post(String url, String json) {
        return UrlRequests.execute(UrlRequests.api(authorized).post(url, UrlRequests.json(json)));
    }
}
