package com.obvivio.basic.api;

/** The older services' blocking JSON PUT, sent with the user's authorization. */
public class PutRequest extends HttpClient3 {

    public HttpResponse2 put(String url, String json) {
        return send("PUT", url, json);
    }
}
