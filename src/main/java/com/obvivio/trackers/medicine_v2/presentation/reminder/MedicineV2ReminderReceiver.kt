/*
 * Routes broadcasts to the reminder coordinator. A bucket-reminder alarm that carries a
 * minute-of-day triggers a recompute for after that bucket fired. Time, timezone, boot and
 * app-update broadcasts clean up reminders and recompute them.
 */
package com.obvivio.trackers.medicine_v2.presentation.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obvivio.trackers.medicine_v2.domain.reminder.MedicineV2ReminderCoordinator

class MedicineV2ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.obvivio.ACTION_MEDICINE_V2_BUCKET_REMINDER" -> {
                // This defaults to -1 when the extra is absent, so the check below catches both a
                // missing value and a negative one.
                val bucketMinute = intent.getIntExtra("extra_bucket_minute_of_day", -1)
                // No valid bucket minute in the intent
                if (bucketMinute < 0) {
                    MedicineV2ReminderCoordinator.scheduleRecompute()
                    return
                }
                MedicineV2ReminderCoordinator.scheduleRecomputeAfterBucketFired(context, bucketMinute)
            }

            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED -> MedicineV2ReminderCoordinator.cleanupAndRecompute(context)
        }
    }
}
