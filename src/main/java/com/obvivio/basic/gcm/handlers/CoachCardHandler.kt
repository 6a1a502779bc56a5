/*
 * Stores the JSON of a coach card from a "coach_card" push, but only while the user is signed in.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.BundleHandler
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.CoachCardPreferences

class CoachCardHandler : BundleHandler {

    override fun getName(): String {
        return "coach_card"
    }

    override fun handle(context: Context, bundle: Bundle) {
        // Both a "data" key and a "type" of "card" in any letter case are required. Any other push
        // is ignored.
        if (bundle.containsKey("data") && ObvivioApp.getInstance().profile.isSignedIn()) {
            if ("card".equals(bundle.getString("type"), ignoreCase = true)) {
                val data = bundle.getString("data", null)
                CoachCardPreferences.instance.addCard(data)
            }
        }
    }

    companion object
}
