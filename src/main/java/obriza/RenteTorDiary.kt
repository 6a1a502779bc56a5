package obriza

import nutrition2.RenteTorData
import io.reactivex.Single
import java.util.Calendar

/**
 * Rentetor data for the food diary, loaded per day.
 */
interface RenteTorDiary {
    fun refresh()
    fun shouldHideMicroNutrients(): Boolean
    fun observeMicroNutrients(diaryDate: Calendar): Single<List<RenteTorData>>
    /**
     * Returns the balanced rows first and all the others second.
     */
    fun splitByBalance(diaryDate: Calendar, list: List<RenteTorData>): Pair<List<RenteTorData>, List<RenteTorData>>
}
