/*
 * Supplies the stored feature feedback config, read from the preference singleton on each access;
 * it may be null.
 */
package provider

import com.obvivio.basic.persistence.AppConfigPreference
import feedback.model.FeatureFeedbackConfig
import app.buddy.provider.ResultProvider

class ConfigModelProvider : ResultProvider {
    override val result: FeatureFeedbackConfig?
        get() = AppConfigPreference.getInstance().featureFeedbackConfig
}
