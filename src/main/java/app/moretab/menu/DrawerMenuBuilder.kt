package app.moretab.menu

import com.obvivio.base.BaseApplication
import com.obvivio.basic.R.string as StringIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R.drawable as DrawableIds
import com.obvivio.basic.R.drawable as AppIcons
import com.obvivio.basic.R.string as MoreTabStrings
import moretab.MoreTabBannerUiModel
import moretab.MoreTabMenuUiModel
import moretab.MoreTabProfileUiModel
import moretab.MoreTabUiModel

/**
 * Assembles the drawer's sections from fixed values, using only the application for strings and
 * the stored profile.
 */
class DrawerMenuBuilder(private val application: BaseApplication) {

    private fun buildActivityItems(): MoreTabMenuUiModel {
        val menuItems = mutableListOf<MoreTabMenuUiModel.MenuItem>()
        // Empty strings fill the first and fourth fields of every item, so only title, link and
        // icon vary.
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(MoreTabStrings.healthLogs),
            "hmein://activity/HealthLogs?isFromDeepLink=false",
            "",
            AppIcons.healthLogs
        ))
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(MoreTabStrings.reminders),
            "hmein://activity/ReminderOptionsActivity",
            "",
            AppIcons.reminders
        ))
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(MoreTabStrings.goals),
            "hmein://activity/GoalSettings",
            "",
            AppIcons.goals
        ))
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(MoreTabStrings.liveStudio),
            "https://app.example/activity/WebViewActivity?url=https%3A%2F%2Fwww.app.example%2Fstudio%2Flive%2Flanding%3Futm_source%3Dnav-drawer%26utm_campaign%3Dstudio-home",
            "",
            AppIcons.liveStudio))
        return MoreTabMenuUiModel(menuItems)
    }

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
            DrawableIds.profileIcon
        )
    }

    private fun buildSupportItems(): MoreTabMenuUiModel {
        val menuItems = mutableListOf<MoreTabMenuUiModel.MenuItem>()
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(StringIds.helpAndSupport),
            "hmein://activity/HelpAndSupport",
            "",
            AppIcons.helpAndSupport
        ))
        menuItems.add(MoreTabMenuUiModel.MenuItem(
            "",
            application.getString(StringIds.settings),
            "hmein://activity/AppSettings",
            "",
            AppIcons.settings
        ))
        return MoreTabMenuUiModel(menuItems)
    }

    private fun buildReferralBanner(): MoreTabBannerUiModel {
        return MoreTabBannerUiModel(
            MoreTabBannerUiModel.Header(
                application.getString(MoreTabStrings.referral),
                ""
            ),
            "",
            "hmein://activity/B2CReferral",
            "<p style=\"color:#717171\">Win upto <b> 1,000 credits</b> when your friends sign up. It’s a referral offer like never before.</p>",
            AppIcons.referral,
            "Referral Banner"
        )

    }

    /**
     * This order is the display order: profile first, then the referral banner, activity items and
     * support items.
     */
    fun getMenuItems(): List<MoreTabUiModel> {
        return listOf(buildProfileItem(), buildReferralBanner(), buildActivityItems(), buildSupportItems())
    }
}
