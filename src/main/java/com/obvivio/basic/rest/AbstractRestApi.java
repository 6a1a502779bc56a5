/*
 * Base for REST API wrappers whose GET, POST and PUT return Retrofit calls typed by the payload T,
 * plus a helper that runs any call and reduces it to a status code and body text.
 */
package com.obvivio.basic.rest;

import com.obvivio.base.utils.CrashReporter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class AbstractRestApi<T> {

    public abstract Call<T> GET(String url);

    public abstract Call<T> POST(String url, T data);

    public abstract Call<T> PUT(String url, T data);

    public static ResponseStatusMessage performRest(Call call) {
        ResponseStatusMessage responseStatusMessage = new ResponseStatusMessage();
        String responseBody = "";

        try {
            // execute() blocks the calling thread. The status is the HTTP code on a response, -1
            // on IOException and -2 on any other exception; the message stays empty when there is
            // no body, as Retrofit gives for unsuccessful responses.
            Response response = call.execute();
            Object body = response.body();
            if (body != null) {
                responseBody = body.toString();
            }
            responseStatusMessage.setStatusCode(response.code());
        } catch (IOException e) {
            CrashReporter.logException(e);
            responseStatusMessage.setStatusCode(-1);
        } catch (Exception e) {
            CrashReporter.logException(e);
            responseStatusMessage.setStatusCode(-2);
        }

        responseStatusMessage.setResponseMessage(responseBody);
        return responseStatusMessage;
    }
}
