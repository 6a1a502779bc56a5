package renewal

import android.content.Context

/**
 * The prescription renewal reminders a user holds (MedicineV2RenewCtaNavigator): how many there
 * are, and marking them dismissed once the renew CTA has been used without one. Looked up through
 * Koin; where nothing is bound, the navigator takes it that there are none.
 */
interface RenewalReminders {
    fun countRenewalReminders(context: Context): Int

    fun dismissRenewalReminders()
}
