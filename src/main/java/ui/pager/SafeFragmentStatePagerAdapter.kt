/*
 * Extends a state-saving fragment pager adapter that resumes only the current page, so that a
 * failure while restoring saved state is reported and logged instead of being thrown.
 */
package ui.pager

import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger

abstract class SafeFragmentStatePagerAdapter(
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            EventLogger.logEventWithParam(
                "FragmentPagerAdapterCrash",
                "state",
                javaClass.name + ":" + BaseUtils.getAppVersion(BaseApplication.getContext())
            )
        }
    }
}
