/*
 * Supplies bottom-sheet help content, preferring copies held in IntercomSheetSharedPref. When
 * nothing is cached, it requests the "bottom_sheet_config" key from SettingsApi. The cache is
 * checked when a method is called, not when the returned Single is subscribed.
 */
package com.obvivio.basic.intercom.bottom_sheet.data.repo

import com.obvivio.basic.intercom.bottom_sheet.data.IntercomSheetSharedPref
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.models.ConfigKeys
import io.reactivex.Single
import ur.BottomSheet
import ur.ValbeVelSheetData

class IntercomSheetRepo {

    fun getHelpData(): Single<BottomSheet> {
        val savedSheet = IntercomSheetSharedPref.getInstance().bottomSheet
        return if (savedSheet == null) {
            // Only the intercomBottomSheet part of the fetched settings is emitted, and nothing is
            // written back to the cache here.
            SettingsApi.getConfigSettingsV2Single(ConfigKeys(listOf("bottom_sheet_config")))
                .flatMap { configSettings ->
                    Single.fromCallable { configSettings.intercomBottomSheet }
                }
        } else {
            // Wrapping the cached value keeps both branches returning the same Single type.
            Single.fromCallable { savedSheet }
        }
    }

    fun getValbeVelHelpData(): Single<ValbeVelSheetData?> {
        val savedValbeVelSheetData = IntercomSheetSharedPref.getInstance().valbeVelSheetData
        return if (savedValbeVelSheetData == null) {
            SettingsApi.getConfigSettingsV2Single(ConfigKeys(listOf("bottom_sheet_config")))
                .flatMap { configSettings ->
                    Single.fromCallable { configSettings.valbeVelBottomSheet?.sheetData }
                }
        } else {
            Single.fromCallable { savedValbeVelSheetData }
        }
    }
}
