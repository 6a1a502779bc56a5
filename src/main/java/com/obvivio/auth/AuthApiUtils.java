/*
 * Builds Retrofit clients without authorization. A shared builder adds UnauthorizedInterceptor and
 * Chucker to the base client from getHttpClient(true, 5L) and passes it to getRetrofit with the
 * requested version. Two getters each cache one instance, one for version 2 and one for version 3.
 */
package com.obvivio.auth;

import com.obvivio.base.chucker.ChuckerHelper;
import com.obvivio.base.utils.BaseApiUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class AuthApiUtils extends BaseApiUtils {

    private static Retrofit unAuthorizedRetrofitV2WithLowTimeout;
    private static Retrofit unAuthorizedRetrofitV3WithLowTimeout;

    public static Retrofit getUnAuthorizedApiRetrofitAdapterV2WithLowTimeout() {
        // The client is built on the first call and the same instance is returned afterward.
        if (unAuthorizedRetrofitV2WithLowTimeout == null) {
            unAuthorizedRetrofitV2WithLowTimeout = getUnAuthorizedApiRetrofitAdapterWithLowTimeout(2);
        }
        return unAuthorizedRetrofitV2WithLowTimeout;
    }

    public static Retrofit getUnAuthorizedApiRetrofitAdapterV3WithLowTimeout() {
        if (unAuthorizedRetrofitV3WithLowTimeout == null) {
            unAuthorizedRetrofitV3WithLowTimeout = getUnAuthorizedApiRetrofitAdapterWithLowTimeout(3);
        }
        return unAuthorizedRetrofitV3WithLowTimeout;
    }

    /**
     * Creates a new client on every call, so use the V2 or V3 getter to share one.
     */
    public static Retrofit getUnAuthorizedApiRetrofitAdapterWithLowTimeout(int version) {
        OkHttpClient.Builder httpClient = getHttpClient(true, 5L);
        httpClient.interceptors().add(new UnauthorizedInterceptor());
        ChuckerHelper.addChucker(httpClient);
        return getRetrofit(version, httpClient);
    }
}
