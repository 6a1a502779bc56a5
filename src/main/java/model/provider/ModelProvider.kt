/*
 * Creates a new InsightsPreferences on every createModel call and keeps no state.
 */
package model.provider

import app.insights.data.InsightsPreferences

class ModelProvider {

    fun createModel(): InsightsPreferences {
        return InsightsPreferences()
    }
}
