package com.obvivio.basic.referral

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R

/**
 * The referral entry's label: the text the server configured ("referral_config" preferences,
 * "display_text") or the default "Refer a friend".
 */
class ReferralTextHelper {

    companion object {
        fun getDisplayText(): String {
            val app = ObvivioApp.getInstance()
            val configured = app.getSharedPreferences("referral_config", android.content.Context.MODE_PRIVATE)
                .getString("display_text", null)
            return if (configured.isNullOrBlank()) app.getString(R.string.nav_refer_a_friend) else configured
        }
    }
}
