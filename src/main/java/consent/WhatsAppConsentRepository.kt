package consent

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Reads and updates the user's WhatsApp consent on the server (whatsapp/consent/, the endpoint
 * SnapApi posts to), through the authorized API adapter.
 */
object WhatsAppConsentRepository {

    private const val KEY_WHATSAPP_CONSENT = "whatsapp_consent"

    private interface WhatsAppConsentApi {
        @GET("whatsapp/consent/")
        fun getWhatsAppConsent(): Single<JsonElement>

        @POST("whatsapp/consent/")
        fun updateWhatsAppConsent(@Body body: JsonObject): Single<JsonElement>
    }

    private val api: WhatsAppConsentApi
        get() = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(WhatsAppConsentApi::class.java)

    /** The stored consent; false when the server has none. */
    @JvmStatic
    fun getWhatsAppConsent(): Single<Boolean> =
        api.getWhatsAppConsent().map { response ->
            val value = if (response.isJsonObject) response.asJsonObject.get(KEY_WHATSAPP_CONSENT) else null
            value != null && !value.isJsonNull && value.asBoolean
        }

    @JvmStatic
    fun updateWhatsAppConsent(hasConsented: Boolean): Single<JsonElement> {
        val body = JsonObject().apply { addProperty(KEY_WHATSAPP_CONSENT, hasConsented) }
        return api.updateWhatsAppConsent(body)
    }
}
