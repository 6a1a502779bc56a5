package com.obvivio.diydietplanob.data.repository

import com.google.gson.JsonObject
import com.obvivio.base.rest.BaseApiUrls
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.diydietplanob.data.api.CategoryPickerApi
import com.obvivio.diydietplanob.data.model.CategoryPickerModel
import io.reactivex.Completable
import io.reactivex.Single

internal class CategoryPickerRepositoryImpl : CategoryPickerRepository {

    /**
     * Each call builds a new authorized adapter on the very base url, and the url string is passed
     * to the API call, which resolves it against that base.
     */
    override fun fetchCategories(url: String, jsonObject: JsonObject): Single<CategoryPickerModel> {
        return BaseApiUtils.getAuthorizedRetrofitAdapter(BaseApiUrls.getVeryBaseUrl())
            .create(CategoryPickerApi::class.java)
            .fetchCategories(url, jsonObject)
    }

    override fun submitCategories(url: String, body: JsonObject): Completable {
        return BaseApiUtils.getAuthorizedRetrofitAdapter(BaseApiUrls.getVeryBaseUrl())
            .create(CategoryPickerApi::class.java)
            .submitCategories(url, body)
    }
}
