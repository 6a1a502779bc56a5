/*
 * Holds ready-made composable lambdas for an appointments screen. Most take a LazyItemScope
 * receiver, so they can be passed as item content of a lazy list to add gaps and section titles.
 * appointmentsScreen instead draws the whole screen from a fixed AppointmentsUiState. Because they
 * are vals on an object, each lambda is created once, and the same instance is returned on every
 * access.
 */
package coach.appointments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme3.ExtendedColors
import com.obvivio.basic.R
import com.obvivio.basic.unified_coach_chat.us_coach_tab.ui.appointments.AppointmentStatus
import zenrovia.ui.USZenroViaUIData
import ui.sizes.GapSizes

object AppointmentsMainContentLambdas {
    /**
     * Modifier.size makes a square spacer. In a vertical list only its size40 height adds space.
     */
    val topSpacerItem: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.size(GapSizes.instance.size40),
        )
    }
    /**
     * Draws the main section title, then a size16 gap that separates it from the content below.
     */
    val captionItem: @Composable (LazyItemScope.() -> Unit) = {
        showSectionTitle(
            title = stringResource(R.string.sectionTitle),
        )

        Spacer(modifier = Modifier.size(GapSizes.instance.size16))
    }

    /**
     * Uses the same size40 gap as topSpacerItem, but as its own lambda instance.
     */
    val dividerSpacerItem: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.size(GapSizes.instance.size40),
        )
    }

    /**
     * Draws exactly what captionItem draws, as its own lambda instance.
     */
    val captionItemAlt: @Composable (LazyItemScope.() -> Unit) = {
        showSectionTitle(
            title = stringResource(R.string.sectionTitle),
        )

        Spacer(modifier = Modifier.size(GapSizes.instance.size16))
    }

    /**
     * Puts a size32 gap before the secondary title and a size16 gap after it, so the title sits
     * between a larger gap above and a smaller one below.
     */
    val headingItem: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.size(GapSizes.instance.size32))

        showSectionTitle(
            title = stringResource(R.string.secondarySectionTitle),
        )

        Spacer(modifier = Modifier.size(GapSizes.instance.size16))
    }

    /**
     * A size24 gap, between the size16 and size32 gaps used around titles.
     */
    val largeSpacerItem: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.size(GapSizes.instance.size24),
        )
    }

    /**
     * The background is applied before statusBarsPadding, so the color also fills the area behind
     * the status bar while the content starts below it. The content then moves a further size16
     * down and size24 in from each side.
     */
    val appointmentsScreen: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ExtendedColors.instance.extraColor06)
                .statusBarsPadding()
                .padding(top = GapSizes.instance.size16)
                .padding(horizontal = GapSizes.instance.size24),
            contentAlignment = Alignment.TopStart
        ) {
            // The state is fully hard-coded. It has one upcoming card and three history rows whose
            // statuses are completed, cancelled and no-show, and only the completed row shows a
            // review summary. It also has a single info item with empty icon and text, and an
            // empty state whose third and fourth arguments are passed positionally as empty
            // strings. appointmentDuration is 0 and every image URL is empty.
            USCoachAppointmentsMainContent(
                uiState = AppointmentsUiState(
                    heading = "Your Appointments",
                    appointmentDuration = 0,

                    upcomingAppointments = rj1.b(
                        USZenroViaUIData.AppointmentCard(
                            id = 1,
                            dateTime = "Sat, Sep 24 at 1:30 PM (EST)",
                            sessionTitle = "Session 4",
                            coachImageUrl = "",
                            welcomeMessage = "60-min follow-up",
                            consultantId = "",
                            coachName = ""
                        )
                    ),

                    historyAppointments = rj1.b(
                        HistoryAppointment(
                            2,
                            timeRange = "11:00 AM - 12:30 PM",
                            dateTime = "Wed, Sep 17",
                            coachName = "Taylor Brooks",
                            status = AppointmentStatus.COMPLETED,
                            iconUrl = "",
                            showReviewSummary = true,
                        ),
                        HistoryAppointment(
                            3,
                            timeRange = "11:00 AM - 12:30 PM",
                            dateTime = "Tue, Sep 16",
                            coachName = "Taylor Brooks",
                            status = AppointmentStatus.CANCELLED,
                            iconUrl = "",
                            showReviewSummary = false,

                            ),
                        HistoryAppointment(
                            4,
                            timeRange = "11:00 AM - 12:30 PM",
                            dateTime = "Mon, Sep 14",
                            coachName = "Taylor Brooks",
                            status = AppointmentStatus.NO_SHOW,
                            iconUrl = "",
                            showReviewSummary = false,
                        )
                    ),
                    infoSection = AppointmentInfoSection(
                        rj1.b(
                            InfoItem(
                                icon = "",
                                text = ""
                            )
                        )
                    ),
                    emptyState =     USZenroViaUIData.NoAppointments(
                        heading = "Ready for your next session?",
                        description = "Seeing a dietitian every 7-14 days boosts your chances of forming lasting habits by 80%.",
                        "",
                        "",
                        ctaText = "Book an Appointment"
                    )
                )
            )
        }
    }

}
