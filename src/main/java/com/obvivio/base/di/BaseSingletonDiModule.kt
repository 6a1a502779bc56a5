/*
 * Hands out shared objects: the application's persistence and a Gson singleton, both fetched from
 * their owners on each call.
 */
package com.obvivio.base.di

import com.google.gson.Gson
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.AppPersistence
import com.obvivio.base.singleton.BaseGsonSingleton

class BaseSingletonDiModule {

    fun getPersistence(): AppPersistence {
        return BaseApplication.getInstance().getPersistence()
    }

    fun getGson(): Gson {
        return BaseGsonSingleton.getInstance()
    }
}
