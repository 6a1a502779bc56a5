package feedback

import android.app.Activity
import com.obvivio.base.BaseApplication
import res.ScreenType
import java.util.Locale

/**
 * Decides when a tracker screen asks for feedback and opens the feedback form (written from its
 * callers): the card is offered to users who log often (more than ten times) and keep the
 * tracker's reminder on.
 */
object FeedbackGate {

    @JvmStatic
    fun shouldShowFeedbackCard(isDataLoggedMoreThanTenTimes: Boolean, isReminderOn: Boolean): Boolean =
        isDataLoggedMoreThanTenTimes && isReminderOn

    /** Opens the feedback form of [screenType] through the app's link handling, tagged with [source]. */
    @JvmStatic
    fun openFeedback(activity: Activity, source: String, screenType: ScreenType) {
        val form = screenType.name.lowercase(Locale.ROOT)
        BaseApplication.getInstance().handleDeepLink(
            activity,
            "https://feedback.example/$form-form?source=$source",
            source
        )
    }
}
