package app.dashboard.remote

import app.dashboard.model3.DashboardConfig
import com.obvivio.base.utils.BaseApiUtils
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The new-gen dashboard's REST service: its config (cards, FAB, the trackers sheet's options), in
 * the form [DashboardConfig] reads. The tree names no path for it: `app_dashboard/config/` is the
 * project's own, for the local stand-in server to answer.
 */
interface DashboardRemoteService {

    /** [firstTimeOb] is the literal "yes" or "no": whether the first-time onboarding state is asked for. */
    @GET("app_dashboard/config/")
    suspend fun getDashboardConfig(@Query("first_time_ob") firstTimeOb: String): DashboardConfig

    companion object {
        @JvmStatic
        fun create(): DashboardRemoteService =
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DashboardRemoteService::class.java)

        @JvmStatic
        fun getInstance(): DashboardRemoteService = create()
    }
}
