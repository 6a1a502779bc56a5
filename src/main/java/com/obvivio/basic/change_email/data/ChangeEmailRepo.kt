package com.obvivio.basic.change_email.data

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.rest.models.ChangeEmailPostData
import com.obvivio.basic.rest.models.ChangeEmailResponse
import io.reactivex.Single
import restapi.ApiService
import retrofit2.Response
import java.util.Locale

class ChangeEmailRepo {

    /**
     * The Retrofit adapter and service are built on the first request, not when the repo is
     * created.
     */
    private val mApiService by lazy {
        BaseApiUtils
            .getAuthorizedApiRetrofitAdapter()
            .create(ApiService::class.java)
    }

    fun requestEmailChange(email: String): Single<Response<ChangeEmailResponse>> {
        // Lowercasing uses the root locale, so the sent address does not depend on the device
        // setting.
        val data = ChangeEmailPostData(email.toLowerCase(Locale.ROOT))
        return mApiService.updateUserNewEmail(data)
    }

}
