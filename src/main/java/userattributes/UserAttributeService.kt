package userattributes

import com.google.gson.JsonElement
import com.obvivio.basic.user_attributes.UserAttributeData
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's user attributes: the named fields read back as UserAttributeData, and an
 * attribute posted as JSON.
 */
interface UserAttributeService {

    @GET("user_attr")
    fun getUserAttributes(@Query("fields") fields: String): Single<Response<UserAttributeData>>

    @POST("user_attr")
    fun updateUserAttributes(@Body body: JsonElement): Completable
}
