/*
 * Assembles the fixed list of drawer UI models: a profile header, a referral banner, an activity
 * menu and a support menu. Each builder pairs a label from the application's string resources with
 * a deeplink and a drawable. Only the profile item reads user data, which it takes from the
 * application's profile. getMenuItems rebuilds every model on each call, so profile changes appear
 * the next time it is called.
 */
package app.moretab.menu

import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.utils.ViewUtils2
import moretab.MoreTabBannerUiModel
import moretab.MoreTabMenuUiModel
import moretab.MoreTabProfileUiModel
import moretab.MoreTabUiModel

class DrawerMenuBuilder(private val application: BaseApplication) {

    /**
     * Builds four entries in a fixed order; the first three open hmein routes, while live studio
     * uses an https link that carries an encoded target URL as a query parameter.
     */
    private fun buildActivityItems(): MoreTabMenuUiModel {
        val menuItems = mutableListOf<MoreTabMenuUiModel.MenuItem>()
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(R.string.healthLogs),
            "hmein://activity/HealthLogs?isFromDeepLink=false",
            "",
            R.drawable.healthLogs
        ))
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(R.string.reminders),
            "hmein://activity/ReminderOptionsActivity",
            "",
            R.drawable.reminders
        ))
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(R.string.goals),
            "hmein://activity/GoalSettings",
            "",
            R.drawable.goals
        ))
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(R.string.liveStudio),
            "https://app.example/activity/WebViewActivity?url=https%3A%2F%2Fwww.app.example%2Fstudio%2Flive%2Flanding%3Futm_source%3Dnav-drawer%26utm_campaign%3Dstudio-home",
            "",
            R.drawable.liveStudio))
        return MoreTabMenuUiModel(menuItems)
    }

    /**
     * The display name may be null, as the fallback below shows, and the icon is a single initial
     * rather than an image.
     */
    private fun buildProfileItem(): MoreTabProfileUiModel {
        val hmePref = this.application.getProfile()
        val name = hmePref.displayName
        // Initial of the display name, or of a blank when no name is set
        val profilePicIcon = ViewUtils2.getFirstChar(hmePref.displayName ?: " ")
        val subTitle = hmePref.username
        val deeplink = "hmein://activity/ProfileActivity"
        return MoreTabProfileUiModel(
            "",
            name,
            profilePicIcon,
            subTitle,
            "",
            deeplink,
            R.drawable.profileIcon
        )
    }

    private fun buildSupportItems(): MoreTabMenuUiModel {
        val menuItems = mutableListOf<MoreTabMenuUiModel.MenuItem>()
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(R.string.helpAndSupport),
            "hmein://activity/HelpAndSupport",
            "",
            R.drawable.helpAndSupport
        ))
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(R.string.settings),
            "hmein://activity/AppSettings",
            "",
            R.drawable.settings
        ))
        return MoreTabMenuUiModel(menuItems)
    }

    /**
     * The header title comes from a string resource, but the body is fixed inline HTML, so only
     * the title follows the app's locale.
     */
    private fun buildReferralBanner(): MoreTabBannerUiModel {
        return MoreTabBannerUiModel(
            MoreTabBannerUiModel.Header(
                application.getString(R.string.referral),
                ""
            ),
            "",
            "hmein://activity/B2CReferral",
            "<p style=\"color:#717171\">Win upto <b> 1,000 credits</b> when your friends sign up. It’s a referral offer like never before.</p>",
            R.drawable.referral,
            "Referral Banner"
        )

    }

    /**
     * List order sets display order: profile first, then banner, activity menu and support menu.
     */
    fun getMenuItems(): List<MoreTabUiModel> {
        return listOf(buildProfileItem(), buildReferralBanner(), buildActivityItems(), buildSupportItems())
    }
}
