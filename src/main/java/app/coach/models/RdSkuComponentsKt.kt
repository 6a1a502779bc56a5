/*
 * Renders two white rounded cards from a welcome payload for Compose screens.
 * AppointmentDetailsCard stacks a title, a coach row with avatar, name and qualification, then the
 * formatted appointment time and description. CoachWelcomeCard shows the coach message title and
 * body inside a shadowed card. Both take the payload as read-only input and hold no state, so they
 * redraw whenever a new payload is passed. Every nested field is read through a safe call and
 * orEmpty, so a missing appointmentDetails or coachWelcomeMessage section yields blank text
 * instead of an exception.
 */
package app.coach.models

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import com.obvivio.basic.utils.formatAppointmentDateTime
import com.obvivio.brew.BrewTheme
import app.coach.models.RdSkuWelcomeDto as RdSkuWelcomeData
import com.obvivio.base_compose.image.BaseAsyncImage

/**
 * Mixes two sections of the payload: the header, time and description come from
 * appointmentDetails, while the avatar, name and qualification come from coachWelcomeMessage.
 */
@Composable
internal fun AppointmentDetailsCard(
    modifier: Modifier,
    rdSkuWelcomeDto: RdSkuWelcomeData,
) {
    // The caller's modifier is applied first so its constraints come before the card's own, and
    // the background is drawn before padding so the 16dp inset lies inside the white rounded area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = rdSkuWelcomeDto.appointmentDetails?.title.orEmpty(),
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.medium,
            style = BrewTheme.typography.titleMedium,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar is clipped to a 56dp circle; if loading fails, a bundled user icon tinted
            // gray is drawn at the same 56dp, so the row keeps its height either way.
            BaseAsyncImage(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape),
                url = rdSkuWelcomeDto.coachWelcomeMessage?.coachImgUrl.orEmpty(),
                contentDescription = "",
                scale = ContentScale.Crop,
                failure = {
                    val painter = painterResource(R.drawable.ic_user_green_circle)
                    Image(
                        modifier = Modifier
                            .height(56.dp)
                            .width(56.dp),
                        painter = painter,
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                        colorFilter = ColorFilter.tint(Color.Gray),
                    )
                },
            )

            Spacer(modifier = Modifier.width(12.dp))

            // Sized to its content; only the qualification is limited, to two lines with an
            // ellipsis, so a long coach name can still wrap freely.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = rdSkuWelcomeDto.coachWelcomeMessage?.coachName.orEmpty(),
                    color = BrewTheme.colors.textSecondary,
                    fontWeight = BrewTheme.fontWeight.regular,
                    style = BrewTheme.typography.bodyMedium,
                )

                Text(
                    text = rdSkuWelcomeDto.coachWelcomeMessage?.coachQualification.orEmpty(),
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeight.medium,
                    style = BrewTheme.typography.titleMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // A null appointmentDateTime becomes an empty string before formatting, so
        // formatAppointmentDateTime always receives a non-null value.
        Text(
            text = formatAppointmentDateTime(rdSkuWelcomeDto.appointmentDetails?.appointmentDateTime.orEmpty()),
            color = BrewTheme.colors.textSecondary,
            fontWeight = BrewTheme.fontWeight.regular,
            style = BrewTheme.typography.bodyMedium,
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = rdSkuWelcomeDto.appointmentDetails?.appointmentDescription.orEmpty(),
            color = BrewTheme.colors.textSecondary,
            fontWeight = BrewTheme.fontWeight.medium,
            style = BrewTheme.typography.titleMedium,
        )
    }
}

/**
 * Reads only coachWelcomeMessage; unlike AppointmentDetailsCard it adds a tinted shadow and clips
 * its content to the rounded shape.
 */
@Composable
internal fun CoachWelcomeCard(
    modifier: Modifier,
    rdSkuWelcomeDto: RdSkuWelcomeData,
) {
    // Modifier order matters here: shadow comes before clip so the clip trims only what follows,
    // not the shadow itself, and clip and background use the same 16dp rounded corners so the
    // white fill matches the clipped outline.
    Column(
        modifier = modifier
            .shadow(
                elevation = 34.dp,
                ambientColor = Color(0x3342D598),
                spotColor = Color(0x3342D598),
            )
            .clip(RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .background(Color.White, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = rdSkuWelcomeDto.coachWelcomeMessage?.title.orEmpty(),
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.regular,
            style = BrewTheme.typography.titleMedium,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = rdSkuWelcomeDto.coachWelcomeMessage?.coachMessage.orEmpty(),
            color = BrewTheme.colors.textSecondary,
            fontWeight = BrewTheme.fontWeight.medium,
            style = BrewTheme.typography.titleMedium,
        )
    }
}
