package com.obvivio.common_compose.modifier

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.Role
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A composable modifier that offers debounced and clickable interactions with a UI component.
 *
 * This modifier should be used to prevent multiple rapid clicks on UI components that trigger actions.
 * It creates a debounced click handler, which helps in mitigating the effects of rapid repeated clicks.
 *
 * @param interactionSource The [MutableInteractionSource] that will hold the interactions.
 * @param indication A custom [Indication] that will be used when the clickable is pressed or hovered.
 * Set this parameter to null if no visual feedback is required.
 * @param enabled Flag indicating whether the component is clickable or not.
 * @param onClickLabel Semantic description of the click for accessibility purposes.
 * @param role [Role] of the clickable element with respect to accessibility.
 * @param debounceThreshold Time duration representing the threshold for the debounce effect.
 * The default value is 300 milliseconds.
 * @param onClick The callback function to be invoked on click action.
 *
 * @return Returns a [Modifier] with the click handling and debounce functionality incorporated.
 */
fun Modifier.debounceClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    debounceThreshold: Duration = 300.toDuration(DurationUnit.MILLISECONDS),
    onClick: () -> Unit,
): Modifier = composed(
    inspectorInfo = if (!isDebugInspectorInfoEnabled){
        // Skips building inspector data when debug inspector info is off, avoiding per-call
        // allocation.
        NoInspectorInfo
    } else {
        {
            name = "debounceClickable"
            // Exposes the threshold to the layout inspector, the value that most often needs
            // checking.
            properties["debounce"] = debounceThreshold
        }
    },
    factory = {
        val debounceClickHandler = remember(debounceThreshold) { DebounceClickHandler(debounceThreshold) }
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = remember(debounceClickHandler, onClick) { { debounceClickHandler.onClick(onClick) } },
        )
    }
)
