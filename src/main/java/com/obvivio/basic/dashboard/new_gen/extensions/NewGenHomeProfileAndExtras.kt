/*
 * Profile sync helpers for the home activity. One checks the default timezone id against the
 * profile's dirty bits and enqueues a save job when any bit is set. The other enqueues a profile
 * fetch and starts the extras and location refreshes.
 */
package com.obvivio.basic.dashboard.new_gen.extensions

import androidx.lifecycle.lifecycleScope
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.services.ProfileFetchJobIntentService
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.ProfileExtrasHelper
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun NewGenHomeActivity.checkAndSyncProfile() {
    lifecycleScope.launch(Dispatchers.IO) {
        // The timezone check runs first, so a dirty bit it sets counts toward the save decision
        // below.
        profile.checkAndSetTimezoneDirtyBit(TimeZone.getDefault().id).commit()
        if (profile.isAnyDirtyBitSet()) {
            ProfileSaveJobIntentService.enqueue(this@checkAndSyncProfile)
        }
    }
}

fun NewGenHomeActivity.refreshProfileData() {
    // The two boolean options of the fetch are both passed as false.
    ProfileFetchJobIntentService.enqueueProfileFetch(this, false, false)
    ProfileExtrasHelper.fetchProfileExtrasAsync()
    AppUtils.checkAndUpdateLocationIfNeeded()
}
