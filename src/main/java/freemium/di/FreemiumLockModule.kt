/*
 * Builds a FreemiumLockRepository through FreemiumLockUtils from two sources: the dashboard lock
 * API service and the AppStatusHolder for the given context.
 */
package freemium.di

import android.content.Context
import appstatus.AppStatusHolder
import com.obvivio.basic.freemium.domain.FreemiumLockUtils
import freemium.api.DashboardLockApi
import app.api.contracts.FreemiumLockRepository

class FreemiumLockModule {

    private fun freemiumPlanSource(): DashboardLockApi {
        return FreemiumLockUtils.createLockApiService()
    }

    /**
     * Both sources are passed as lambdas, so createRepository decides when they are created, and
     * the second lambda captures context.
     */
    fun provideFreemiumLock(context: Context): FreemiumLockRepository {
        return FreemiumLockUtils.createRepository(
            { freemiumPlanSource() },
            { subscriptionStatusSource(context) }
        )
    }

    private fun subscriptionStatusSource(context: Context): AppStatusHolder {
        return AppStatusHolder.get(context)
    }
}
