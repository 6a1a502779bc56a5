package cgmapi

import cgmrequest.ConfigRequest
import com.obvivio.basic.cgm_application_experience.data.model.CgmTutorialConfig
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The CGM application experience's configs, from the app-config endpoint: each requested key
 * maps to its tutorial config.
 */
interface CgmApplicationApi {

    @POST("/api/v2/infra/config/app_configs/")
    fun getConfigs(@Body configRequest: ConfigRequest): Single<Map<String, CgmTutorialConfig>>
}
