/*
 * Supplies fixed spacer lambdas for lazy-list items, plus a composable that renders sample
 * coach-tab content. The companion's shared instance holds each lambda as a property. Callers
 * therefore read one function object per property instead of building a new lambda at each call
 * site. Each spacer lambda delegates to a private composable that emits a Spacer sized from
 * GapSizes. ZenveLorCard builds a complete USZenroViaUIData from literal values and passes it to
 * zenroViaMainContent. Within this class, only the private appointmentCardLambda calls it.
 */
package zenrovia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.basic.unified_coach_chat.us_coach_tab.CoachButtonType
import com.obvivio.brew.AppColors as BrewColorPalette
import collections.ImmutableLists
import ui.sizes.GapSizes

/**
 * Has no constructor parameters or mutable state; it exists to carry the lambda properties, which
 * are created once per instance.
 */
internal class USZenroViaMainContentLambdas {
    companion object {
        /**
         * Referencing this single instance makes each lambda property resolve to the same object
         * across recompositions; creating another instance would allocate fresh lambdas.
         */
        val instance = USZenroViaMainContentLambdas()
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as the content of a lazy list item;
     * it yields a GapSizes.size32 gap.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        SpacerItem()
    }

    /**
     * Gives the same size32 gap as spacerItemLambda, because MediumSpacerItem uses the same
     * GapSizes value.
     */
    val mediumSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        MediumSpacerItem()
    }
    /**
     * The smallest of the five gaps, GapSizes.size16.
     */
    val smallSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        SmallSpacerItem()
    }
    /**
     * Uses GapSizes.size24, between the size16 and size32 gaps.
     */
    val largeSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        LargeSpacerItem()
    }
    /**
     * Also resolves to GapSizes.size32, equal to spacerItemLambda and mediumSpacerItemLambda.
     */
    val spacerAfterCardItemLambda: @Composable LazyItemScope.() -> Unit = {
        SpacerAfterCardItem()
    }

    @Composable
    private fun LazyItemScope.SpacerItem() {
        // Modifier.size sets both width and height, so the spacer is square; in a vertical list
        // its height is what forms the gap.
        Spacer(Modifier.size(GapSizes.size32))
    }

    @Composable
    private fun LazyItemScope.MediumSpacerItem() {
        Spacer(Modifier.size(GapSizes.size32))
    }

    @Composable
    private fun LazyItemScope.SmallSpacerItem() {
        Spacer(Modifier.size(GapSizes.size16))
    }

    @Composable
    private fun LazyItemScope.LargeSpacerItem() {
        Spacer(Modifier.size(GapSizes.size24))
    }

    @Composable
    private fun LazyItemScope.SpacerAfterCardItem() {
        Spacer(Modifier.size(GapSizes.size32))
    }

    // Main content filled with sample coach tab data
    @Composable
    private fun ZenveLorCard() {
        // Background is applied before padding, so the 24dp padding band is tinted Gray90 too and
        // the content sits inset inside it.
        Box(
            modifier = Modifier
                .background(BrewColorPalette.Gray90)
                .padding(24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The sample gives the coach card both chat and appointment actions, an offline status
            // with an away message and an unread message preview. It also passes three upcoming
            // appointment entries, a no-appointments block, a last-call summary and one insurance
            // card. One composition therefore receives a value for every section the state
            // carries.
            zenroViaMainContent(
                state = USZenroViaUIData(
                    title = "Your Coach",
                    coachCard = USZenroViaUIData.CoachCard(
                        id = 1,
                        photoUrl = null,
                        fullName = "John Doe",
                        subText = "Expert in Nutrition, Expert in Nutrition,",
                        isOnline = false,
                        chatAction = USZenroViaUIData.Action(
                            label = "Chat Now",
                            deeplink = "app://chat",
                            type = CoachButtonType.CHAT,
                            iconRes = R.drawable.coachActionIcon
                        ),
                        appointmentAction = USZenroViaUIData.Action(
                            label = "Book Appointment",
                            deeplink = "app://appointment",
                            type = CoachButtonType.APPOINTMENT,
                            iconRes = R.drawable.coachActionIcon
                        ),
                        messageDetails = USZenroViaUIData.MessagePreview(
                            id = "101",
                            time = "2 Unread • 5 mins ago",
                            message = "Hello! How can I assist you today?",
                            iconRes = null
                        ),
                        awayMsg = "Back soon!",
                        expertInfoDeeplink = ""
                    ),
                    upcomingAppointments = ImmutableLists.of(
                        USZenroViaUIData.AppointmentCard(
                            appointmentId = 1L,
                            dateTime = "Sep 12, 2025 at 1:30 PM  (GMT +5.30)",
                            title = "dfgfgsd",
                            discipline = "",
                            description = "90-min assessment",
                            iconUrl = "",
                            status = "Upcoming"
                        ),
                        USZenroViaUIData.AppointmentCard(
                            appointmentId = 1L,
                            dateTime = "Sep 12, 2025 at 1:30 PM  (GMT +5.30)",
                            title = "dfgfgsd",
                            discipline = "",
                            description = "90-min assessment",
                            iconUrl = "",
                            status = "Upcoming"
                        ),
                        USZenroViaUIData.AppointmentCard(
                            appointmentId = 1L,
                            dateTime = "Sep 12, 2025 at 1:30 PM  (GMT +5.30)",
                            title = "dfgfgsd",
                            discipline = "",
                            description = "90-min assessment",
                            iconUrl = "",
                            status = "Upcoming"
                        ),
                    ),
                    noAppointments = USZenroViaUIData.NoAppointments(
                        title = "No Appointments",
                        details = "You have no upcoming appointments.",
                        imageUrl = "",
                        ctaText = "",
                        deeplink = ""
                    ),
                    lastCallSummary = USZenroViaUIData.LastCallSummary(
                        id = 12345L,
                        title = "Last Call Summary",
                        details = "Wed, Sep 17 | 11:00 AM - 12:30 PM",
                    ),
                    insuranceCards = ImmutableLists.of(
                        USZenroViaUIData.InsuranceCard(
                            title = "Insured by",
                            details = "Example Health Plan",
                            iconUrl = ""
                        )
                    )
                )
            )
        }
    }

    /**
     * Private and not referenced within the class, so ZenveLorCard is composed only when this
     * lambda is invoked.
     */
    private val appointmentCardLambda: @Composable () -> Unit = {
        ZenveLorCard()
    }
}
