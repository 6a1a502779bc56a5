/*
 * Forwards calls to UserAttrApi. The Retrofit implementation is built on first use from the
 * authorized adapter and reused afterwards, so every post and fetch shares one instance.
 */
package app.userattr

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

@StabilityInferred(parameters = 0)
object UserAttrService {

    fun postUserAttr(body: JsonElement) =
        api.postUserAttr(body)

    fun fetchUserAttrFields(fields: String): Single<Response<ConfigResponse>> =
        api.getUserAttrFields(fields)

    private val api: UserAttrApi
        get() = lazyApi

    /**
     * By default lazy is synchronized, so concurrent first calls still create the API only once.
     */
    private val lazyApi by lazy {
        createApi()
    }

    private fun createApi(): UserAttrApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(UserAttrApi::class.java)
}
