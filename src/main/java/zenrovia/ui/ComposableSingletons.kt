/*
 * Holds composable lambdas as singleton values so each call site reuses one lambda instance
 * instead of building a new one. The button lambda draws a 16 dp leading icon, an 8 dp gap and a
 * label, all in the theme's primary colour.
 */
package zenrovia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text

object ComposableSingletons {
    /**
     * The RowScope receiver means this must be passed as row content, such as a button's content
     * slot. The square 8 dp Spacer acts as a horizontal gap only because the children sit in a
     * row. A null contentDescription leaves the icon unannounced, so the label carries the
     * meaning.
     */
    val buttonIconLambda: @Composable (RowScope.() -> Unit) = {
        AppIcon(
            painter = painterResource(id = R.drawable.ic_button_leading),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = BrewTheme.colors.primary
        )

        Spacer(modifier = Modifier.size(8.dp))

        text(
            text = stringResource(id = R.string.button_label),
            style = BrewTheme.typography.body,
            color = BrewTheme.colors.primary,
            fontWeight = BrewTheme.fontWeight.regular
        )
    }


    // Sample card used for previews
    private val appointmentCardLambda: @Composable (() -> Unit) = {
        CoachWithAppointmentDetails(
            modifier = Modifier.fillMaxWidth(),
            uiData = CoachAppointmentCard(
                appointmentId = 123,
                bookingType = null,
                coachName = "John Doe",
                coachQualification = "Coach",
                serviceName = "15 min consultation",
                serviceDurationAndTime = "10:00 AM - 10:30 AM",
                expertImageUrl = null
            )
        )
    }
}
