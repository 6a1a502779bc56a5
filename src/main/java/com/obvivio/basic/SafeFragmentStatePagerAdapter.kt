/*
 * Base for fragment pager adapters whose restoreState catches failures from the standard restore
 * and reports them. Subclasses supply pages as with FragmentStatePagerAdapter.
 */
package com.obvivio.basic

import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger

/*
Restoring the saved state may throw; the exception is logged instead of crashing.
 */
abstract class SafeFragmentStatePagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            // The analytics event records the adapter's runtime class name and the app version,
            // joined as "ClassName:version", so the failing adapter can be identified.
            EventLogger.logEventWithParam(
                "FragmentPagerAdapterCrash",
                "state",
                this.javaClass.name + ":" + BaseUtils.getAppVersion(ObvivioApp.getInstance())
            )
        }
    }
}
