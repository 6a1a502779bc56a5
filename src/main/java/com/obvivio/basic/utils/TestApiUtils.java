package com.obvivio.basic.utils;

import androidx.annotation.NonNull;

import com.obvivio.base.utils.BaseApiUtils;

import retrofit2.Retrofit;

/**
 * Retrofit adapters for trying the REST APIs against a test backend: the authorized ones of
 * BaseApiUtils (v1 and v2, inherited) and an unauthorized one for any base URL.
 */
public class TestApiUtils extends BaseApiUtils {

    @NonNull
    public static Retrofit getUnAuthorizedApiRetrofitAdapter(@NonNull String baseUrl) {
        return getRetrofit(baseUrl, getHttpClient());
    }
}
