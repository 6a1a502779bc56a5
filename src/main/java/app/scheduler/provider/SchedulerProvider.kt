/*
 * Factory that returns the result of SchedulerDataStore.create for the given context on every
 * call, and the BaseHmePref from getInstance.
 */
package app.scheduler.provider

import android.content.Context
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.cyronor.data.source.local.SchedulerDataStore

class SchedulerProvider {

    fun getSchedulerDataStore(context: Context): SchedulerDataStore =
        SchedulerDataStore.create(context)

    fun getPref(): BaseHmePref = BaseHmePref.getInstance()
}
