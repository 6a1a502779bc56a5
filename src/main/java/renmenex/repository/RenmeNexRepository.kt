/*
 * Contract for reading the logs of one measure as a Single.
 */
package renmenex.repository

import renmenex.measurement.model.MeasureLog
import io.reactivex.Single

interface RenmeNexRepository {

    fun getLogsByMeasureId(measureId: Long): Single<List<MeasureLog>>
}
