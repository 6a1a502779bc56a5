/*
 * Draws a full-screen dimmed overlay with a bottom sheet that holds a title row with a close icon,
 * a date field, a time field and a done button, all read from one DateAndTimeState. The sheet
 * keeps no state of its own. It shows displayDate and displayTime and passes the raw dateTime Long
 * back unchanged through every callback, so the caller must open the real pickers and supply a new
 * state for the fields to change. The private Picker draws one labelled, clickable field and is
 * used for both date and time.
 */
package app.zenvilio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppIcon as Icon2
import com.obvivio.brew.text

import app.resources2.DrawableIds

import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

import com.obvivio.basic.R

// Função que exibe o bottom sheet para seleção de data e hora
@Composable
fun DateAndTimePickerSheet(
    titleText: String, // Título do sheet
    dateAndTime: DateAndTimeState,  // Dados de data e hora
    onDismiss: () -> Unit, // Ação ao fechar
    onDateClick: (Long) -> Unit, // Ação ao clicar para selecionar data
    onTimeClick: (Long) -> Unit, // Ação ao clicar para selecionar hora
    onDoneClick: (Long) -> Unit // Ação ao confirmar
) {
    // Fundo semitransparente cobrindo a tela, com clique desativado
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .clickable(enabled = false) {}
            .background(AppColors.palette31.copy(alpha = 0.9f)),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Sheet arredondada
        val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

        // The sheet fills the width and wraps its content height, and the parent Box's
        // BottomCenter alignment places it at the screen's bottom edge. Clipping and the
        // background both use the same shape, so the content and the fill are cut to the rounded
        // top corners.
        Column(
            Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(AppTheme.colors.surface,shape)
                .padding(horizontal = GapSizes.size24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Espaçamento superior
            Spacer(Modifier.height(GapSizes.size8))

            // Cabeçalho com título e botão fechar
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = GapSizes.size16),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all the row width left after the icon, so a long
                // title wraps or shrinks instead of pushing the close icon off the right edge.
                text(
                    text = titleText,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.onSurface,
                    fontWeight = AppTheme.fontWeight.regular,
                    style = AppTheme.typography.bodyLarge
                )
                // The tap target is only the icon's LayoutSizes.size24 box, and onDismiss is
                // called here with no value. The null contentDescription means accessibility
                // services get no label for this icon.
                Icon2(
                    painter = painterResource(DrawableIds.closeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(LayoutSizes.size24)
                        .clickable { onDismiss() },
                    tint = AppTheme.colors.onSurface
                )
            }

            Spacer(Modifier.width(GapSizes.size24))

            // Picker de data
            Picker(
                title = stringResource(R.string.dateLabel),
                value = dateAndTime.displayDate,
                onClick = { onDateClick(dateAndTime.dateTime) }
            )

            // Every callback receives the same dateAndTime.dateTime, so the caller decides which
            // part, date or time, to change and what to save on done.
            Spacer(Modifier.height(GapSizes.size16))

            // Picker de hora
            Picker(
                title = stringResource(R.string.timeLabel),
                value = dateAndTime.displayTime,
                onClick = { onTimeClick(dateAndTime.dateTime) }
            )

            // This is a wider gap than the GapSizes.size16 between the two fields, which sets the
            // done button apart from them.
            Spacer(Modifier.height(GapSizes.size24))

            // Botão para confirmar
            Box(modifier = Modifier.fillMaxWidth()
                .heightIn(min = 48.dp)
                .clip(AppTheme.shapes.medium)
                .background(AppColors.palette17,AppTheme.shapes.medium)
                .clickable { onDoneClick(dateAndTime.dateTime) }, contentAlignment = Alignment.Center) {
                // The box is at least 48dp tall. It grows past that when the text height plus
                // GapSizes.size16 above and below is larger. Tapping anywhere in the box, not just
                // on the text, calls onDoneClick with the current dateTime.
                text(
                    text = stringResource(R.string.doneText),
                    modifier = Modifier.padding(GapSizes.size16),
                    color = Color.White,
                    fontWeight = AppTheme.fontWeight.semiBold,
                    style = AppTheme.typography.titleMedium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

// Componente individual de seleção (data ou hora)
@Composable
private fun Picker(
    title: String, // Nome do campo
    value: String, // Valor atual
    onClick: () -> Unit // Ação ao clicar
) {
    // Stacks a label, a small gap and a tappable field. fillMaxWidth makes the field span the
    // sheet's width inside its horizontal GapSizes.size24 padding.
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // Título acima do campo
        text(
            text = title,
            modifier = Modifier,
            style = AppTheme.typography.labelLarge,
            color = AppTheme.colors.onSurface,
            fontWeight = AppTheme.fontWeight.medium,
            textAlign = TextAlign.Center
        )

        // This keeps the label visually tied to its own field, apart from the larger gaps between
        // the fields.
        Spacer(Modifier.height(GapSizes.size6))

        // Caixa clicável com o valor selecionado
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppTheme.shapes.medium)
                .heightIn(min = 40.dp,).background(AppColors.palette20).clickable { onClick() }.padding(GapSizes.size16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the value text take all the row width left after the icon, so the
            // dropdown icon always sits at the trailing edge.
            text(
                text = value,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.onSurface,
                fontWeight = AppTheme.fontWeight.regular,
                style = AppTheme.typography.titleMedium,
            )

            // size comes before padding, so the start padding sits inside the 24dp box and shrinks
            // the drawn icon rather than adding space outside it. The icon has no click handler of
            // its own, so taps on it reach the row's clickable and call onClick.
            Icon2(
                painter = painterResource(R.drawable.dropdownIcon),
                contentDescription = "Dropdown",
                modifier = Modifier.size(LayoutSizes.size24).align(Alignment.CenterVertically).padding(start = GapSizes.size6),
                tint = AppColors.palette24
            )
        }
    }


}
