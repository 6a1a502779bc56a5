/*
 * Renders a billboard from an optional BillBoardData: a centered header block above a rounded
 * white card holding two remote images, a title and a tinted footer box. Every field is read
 * through a null-safe call with an empty-string fallback, so a null billBoard still lays out the
 * full structure with blank text and empty image URLs. It holds no state; vertical spacing comes
 * from the outer Column's 32.dp gap and explicit Spacers inside the card.
 */
package plan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme

import com.obvivio.base_compose.image.BaseAsyncImage

import app.plans.cards.BillBoardData
import com.obvivio.brew.AppText

/**
 * The caller's modifier is applied first on the outer Column, and fillMaxWidth plus 24.dp
 * horizontal padding are chained after it.
 */
@Composable
fun BillBoard(billBoard: BillBoardData?,
  modifier: Modifier = Modifier, ) {
  Column(verticalArrangement = Arrangement.spacedBy(32.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
    modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp), ) {
    // Header: text, title and subtitle
    Column(verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.CenterHorizontally, ) {
      // Copying the header style keeps its other settings and only widens letter spacing to
      // 3.36.sp.
      AppText.Text(text = billBoard?.headerText ?: "",
        modifier = Modifier.fillMaxWidth(), color = BrewColorPalette.palette6,
        fontWeight = BrewTheme.fontWeight.headerTextWeight(), textAlign = TextAlign.Center,
        style = BrewTheme.typography.headerTextStyle().copy(letterSpacing = 3.36.sp), )
      AppText.Text(text = billBoard?.headerTitle ?: "",
        modifier = Modifier.fillMaxWidth(), color = BrewColorPalette.palette31,
        fontWeight = BrewTheme.fontWeight.headerTitleWeight(), textAlign = TextAlign.Center,
        style = BrewTheme.typography.headerTitleStyle(), )
      AppText.Text(text = billBoard?.headerSubtitle ?: "",
        modifier = Modifier.fillMaxWidth(), color = BrewColorPalette.palette26,
        fontWeight = BrewTheme.fontWeight.headerTextWeight(), textAlign = TextAlign.Center,
        style = BrewTheme.typography.headerSubtitleStyle(), )
    }
    // White card with images, title and footer
    Column(verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
      modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape((16.dp)))
        .background(color = Color.White)
        .padding(16.dp), ) {
      // The hero image gets a fixed 100.dp band, and ContentScale.Fit keeps its proportions inside
      // it, which can leave empty space beside it.
      BaseAsyncImage(url = billBoard?.heroImgUrl ?: "",
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().height(100.dp),
        scale = ContentScale.Fit, )
      Spacer(modifier = Modifier.height(16.dp))
      AppText.Text(text = billBoard?.title ?: "",
        modifier = Modifier.fillMaxWidth(), color = BrewColorPalette.palette31,
        fontWeight = BrewTheme.fontWeight.titleWeight, textAlign = TextAlign.Center, fontSize = 18.sp,
        style = BrewTheme.typography.titleStyle, )
      Spacer(modifier = Modifier.height(24.dp))
      // The graph image's height follows its width at 4:3, so 300.dp wide gives 225.dp tall;
      // FillBounds then stretches the image to that box, distorting sources of another ratio.
      BaseAsyncImage(url = billBoard?.graphImgUrl ?: "",
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().aspectRatio((4F / 3F)),
        scale = ContentScale.FillBounds, )
      Spacer(modifier = Modifier.height(24.dp))
      // The footer box clips and paints inside the card's 16.dp padding, so its 12.dp rounded
      // corners sit inset from the card's 16.dp corners.
      Box(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape((12.dp)))
        .background(color = Color(0xFFDFF0E1))
        .padding(16.dp), contentAlignment = Alignment.TopStart, ) {
        AppText.Text(text = billBoard?.footerText ?: "",
          color = BrewColorPalette.palette31, fontWeight = BrewTheme.fontWeight.footerWeight(),
          style = BrewTheme.typography.footerStyle(), )
      }
    }
  }
}
