package app.actions

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.utils.cloudinary.CloudinarySignature
import com.obvivio.basic.utils.cloudinary.CloudinarySignatureParams
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the app's backend to sign the parameters of a Cloudinary upload, so no Cloudinary secret
 * lives in the app.
 */
object AnalyticsTracker2 {

    private interface CloudinarySignatureService {
        @POST("cloudinary/signature/")
        fun getCloudinarySignature(@Body params: CloudinarySignatureParams): Call<CloudinarySignature>
    }

    private val service: CloudinarySignatureService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CloudinarySignatureService::class.java)
    }

    @JvmStatic
    fun getCloudinarySignature(params: CloudinarySignatureParams): Call<CloudinarySignature> =
        service.getCloudinarySignature(params)
}
