/*
 * Retrofit interface with one GET call to the streaks/ path that returns raw JSON.
 */
package com.obvivio.basic.rest;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StreaksAPI {

    @GET("streaks/")
    Call<JsonObject> getStreaks();
}
