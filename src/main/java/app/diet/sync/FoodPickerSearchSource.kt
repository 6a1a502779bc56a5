/*
 * Contract for a food search that returns display models as one Single per query.
 */
package app.diet.sync

import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import io.reactivex.Single

interface FoodPickerSearchSource {
    fun searchFoods(searchTerm: String, foodSearchConfig: String?): Single<List<FoodPickerDisplayModel>>
}
