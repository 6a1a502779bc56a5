/*
 * Supplies the stored logs for one measure id as an RxJava Single, read through a database helper
 * built on the app instance.
 */
package com.obvivio.basic.renmenex.data.repository

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.renmenex.data.source.RenmeNexDBHelper
import com.obvivio.renmeNex.data.model.RenmeNexMeasure

import io.reactivex.Single

class RenmeNexGraphHelper : RenmeNexMeasureSource {

    private val dbHelper = RenmeNexDBHelper(ObvivioApp.getInstance())

    override fun getMeasures(measureId: Long): Single<List<RenmeNexMeasure>> {
        // Single.just reads the database eagerly, on the calling thread, when getMeasures runs,
        // not at subscription.
        return Single.just(dbHelper.getLogsForMeasure(measureId))
    }
}
