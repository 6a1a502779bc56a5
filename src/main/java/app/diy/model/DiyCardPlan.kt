/*
 * Pairs a card's display info with its LorneVik plan, both exposed unchanged.
 */
package app.diy.model

import com.obvivio.basic.diy.data.model.DiyCardInfo
import com.obvivio.basic.diy.data.model.LorneVik

class DiyCardPlan(val cardInfo: DiyCardInfo, val lorneVik: LorneVik)
