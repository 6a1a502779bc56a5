/*
 * Shows a timed feedback message in one of two layouts. FeedbackToast builds the message content
 * and passes it to the private Toast wrapper. Toast owns the real on-screen visibility: it starts
 * shown and fades out after `duration` seconds. Its `onDismiss` is called from two places, the
 * timer in Toast and the dismiss icon in the card layout.
 */
package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.basic.R
import kotlinx.coroutines.delay

@Composable
fun FeedbackToast(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.feedbackToastText),
    duration: Int = 3,
    visible: Boolean = false,
    iconRes: Int? = null,
    onDismiss: () -> Unit
) {

    Toast(
        duration = duration,
        content = {
            // Dismissable card toast, otherwise a rounded pill toast
            if (visible) {
                val shape = RoundedCornerShape(12.dp)

                Box(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The shadow is applied before the background and uses the same shape, so both
                    // share the 12dp corners. The minimum height of 56dp lets long text wrap onto
                    // more lines.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .shadow(elevation = 1.dp, shape = shape)
                            .defaultMinSize(minHeight = 56.dp)
                            .background(
                                color = AppColors.palette11,
                                shape = shape
                            )
                            .padding(start = 16.dp, end = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        // The icon and its 16dp spacer are added only for a non-null, positive
                        // resource id. Null, zero or negative values leave the text at the row's
                        // start padding.
                        if (iconRes != null && iconRes > 0) {
                            Image(
                                painter = painterResource(iconRes),
                                contentDescription = "",
                                modifier = Modifier.size(24.dp),
                            )

                            Spacer(modifier = Modifier.width(16.dp))
                        }
                        // A weight of 1f gives the text all width not used by the icon and dismiss
                        // button, so the button stays at the trailing edge.
                        Text(
                            text = text,
                            modifier = Modifier.weight(1f),
                            style = AppTheme.typography.body.copy(
                                color = AppTheme.colors.primaryText,
                                fontWeight = FontWeight.Medium
                            ),
                        )

                        Spacer(modifier = Modifier.width(8.dp))

                        // Trailing icon with click
                        Image(
                            painter = painterResource(R.drawable.dismissIcon),
                            contentDescription = "",
                            modifier = Modifier
                                .size(32.dp)
                                .padding(horizontal = 8.dp)
                                .clickable { onDismiss() },
                            contentScale = ContentScale.None,
                            colorFilter = ColorFilter.tint(AppColors.palette34)
                        )
                    }
                }
            } else {
                Box(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The row has no fillMaxWidth, so the pill is only as wide as its text and is
                    // centred by the Box. The 40dp corner radius is more than half of the 32dp
                    // height, so Compose clamps it and the ends become fully round.
                    Row(
                        modifier = Modifier
                            .shadow(elevation = 1.dp, shape = RoundedCornerShape(40.dp))
                            .height(32.dp)
                            .background(AppColors.palette11, RoundedCornerShape(40.dp))
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = text,
                            color = AppTheme.colors.primaryText,
                            fontWeight = AppTheme.fontWeight.emphasis,
                            style = AppTheme.typography.label
                        )
                    }
                }
            }
        },
        onDismiss = onDismiss
    )
}

@Composable
private fun Toast(
    duration: Int = 3,
    content: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    // Local state starts true, so the content fades in as soon as Toast enters composition.
    var visible by remember { mutableStateOf(true) }

    // Hides the toast after the given number of seconds
    LaunchedEffect(Unit) {
        // Multiplying by a Long keeps the product in Long, so large second counts cannot overflow
        // Int. For example, 3 gives 3000 ms. A value of zero or less makes delay return at once,
        // which hides the toast straight away.
        delay(duration * 1000L)
        // Setting the state to false starts the fadeOut exit before onDismiss notifies the caller.
        visible = false
        onDismiss()
    }

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        content()
    }
}
