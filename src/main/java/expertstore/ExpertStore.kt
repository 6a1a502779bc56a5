package expertstore

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.consultation_call.ExpertType

/**
 * The expert picked for a paid consultation call, kept in the "paid_consultation_pref" preferences (the keys
 * PaidConsultationPref and ConsultationPref use): -1 and no type when none is kept.
 */
class ExpertStore : BaseSharedPreference(BaseApplication.getContext(), "paid_consultation_pref") {

    var expertId: Int
        get() = prefs.getInt(EXPERT_ID, -1)
        set(value) {
            editor.putInt(EXPERT_ID, value).commit()
        }

    var expertType: ExpertType?
        get() = prefs.getInt(EXPERT_TYPE, -1).let { if (it == -1) null else ExpertType.findByValue(it) }
        set(value) {
            editor.putInt(EXPERT_TYPE, value?.value ?: -1).commit()
        }

    override fun clear() {
        editor.putInt(EXPERT_ID, -1).commit()
        editor.putInt(EXPERT_TYPE, -1).commit()
    }

    private companion object {
        const val EXPERT_ID = "expert_id"
        const val EXPERT_TYPE = "expert_type"
    }
}
