/*
 * Decides whether spotlight is switched on for the running app version and picks the one card to
 * show from the fetched data. getSpotLightCard checks the top-level status first. It then keeps
 * the cards whose rules pass, that were not dismissed and that have not expired, and returns the
 * one with the lowest priority value.
 */
package com.obvivio.basic.spotlight.domain.utils

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.spotlight.data.models.SpotLightCardData
import com.obvivio.basic.spotlight.data.models.SpotLightData
import com.obvivio.basic.spotlight.data.models.Status
import com.obvivio.basic.spotlight.data.persistance.SpotLightPreference
import com.obvivio.basic.utils.ObvivioUtils

object SpotLightHelper {
    fun isActive(status: Status): Boolean {
        return isEnabledForVersion(status, ObvivioApp.getInstance().versionCode)
    }

    fun isEnabledForVersion(status: Status, versionCode: Int): Boolean {
        // A negative maxVc means there is no upper bound; for example, minVc 10 and maxVc -1
        // accept version 12, while maxVc 11 rejects it.
        return status.enabled && status.minVc <= versionCode && (status.maxVc < 0 || status.maxVc >= versionCode)
    }


    fun getSpotLightCard(spotLightData: SpotLightData): SpotLightCardData? {
        var spotLightCardData: SpotLightCardData? = null
        val spotLightCardsList = spotLightData.cards ?: return spotLightCardData
        val status = spotLightData.status ?: return spotLightCardData
        val isActive = isActive(status)
        if (!isActive) return spotLightCardData

        val filteredSpotLightCardsList = ArrayList<SpotLightCardData>()
        spotLightCardsList.forEach {
            val ruleChecker = it.rules
            // A card without rules is shown; otherwise RuleChecker decides.
            val showCard = ruleChecker == null || RuleChecker.checkRules(ruleChecker)
            if (showCard && !SpotLightPreference.instance.isCardDismissed(
                    it.cardId ?: ""
                ) && !ObvivioUtils.isExpired(it.expiry)
            ) {
                filteredSpotLightCardsList.add(it)
            }
        }
        if (filteredSpotLightCardsList.size > 1) {
            filteredSpotLightCardsList.sortBy {
                it.priority
            }
        }

        // The lowest priority value wins, and the stable sort keeps cards with equal priority in
        // their input order.
        return if (filteredSpotLightCardsList.size > 0) filteredSpotLightCardsList[0] else null
    }

}
