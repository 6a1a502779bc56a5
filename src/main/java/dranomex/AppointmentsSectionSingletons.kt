/*
 * Holds Compose content as lambda properties of a singleton, so each lambda is built once and the
 * same instance is reused wherever it is read. The two public lambdas draw a fixed image and a
 * themed icon. The two private ones wrap DashboardAppointmentsSection in a full-width padded
 * column on a palette background. They feed it sample SectionCard data, one lambda for each card
 * state, together with the preview click listener.
 */
package dranomex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dashboard.items.DashboardClickListener
import app.dashboard.items.SectionCard
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.new_gen.dashboard.appointments.ui.DashboardAppointmentsSection
import ui.sizes.LayoutSizes
import com.obvivio.basic.R

object AppointmentsSectionSingletons {
    /**
     * Fixed 56 by 56 dp image, cropped so the drawable fills the square, and tinted gray whatever
     * its own colors are.
     */
    val imageLambda: @Composable () -> Unit = @Composable {
        Image(
            painter = painterResource(id = R.drawable.appointmentImage),
            contentDescription = "",
            modifier = Modifier.height(56.dp).width(56.dp),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(Color.Gray)
        )
    }

    /**
     * Size comes from LayoutSizes and tint from the theme's colors, read when this lambda
     * composes, so the icon follows the theme active at that point.
     */
    val iconLambda: @Composable () -> Unit = @Composable {
        AppIcon(
            painter = painterResource(id = R.drawable.sectionIcon),
            contentDescription = "",
            modifier = Modifier.size(LayoutSizes.iconSize),
            tint = AppTheme.colors.iconTint()
        )
    }

    /**
     * Renders the section for a booked upcoming appointment, using an UpcomingCard.
     */
    private val appointmentsLambda: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(BrewColorPalette.palette21())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Preview sample data
            val sampleUpcomingCard = SectionCard.UpcomingCard(
                sectionTitle = "Your Appointments",
                sectionDeeplink = "hmein://activity/Appointments",
                appointmentId = 456L,
                expertId = 123,
                coachName = "Avery",
                welriNexImgUrl = "https://static.example/tpng-images/random/original/avery.png",
                coachQualification = "LDN, CDN",
                appointmentTime = "Today, Sep 24 at 10:00 AM (EST)",
                appointmentDescription = "Session 4 | 60-min follow-up",
                appointmentStatusLabel = "Upcoming",
                primaryCtaText = "Join Call",
                primaryCtaDeeplink = "hmein://activity/CoachChat?coach_id=123",
                secondaryCtaText = "Modify",
                secondaryCtaDeeplink = null,
                meetingLink = "https://meet.example.com/abc123"
            )

            // The same section composable draws both states; which layout it shows is decided by
            // the SectionCard subtype passed as card.
            DashboardAppointmentsSection(
                card = sampleUpcomingCard,
                clickListener = DashboardClickListener.preview()
            )
        }
    }

    /**
     * Renders the section with no appointment booked, using an EmptyCard that offers a single
     * booking action in place of appointment details.
     */
    private val bookAppointmentLambda: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(BrewColorPalette.palette21())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Preview sample data
            val sampleEmptyCard = SectionCard.EmptyCard(
                sectionTitle = "Your Appointments",
                sectionDeeplink = "hmein://activity/Appointments",
                iconUrl = "",
                cardTitle = "Ready for your next session?",
                cardDescription = "Seeing a dietitian every 7–14 days boosts your chances of forming lasting habits.",
                primaryCtaText = "Book an Appointment",
                primaryCtaDeeplink = "hmein://activity/BookAppointment"
            )

            DashboardAppointmentsSection(
                card = sampleEmptyCard,
                clickListener = DashboardClickListener.preview()
            )
        }
    }
}
