/*
 * Builds a HealthConnectDelegate for a given context. It takes SleepTracker from the global Koin
 * container and passes it along with FaPreference's and LocalUtils' instances and a new
 * HealthConnectPreference.
 */
package com.obvivio.basic.delegates.healthconnect

import android.content.Context
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.fa.FaPreference
import com.obvivio.healthconnect.data.preference.HealthConnectPreference
import com.obvivio.healthconnect.domain.HealthConnectDelegate
import com.obvivio.trackers.sleep.domain.SleepTracker
import org.koin.core.context.GlobalContext

class DelegateModule {

  fun provideHealthConnectDelegate(
      context: Context
  ): HealthConnectDelegate {
    // GlobalContext.get() throws if Koin has not been started, and get throws if SleepTracker has
    // no definition.
    val sleepTracker: SleepTracker = GlobalContext.get().get<SleepTracker>()
    return HealthConnectDelegateImpl(
        context,
        FaPreference.getInstance(),
        HealthConnectPreference(context),
        sleepTracker,
        LocalUtils.getInstance()
    )
  }

}
