package com.obvivio.basic.persistence

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/** Whether the dashboard may show its dialog cards (trial reminders and the like). */
class DialogCardPref private constructor(context: Context) :
    BaseSharedPreference(context, "dialog_card_pref") {

    fun shouldShowDialogCards(): Boolean = prefs.getBoolean(KEY_SHOW_DIALOG_CARDS, true)

    /** Pending until applyChanges(). */
    fun setShowDialogCards(show: Boolean): DialogCardPref {
        editor.putBoolean(KEY_SHOW_DIALOG_CARDS, show)
        return this
    }

    companion object {
        private const val KEY_SHOW_DIALOG_CARDS = "show_dialog_cards"

        @Volatile
        private var instance: DialogCardPref? = null

        @JvmStatic
        fun getInstance(): DialogCardPref =
            instance ?: synchronized(this) {
                instance ?: DialogCardPref(BaseApplication.getContext()).also { instance = it }
            }
    }
}
