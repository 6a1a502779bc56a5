package com.obvivio.basic.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * The REST calls of the older services, each to a full URL that ApiHost builds (the credentials, where a
 * service sends them in the query, already in it): a GET, or a JSON body POSTed or PUT.
 */
public interface UrlRequestApi {

    @GET
    Call<ResponseBody> get(@Url String url);

    @POST
    Call<ResponseBody> post(@Url String url, @Body RequestBody body);

    @PUT
    Call<ResponseBody> put(@Url String url, @Body RequestBody body);
}
