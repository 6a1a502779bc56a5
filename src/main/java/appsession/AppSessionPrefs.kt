/*
 * Keeps the current session id and a process-kill flag in the private app_session
 * SharedPreferences and writes synchronously with commit. getInstance lazily builds one shared
 * instance from the application context.
 */
package appsession

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class AppSessionPrefs(
    context: Context = BaseApplication.AppComponentHolder.getContext()
) : BaseSharedPreference(context.getSharedPreferences("app_session", Context.MODE_PRIVATE)) {
    /**
     * Falls back to an empty string, not null, when no id was saved.
     */
    fun getSessionId(): String? = getPrefs().getString("app_session_id", "")

    fun setSessionId(id: String) = getEditor().putString("app_session_id", id).commit()

    fun isProcessKilled() = getPrefs().getBoolean("process_kill", false)

    fun markProcessKill() = getEditor().putBoolean("process_kill", true).commit()

    fun clearProcessKill() = getEditor().putBoolean("process_kill", false).commit()

    companion object {
        fun getInstance() = lazyInstance.value

        private val lazyInstance = lazy { AppSessionPrefs() }
    }
}
