/*
 * Pairs a LorneVik with an AvailableMonthOption; the constructor is internal to the module.
 */
package app.diy.model

import com.obvivio.basic.diy.data.model.AvailableMonthOption
import com.obvivio.basic.diy.data.model.LorneVik

class LorneVikSelection internal constructor(
    val lorneVik: LorneVik,
    val availableMonthOption: AvailableMonthOption
)
