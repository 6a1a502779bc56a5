package freemiumstate

import com.obvivio.base.utils.BooleanStateProvider
import insights.util.BlurFilters

/**
 * The "freemium_state" analytics value of this provider: "locked", "unlocked", or "false" for
 * users who are not freemium.
 */
fun BooleanStateProvider.getAnalyticsValue(): String = BlurFilters.getFreemiumLockStatus(this)
