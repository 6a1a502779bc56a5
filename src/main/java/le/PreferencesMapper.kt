package le

import app.guide.ui.Preference
import app.guide.ui.PreferencesUIData
import com.ixtevo.ai_diet_plan.data.model.PreferencesData
import kotlinx.collections.immutable.toPersistentList

/**
 * Maps the saved meal preferences (the API's PreferencesData) to what the preferences screen
 * shows: one row per preference, with its title, icon and edit deeplink from the item's UI info.
 */
object PreferencesMapper {

    /** Items without UI info cannot be shown or edited, so they are left out. */
    fun toPreferencesUIData(data: PreferencesData): PreferencesUIData =
        PreferencesUIData(
            items = data.mapNotNull { item ->
                val uiInfo = item.editPreferenceUiInfo ?: return@mapNotNull null
                Preference(
                    id = item.id,
                    title = uiInfo.title,
                    iconUrl = uiInfo.iconUrl,
                    deeplink = uiInfo.deeplink,
                    value = item.value,
                )
            }.toPersistentList()
        )
}
