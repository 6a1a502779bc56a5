/*
 * Persists the chosen paid-consultation expert id and type in a named shared preference file, with
 * -1 meaning unset for both. Each write commits synchronously. The type is stored as its int value
 * and mapped back through ExpertType.fromValue.
 */
package consultation.pref2

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.consultation_call.ExpertType

internal class PaidConsultationPref : BaseSharedPreference(BaseApplication.getContext(), "paid_consultation_pref") {

    /*
    *  Reset values for [expert_id] and [expert_type].
    **/
    fun clearPaidConsultation() {
        editor.putInt("expert_id", -1).commit()
        editor.putInt("expert_type", -1).commit()
    }

    var expertId: Int
        get() = prefs.getInt("expert_id", -1)
        set(value) {
            editor.putInt("expert_id", value).commit()
        }

    fun getExpertType(): ExpertType? {
        val int = prefs.getInt("expert_type", -1)
        // The -1 default also goes through fromValue, and the nullable return type allows for no
        // matching type.
        return ExpertType.fromValue(int)
    }

    fun setExpertType(expertType: ExpertType) {
        editor.putInt("expert_type", expertType.value).commit()
    }
}
