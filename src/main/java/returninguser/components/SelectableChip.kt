package returninguser.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A chip that shows its text and whether it is selected; a click calls [onClick]. The medical
 * condition card lays its conditions out with it. It is the returning-user flow's chip
 * ([ReturningUserChip]), which draws the selected and the unselected look.
 */
@Composable
fun SelectableChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ReturningUserChip(text = text, selected = selected, onClick = onClick, modifier = modifier)
}
