/*
 * Declares consent and tracking state as suspend getters and setters, plus nullable
 * DraraRoUserEducationResponse and SnapHomeConfig lookups; reset is the only call that does not
 * suspend.
 */
package app.consent

import app.food.api.SnapHomeConfig
import app.snap.education.DraraRoUserEducationResponse

public interface ConsentManager {
  public abstract val isReady: Boolean

  public abstract suspend fun getConsentState(): DraraRoUserEducationResponse?

  public abstract suspend fun getConfig(): SnapHomeConfig?

  public abstract suspend fun isConsentGiven(): Boolean

  public abstract suspend fun isTrackingEnabled(): Boolean

  public abstract suspend fun setTrackingEnabled(trackState: Boolean)

  public abstract suspend fun setConsentGiven(givenConsent: Boolean)

  public abstract suspend fun updateConsentType(type: Int)

  public abstract fun reset()
}
