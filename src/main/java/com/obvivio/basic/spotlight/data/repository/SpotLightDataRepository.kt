/*
 * Supplies the one spotlight card to show by reading the data held by SpotLightFirebaseManager and
 * passing it to SpotLightHelper to choose a card; clear() asks the manager to drop that data.
 */
package com.obvivio.basic.spotlight.data.repository

import com.obvivio.basic.spotlight.data.firebase.SpotLightFirebaseManager
import com.obvivio.basic.spotlight.data.models.SpotLightCardData
import com.obvivio.basic.spotlight.domain.utils.SpotLightHelper

class SpotLightDataRepository {

    private val firebaseManager = SpotLightFirebaseManager()

    fun getSpotLightCard(): SpotLightCardData? {
        val spotLightData = firebaseManager.spotLightData

        // There is no card while the manager holds no data.
        return if(spotLightData==null)
            null
        else
            SpotLightHelper.getSpotLightCard(spotLightData = spotLightData)

    }

    fun clear() {
        firebaseManager.clearData()
    }
}
