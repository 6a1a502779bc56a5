/*
 * Creates the IxraDex API service as a Retrofit proxy on the authorized adapter from BaseApiUtils.
 */
package com.obvivio.food_ui.meal_editor.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.mealtype.data.remote.IxraDexApiService

class IxraDexServiceModule {

    fun provideIxraDexService(): IxraDexApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(IxraDexApiService::class.java)
    }
}
