/*
 * A Compose screen that lists progress-report entries according to two flags from the injected
 * presenter. shouldSetContent copies isPremium into the daily flag and isVisible into the weekly
 * flag. It then rebuilds the item list into a state holder that Content renders. Tapping an item
 * calls back into the presenter and then logs an analytics event named after the entry.
 */
package com.obvivio.settings

import more.analytics.MoreTabAnalytics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.obvivio.base.utils.StringSupplier
import app.contract.CoachScreenPresenter
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import org.koin.android.ext.android.inject
import app.settings.ui.ClickableTextItem
import com.obvivio.basic.R
import com.obvivio.base_compose.BaseComposeActivity

class ProgressReportsActivity : BaseComposeActivity() {

    private val reportRepository: CoachScreenPresenter by inject()

    /**
     * Assigning a new list to this state makes Content recompose with the new entries.
     */
    private val uiItems = mutableStateOf(persistentListOf<ClickableTextItem>())

    @Composable
    override fun Content() {
        ProgressReportsScreen(
            context = this,
            progressReportsItems = uiItems.value,
            onNavigationClick = { finish() },
        )
    }

    private var dailyReportsEnabled = false
    private var weeklyReportsEnabled = false

    /**
     * The flags must be set before getUiItems() runs, because it reads them, and the list is built
     * before the base class decides whether to set content.
     */
    override fun shouldSetContent(): Boolean {
        dailyReportsEnabled = reportRepository.isPremium
        weeklyReportsEnabled = reportRepository.isVisible

        uiItems.value = getUiItems()

        return super.shouldSetContent()
    }

    private fun areAllReportsDisabled(): Boolean {
        return !dailyReportsEnabled && !weeklyReportsEnabled
    }

    /**
     * With both flags true the list has two items, with both false it has only the disabled item,
     * and with one flag true it has one item, so the list is never empty.
     */
    private fun getUiItems(): PersistentList<ClickableTextItem> {
        val builder = persistentListOf<ClickableTextItem>().builder()

        if (dailyReportsEnabled) {
            ClickableTextItem(
                text = getString(R.string.dailyReports),
                onClick = ::onDailyReportsClick,
            ).addTo(builder)
        }

        if (weeklyReportsEnabled) {
            ClickableTextItem(
                text = getString(R.string.weeklyReports),
                onClick = ::onWeeklyReportsClick,
            ).addTo(builder)
        }

        // The disabled item uses the weekly handler, so its tap is also logged under the
        // weeklyReports label.
        if (areAllReportsDisabled()) {
            ClickableTextItem(
                text = getString(R.string.allReportsDisabled),
                onClick = ::onWeeklyReportsClick,
            ).addTo(builder)
        }

        return builder.build()
    }

    private fun onDailyReportsClick() {
        reportRepository.openHelpScreen(this)
        sendUserAction(getString(R.string.dailyReports))
    }

    private fun onWeeklyReportsClick() {
        // The second argument is true only when both flags are false. For example, isPremium false
        // and isVisible true passes false.
        reportRepository.setInsightsVisible(this, areAllReportsDisabled())
        sendUserAction(getString(R.string.weeklyReports))
    }

    /**
     * The action label is built as progressReports + "_" + value + "_click". For example, the
     * strings "Progress" and "Daily" give "Progress_Daily_click".
     */
    private fun sendUserAction(value: String) {
        // This delegate is local, so the supplier is injected again on each call.
        val stringSupplier: StringSupplier by inject()
        MoreTabAnalytics.sendMoreTabEvent(
            "user_actions",
            getString(R.string.progressReports) + "_" + value + "_click",
            stringSupplier.getValue()
        )
    }
}
