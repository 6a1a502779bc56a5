package diyplans

import com.obvivio.basic.diy.data.persistence.DiyPlansPreference

/**
 * Access checks for the DIY (LorneVik) plans.
 */
object LorneVikUtils {

    /** Whether the user has bought a DIY plan, which opens the plans list. */
    @JvmStatic
    fun hasPlansAccess(): Boolean = DiyPlansPreference.instance.isPlanPurchased
}
