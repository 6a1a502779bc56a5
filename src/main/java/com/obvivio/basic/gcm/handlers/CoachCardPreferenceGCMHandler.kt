/*
 * Saves the payload of a "coach_card" push into CoachCardPreference as a coach card.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler
import com.obvivio.basic.persistence.CoachCardPreference

class CoachCardPreferenceGCMHandler : GCMHandler {

    companion object {
        private const val TYPE_CARD = "card"
    }

    override val type = "coach_card"

    override fun handle(context: Context, bundle: Bundle) {
        // All three conditions must hold: the bundle has a "data" key, the user is signed in, and
        // the "type" is "card" in any case. Otherwise the message is dropped silently.
        if (bundle.containsKey("data")
            && ObvivioApp.getInstance().getProfile().isSignedIn
            && TYPE_CARD.equals(
                bundle.getString("type"),
                ignoreCase = true
            )
        ) {
            val data = bundle.getString("data", null)
            val preference = CoachCardPreference.getInstance()
            preference.addCard(data)
        }
    }
}
