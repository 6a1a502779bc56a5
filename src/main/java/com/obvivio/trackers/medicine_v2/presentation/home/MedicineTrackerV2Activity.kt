package com.obvivio.trackers.medicine_v2.presentation.home

import android.content.Context
import android.content.Intent
import com.obvivio.base_compose.BaseComposeActivity

/**
 * The medicine tracker's home (V2): today's doses, logged symptoms and the medicine cabinet
 * (MedicineHomeV2Screen). Opened from the medicine reminder notification, which adds
 * "is_medicine_notification"; the source names where it was opened from.
 */
class MedicineTrackerV2Activity : BaseComposeActivity() {

    companion object {
        private const val EXTRA_SOURCE = "source"

        @JvmStatic
        fun getStartIntent(context: Context, source: String?): Intent =
            Intent(context, MedicineTrackerV2Activity::class.java)
                .putExtra(EXTRA_SOURCE, source)

        @JvmStatic
        fun start(context: Context, source: String?) {
            context.startActivity(getStartIntent(context, source))
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(getStartIntent(context, null))
        }
    }
}
