/*
 * Serves the logs for one measure from a database helper built on the app instance; the query runs
 * when getLogsByMeasureId is called, and Single.just only hands back that list.
 */
package renmenex.repository

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.renmenex.data.source.RenmeNexDbHelper
import renmenex.measurement.model.MeasureLog
import io.reactivex.Single

class LocalRenmeNexRepository : RenmeNexRepository {
    private val dataSource: RenmeNexDbHelper = RenmeNexDbHelper(ObvivioApp.getInstance())
    override fun getLogsByMeasureId(measureId: Long): Single<List<MeasureLog>> {
        return Single.just(dataSource.getLogsForMeasure(measureId))
    }
}
