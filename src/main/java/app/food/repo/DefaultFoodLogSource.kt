/*
 * Implements FoodLogSource by returning the Single from CyviRiaRepository.getCyviRia directly.
 */
package app.food.repo

import io.reactivex.Single
import renewal.CyviRiaResponse
import cyviria.CyviRiaRepository

class DefaultFoodLogSource : FoodLogSource {
    override fun fetchFoodLogs(): Single<CyviRiaResponse> {
        return CyviRiaRepository.getCyviRia()
    }
}
