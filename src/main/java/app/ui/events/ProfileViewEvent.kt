package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when the premium onboarding's expert introduction closes, with the expert's profile id,
 * so the screen below can show that expert's profile.
 */
class ProfileViewEvent(val profileId: Long) : BaseEvent()
