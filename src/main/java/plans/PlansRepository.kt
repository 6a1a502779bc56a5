/*
 * Thin suspend wrapper that passes the plans-tab fetch straight to PlansTabApi.
 */
package plans

class PlansRepository(
    private val api: PlansTabApi
) {
    suspend fun fetchPlansTab(): PlansAll = api.fetchPlansTab()
}
