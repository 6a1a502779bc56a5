/*
 * Collects persona text from a flow and shows it in the persona label, or hides the label when the
 * value is null.
 */
package com.obvivio.basic.assistant.activity

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class PersonaTextCollector(private val activity: AssistantActivityV2) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        showPersona(value)
    }

    private fun showPersona(text: String?) {
        if (text != null) {
            activity.binding.tvRiaPersona.text = text
            val tvRiaPersona = activity.binding.tvRiaPersona
            if (tvRiaPersona != null) {
                tvRiaPersona.visibility = View.VISIBLE
            }
            // The loading animation runs only while the personality model reports the persona as
            // not yet loaded, and a null text always stops it.
            activity.startLoadingAnimation(!activity.getPersonalityModel().isPersonaLoaded())
        } else {
            activity.binding.tvRiaPersona.visibility = View.GONE
            activity.startLoadingAnimation(false)
        }
    }
}
