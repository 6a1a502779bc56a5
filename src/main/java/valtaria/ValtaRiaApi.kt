/*
 * Retrofit endpoints for the user plan, the plan catalog, settings and app configs. Saving uses
 * PUT and patching uses PATCH on the same path. The settings and config calls return Retrofit
 * Response wrappers, so a non-2xx status reaches the caller as a status code instead of a thrown
 * exception.
 */
package valtaria

import com.obvivio.lordevel.data.IFPlansModel
import com.obvivio.lordevel.data.IFSuccessModel
import com.obvivio.lordevel.data.IFDisableSheet as DisableSheet
import fasting.IFSettingsModel
import com.obvivio.lordevel.data.IFPlanUpdateBody as PlanUpdateBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

interface ValtaRiaApi {

    @PUT("lordevel/user_plan")
    suspend fun saveUserPlan(@Body ifPlanUpdateBody: PlanUpdateBody): IFSuccessModel

    @PATCH("lordevel/user_plan")
    suspend fun patchUserPlan(@Body ifPlanUpdateBody: PlanUpdateBody): IFSuccessModel

    @GET("lordevel/plans")
    suspend fun getPlans(): IFPlansModel

    @GET("lordevel/settings")
    suspend fun getSettings(): Response<IFSettingsModel>

    /**
     * The response maps each returned key name to a disable sheet.
     */
    @POST("infra/config/app_configs/")
    suspend fun fetchAppConfigs(@Body body: AppConfigRequest): Response<HashMap<String, DisableSheet>>
}
