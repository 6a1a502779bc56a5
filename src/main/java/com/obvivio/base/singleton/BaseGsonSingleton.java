/*
 * Lazily builds one default Gson on the first getGson call and hands back that same instance
 * afterwards.
 */
package com.obvivio.base.singleton;

import com.google.gson.Gson;

public class BaseGsonSingleton {

    public static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
