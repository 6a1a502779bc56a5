/*
 * Draws a two-row guide header inside a full-width padded column. The first row holds an icon, the
 * title text and a tinted info glyph, and the whole row is clickable. The second row holds the
 * subtitle and can end with an edit label. The whole first row fires onClick, while onEditClick
 * fires only from the edit label, which appears only when showEditAction is true. Text styles and
 * colors come from the theme typography, theme colors and the palette.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette

@Composable
public fun GuideHeader(
  titleIconUrl: String,
  title: String,
  subtitle: String,
  showEditAction: Boolean,
  onEditClick: () -> Unit,
  onClick: () -> Unit,
) {
  // Insets content 24dp horizontally and 8dp vertically, and keeps an 8dp gap between the title
  // row and the subtitle row.
  Column(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    run {
      // The clickable modifier sits on the 40dp-high row itself, so taps on the icon, the title,
      // the info glyph or empty space in the row all fire onClick.
      val modifier: Modifier = Modifier.fillMaxWidth().height(40.dp).clickable(onClick = onClick)
      val horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp, Alignment.Start)
      val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
      Row(modifier, horizontalArrangement, verticalAlignment) {
        run {
          val imageUrl: String = titleIconUrl
          val size: Dp = 40.dp
          // The image size equals the 40dp row height, so the icon spans the row vertically.
          GuideImageView(size = size, url = imageUrl)
        }
        run {
          val text: String = title
          val style: TextStyle = AppTheme.typography.titleMedium.copy(
            color = AppTheme.colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
          )
          Text(
            text = text,
            style = style,
          )
        }
        run {
          val painter: Painter = painterResource(id = R.drawable.infoIcon)
          val modifier: Modifier = Modifier.size(16.dp)
          val contentDescription: String = ""
          // FillBounds stretches the drawable to the 16dp square, and the tint recolors it with a
          // single palette color.
          val contentScale: ContentScale = ContentScale.FillBounds
          val colorFilter: ColorFilter = ColorFilter.tint(BrewColorPalette.palette35)
          Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale,
            colorFilter = colorFilter,
          )
        }
      }
    }
    run {
      val modifier: Modifier = Modifier.fillMaxWidth()
      val horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
      val verticalAlignment: Alignment.Vertical = Alignment.Top
      Row(modifier, horizontalArrangement, verticalAlignment) {
        run {
          val text: String = subtitle
          val style: TextStyle = AppTheme.typography.bodyMedium.copy(
            color = AppTheme.colors.textSecondary,
            fontWeight = FontWeight.Medium,
          )
          // A weight of 1f lets the subtitle take whatever width the unweighted edit label leaves,
          // so the label keeps its space at the row's end and a long subtitle wraps within the
          // remaining width.
          val modifier: Modifier = Modifier.weight(1f)
          Text(
            text = text,
            modifier = modifier,
            style = style,
          )
        }
        // When showEditAction is false, the subtitle alone fills the row and onEditClick cannot be
        // triggered from this header.
        if (showEditAction) {
          run {
            val text: String = stringResource(id = R.string.editLabel)
            val style: TextStyle = AppTheme.typography.labelLarge.copy(
              color = BrewColorPalette.palette6,
              fontWeight = FontWeight.Medium,
            )
            // Only the label text is clickable here, so this tap target is separate from the title
            // row's onClick.
            val modifier: Modifier = Modifier.clickable(onClick = onEditClick)
            Text(
              text = text,
              modifier = modifier,
              style = style,
            )
          }
        }
      }
    }
  }
}
