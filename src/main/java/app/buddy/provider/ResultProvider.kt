/*
 * Contract for any class exposing a feedback configuration that may be absent.
 */
package app.buddy.provider

import feedback.model.FeatureFeedbackConfig

interface ResultProvider {
    val result: FeatureFeedbackConfig?
}
