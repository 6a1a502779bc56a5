/*
 * Supplies two bottom-sheet configs, each taken from shared preferences when cached and otherwise
 * fetched from the settings API under the bottom_sheet_config key. The preference lookup runs when
 * the method is called, not when the returned Single is subscribed. Neither method writes a
 * fetched config back to preferences.
 */
package app.intercom

import app.config5.CtaConfig
import app.config5.SheetDetail
import com.obvivio.basic.intercom.bottom_sheet.data.IntercomSheetSharedPref
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.models.ConfigKeys
import com.obvivio.basic.rest.models.ConfigSettingsData
import io.reactivex.Single

class IntercomSheetRepository {

    fun getIntercomSheet(): Single<CtaConfig> {
        val intercomSheetData = IntercomSheetSharedPref.getInstance().getHelpData()
        return if (intercomSheetData == null) {
            SettingsApi.getConfigSettingsV2Single(
                ConfigKeys(listOf("bottom_sheet_config"))
            ).flatMap { settingsDTO: ConfigSettingsData ->
                Single.fromCallable {
                    // A null intercomBottomSheet reaches subscribers as an error, since the
                    // callable may not return null; getValbeVelSheet substitutes an empty sheet
                    // instead.
                    settingsDTO.intercomBottomSheet
                }
            }
        } else {
            Single.fromCallable {
                intercomSheetData
            }
        }
    }

    /**
     * Same cached-or-fetched choice as getIntercomSheet, but reads sheetDetailData out of the
     * fetched config.
     */
    fun getValbeVelSheet(): Single<SheetDetail> {
        val valbeVelSheet = IntercomSheetSharedPref.getInstance().getValbeVelSheetData()
        return if (valbeVelSheet == null) {
            SettingsApi.getConfigSettingsV2Single(
                ConfigKeys(listOf("bottom_sheet_config"))
            ).flatMap { settingsDTO: ConfigSettingsData ->
                Single.fromCallable {
                    // Emits an empty sheet when the config has no plan recommendation sheet, since
                    // the callable may not return null.
                    settingsDTO.valbeVelBottomSheet?.sheetDetailData ?: SheetDetail()
                }
            }
        } else {
            Single.fromCallable {
                valbeVelSheet
            }
        }
    }

}
