/*
 * Persists the chosen consultation expert's id and type in the "paid_consultation_pref"
 * preferences, writing each value synchronously with commit and using -1 as the unset or cleared
 * marker for both.
 */
package com.obvivio.consultation_call.data.offline

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.consultation_call.ExpertType

class ConsultationPref : BaseSharedPreference(BaseApplication.getContext(), "paid_consultation_pref") {

    companion object {
        private const val EXPERT_ID = "expert_id"
        private const val EXPERT_TYPE = "expert_type"
    }

    fun setExpertId(expertId: Int) {
        editor.putInt(EXPERT_ID, expertId).commit()
    }

    fun getExpertId(): Int = prefs.getInt(EXPERT_ID, -1)

    fun setExpertType(expertType: ExpertType) {
        editor.putInt(EXPERT_TYPE, expertType.value).commit()
    }

    fun getExpertType(): ExpertType? = ExpertType.fromValue(prefs.getInt(EXPERT_TYPE, -1))

    /**
     * Writes -1 instead of removing keys, so the getters read the same value as for never-set
     * entries.
     */
    fun clearExpert() {
        editor.putInt(EXPERT_ID, -1).commit()
        editor.putInt(EXPERT_TYPE, -1).commit()
    }
}
