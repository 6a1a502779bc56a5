package com.obvivio.basic.utils

import android.graphics.Color
import android.content.res.ColorStateList
import android.widget.Button
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.CorporateTemplate
import com.obvivio.basic.rest.models.RegisterCorporateChallengePostBody
import io.reactivex.Completable
import retrofit2.HttpException

/**
 * Joining a corporate challenge, its join screen's button and what a corporate member's profile
 * hides.
 */
object CorporateUtils {

    /** The server's error codes for a challenge the user has already joined begin with this. */
    private const val ALREADY_JOINED_ERROR_PREFIX = "alreadyJoined"

    /**
     * A corporate member does not see the medical condition question while its removal is
     * enabled.
     */
    @JvmStatic
    fun isMedicalConditionHidden(profile: Profile?, hmePref: HmePref): Boolean {
        return profile?.isPartOfACorporate == true && hmePref.isMedicalConditionRemovalEnabled
    }

    /**
     * Registers the user for the corporate's challenge; once it succeeds the corporate id is
     * stored on the profile.
     */
    @JvmStatic
    fun joinChallenge(corporateId: Int, postBody: RegisterCorporateChallengePostBody): Completable {
        return User.registerCorporateChallenge(postBody)
            .doOnComplete { ObvivioApp.getInstance().getProfile().setCorporateId(corporateId).commit() }
    }

    /**
     * Reports the join, with the city, business unit and source that are known.
     */
    @JvmStatic
    fun sendCorporateJoinEvent(city: String?, businessUnit: String?, source: String?) {
        val attributes = HashMap<String, Any>(3)
        city?.let { attributes["city"] = it }
        businessUnit?.let { attributes["business_unit"] = it }
        source?.let { attributes["source"] = it }
        CleverTapUtils2.sendEventWithMap("corporate_join", attributes)
    }

    /**
     * An "already joined" error from the server (its error code begins with "alreadyJoined") means
     * the user is in the corporate: the profile is refreshed and true returned; any other error
     * returns false.
     */
    @JvmStatic
    fun checkAndHandleAlreadyJoinError(error: Throwable?): Boolean {
        if (error !is HttpException) {
            return false
        }
        val errorCode = ErrorUtil.getRestError(error.response())?.errorCode
        if (errorCode?.startsWith(ALREADY_JOINED_ERROR_PREFIX, ignoreCase = true) == true) {
            ObvivioApp.getInstance().refreshProfile(true, false)
            return true
        }
        return false
    }

    /**
     * The join button in the corporate's colours. Its text is the template's, or "Next" while a
     * city or business unit has to be picked first and "Join" otherwise.
     */
    @JvmStatic
    fun setupJoinButtonTemplate(template: CorporateTemplate?, joinButton: Button, isCitySelectionNeeded: Boolean) {
        val buttonConfig = template?.joinButtonConfig
        val text = buttonConfig?.text
        joinButton.text = if (!text.isNullOrEmpty()) {
            text
        } else {
            joinButton.context.getString(if (isCitySelectionNeeded) R.string.next else R.string.join)
        }
        buttonConfig?.bgColor?.let {
            joinButton.backgroundTintList = ColorStateList.valueOf(ViewUtils2.getParsedColor(it, Color.BLACK))
        }
        buttonConfig?.textColor?.let {
            joinButton.setTextColor(ViewUtils2.getParsedColor(it, Color.WHITE))
        }
    }
}
