/*
 * Persists two optional configs as Gson JSON in the private sp_consultation_pref preferences and
 * reads them back. Each setter writes the serialized object, or deletes its key when given null.
 * Each getter returns null when the key is missing or the stored JSON fails to parse, and it logs
 * the parse failure. One shared instance is built lazily from the application object.
 */
package consultation.pref

import android.content.Context
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import coach.config.RalriTixConfig
import videocall.SpcpCallTypeConfig
import json.GsonProvider

internal class AppConfigPreference private constructor(context: Context) :
    BaseSharedPreference(
        context.getSharedPreferences(
            "sp_consultation_pref",
            Context.MODE_PRIVATE
        )
    ) {

    /**
     * Null deletes the key with a synchronous commit instead of writing a JSON null.
     */
    fun setFcCallConfig(spcpCallTypeConfig: SpcpCallTypeConfig?) {
        spcpCallTypeConfig?.let {
            setStringPref("sp_fc_call_config", GsonProvider.getGson().toJson(it)).applyChanges()
        } ?: editor.remove("sp_fc_call_config").commit()
    }

    fun getFcCallConfig(): SpcpCallTypeConfig? {
        return getStringPref("sp_fc_call_config", null)?.let {
            try {
                return GsonProvider.getGson().fromJson(it, SpcpCallTypeConfig::class.java)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                return null
            }
        }
    }

    /**
     * Same read path as getFcCallConfig, under the sp_fc_config key.
     */
    fun getCommonSpAndFcConfig(): RalriTixConfig? {
        return getStringPref("sp_fc_config", null)?.let {
            try {
                return GsonProvider.getGson().fromJson(it, RalriTixConfig::class.java)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                return null
            }
        }
    }

    fun setCommonSpAndFcConfig(commonSpAndFcConfig: RalriTixConfig?) {
        commonSpAndFcConfig?.let {
            setStringPref("sp_fc_config", GsonProvider.getGson().toJson(it)).applyChanges()
        } ?: editor.remove("sp_fc_config").commit()
    }

    companion object {
        /**
         * Created on first access to instance, so ObvivioApp must already be initialized by then.
         */
        private val lazyInstance = lazy { createInstance() }

        @JvmStatic
        val instance get() = lazyInstance.value

        private fun createInstance(): AppConfigPreference {
            val context = ObvivioApp.getInstance()
            return AppConfigPreference(context)
        }
    }

}
