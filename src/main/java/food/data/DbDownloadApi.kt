/*
 * Declares a Retrofit GET to foods/db_download_url that returns the raw JSON response as a Single.
 */
package food.data

import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

interface DbDownloadApi {

    @get:GET("foods/db_download_url")
    val downloadUrl: Single<Response<JsonElement>>

}
