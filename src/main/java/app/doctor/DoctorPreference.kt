/*
 * Keeps the allocated expert as a JSON string in a private preferences file and parses it with
 * gson on every read; each assignment goes through saveObjectOrClear followed by applyChanges.
 */
package app.doctor

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse

class DoctorPreference(context: Context) : BaseSharedPreference(context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)) {

    var allocatedExpert: AllocatedExpertResponse?
        get() = getStringPref(KEY_ALLOCATED, null)?.let {
            gson.fromJson(it, AllocatedExpertResponse::class.java)
        }
        set(response) {
            saveObjectOrClear(KEY_ALLOCATED, response).applyChanges()
        }
}

private const val PREF_FILE = "doctor_preference"
private const val KEY_ALLOCATED = "allocated_response"
