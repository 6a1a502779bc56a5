package app.dashboard

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.dashboard.model.FoodCardStates
import dashboard.model.FoodSearchConfig
import dashboard.model.FreemiumLockStateConfigModel
import lanletor.items.LanleTorLockStateInfo

/**
 * Freemium lock configuration, kept in its own private preference file.
 */
class FreemiumLockPref(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
) {

    companion object {
        private const val FILE_NAME = "freemium_lock_state_config_pref"

        private const val KEY_FREEMIUM_LOCK_STATE_CONFIG = "freemium_lock_state_config"

        private const val KEY_FOOD_CARD_STATE = "food_card_state"
        private const val KEY_FOOD_TRACKER_LOCK_STATE_INFO = "food_tracker_lock_state_info"

        /**
         * Created eagerly when the companion is initialised, so the application context must be
         * available by then.
         */
        @JvmStatic
        val instance: FreemiumLockPref = FreemiumLockPref(BaseApplication.AppComponentHolder.getContext())
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse; the parse error is logged.
     */
    fun getFoodCardStates(): FoodCardStates? {
        val payload = prefs.getString(KEY_FOOD_CARD_STATE, null) ?: return null

        return try {
            gson.fromJson(payload, FoodCardStates::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }

    fun getLanleTorLockInfo(): LanleTorLockStateInfo? {
        val payload = prefs.getString(KEY_FOOD_TRACKER_LOCK_STATE_INFO, null) ?: return null

        return try {
            gson.fromJson(payload, LanleTorLockStateInfo::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }

    fun getFreemiumLockConfig(): FreemiumLockStateConfigModel? {
        val payload = prefs.getString(KEY_FREEMIUM_LOCK_STATE_CONFIG, null) ?: return null

        return try {
            gson.fromJson(payload, FreemiumLockStateConfigModel::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }

    /**
     * Returns the lock icon CTA from FoodCardStates.
     */
    fun getFoodCardLabel(): String? {
        // Returns the lock icon CTA URL field, despite the method's name.
        return getFoodCardStates()?.lockIconCtaUrl
    }

    /**
     * Returns the lock state from FoodCardStates.
     */
    fun isFoodCardLocked(): Boolean {
        // Missing or unreadable state counts as unlocked.
        return getFoodCardStates()?.shouldShowLockState ?: false
    }

    fun getFreemiumLockDetails(): FoodSearchConfig? {
        return getFreemiumLockConfig()?.foodSearchConfig
    }

    /**
     * Returns the deeplink URL for PFCF lock.
     * 
     * @return The deeplink URL if PFCF lock info exists, null otherwise.
     */
    fun getPfcfLockTitle(): String?{
        // Returns the deeplink field, despite the method's name.
        return getFoodCardStates()?.pfcfLockInfo?.deeplink
    }

    /**
     * Returns the icon URL for PFCF lock.
     * 
     * @return The icon URL if PFCF lock info exists, null otherwise.
     */
    fun getPfcfLockMessage(): String?{
        // Returns the icon URL field, despite the method's name.
        return getFoodCardStates()?.pfcfLockInfo?.iconUrl
    }

    /**
     * Checks if PFCF lock info exists in the stored food card states.
     * 
     * @return true if PFCF lock info is present, false otherwise.
     */
    fun hasPfcfLockInfo(): Boolean {
        return getFoodCardStates()?.pfcfLockInfo != null
    }

    /**
     * Checks if PFCF is locked based on the PFCF lock info.
     * 
     * @return true if PFCF is locked, false otherwise.
     */
    fun isPfcfLocked(): Boolean {
        // Missing lock info counts as unlocked.
        return getFoodCardStates()?.pfcfLockInfo?.isLocked ?: false
    }


    fun setFreemiumLockConfig(data: FreemiumLockStateConfigModel?): FreemiumLockPref {
        // A null value removes the key, so the matching getters then return null or false.
        saveObjectOrClear(KEY_FREEMIUM_LOCK_STATE_CONFIG, data).commitChanges()
        return this
    }

    fun setFoodCardStates(data: FoodCardStates?): FreemiumLockPref {
        saveObjectOrClear(KEY_FOOD_CARD_STATE, data).commitChanges()
        return this
    }
}
