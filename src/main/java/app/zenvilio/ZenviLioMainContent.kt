/*
 * Renders the medicines screen: a header with a back arrow and title, a divider, an add-medicine
 * row, and then a body chosen from the MedicinesState passed in. The state is only read here.
 * Every user action leaves through the four callbacks, so the caller owns navigation and any
 * reload. ZenviLioMainContent lays out the screen and gives each profile of a Success state to
 * MedicineItem. MedicineItem turns a row tap into onMedicineEditClick with the profile id, and an
 * info-icon tap into onMedicineInfoClicked with the profile's infoIdentifier.
 */
package app.zenvilio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ProgressBar2 as ProgressBar
import com.obvivio.brew.annotatedText
import com.obvivio.brew.text
import com.obvivio.trackers.medicine.presentation.viewmodels.AllMedicineSchedulesViewModel.MedicinesState

import app.icons.IconLoader
import app.icons.IconSet
import app.icons.backArrow
import com.obvivio.basic.R
import com.obvivio.base_compose.image.BaseAsyncImage
import zenvilio.BaseProfile
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * The header and add row are drawn before the when block and do not depend on it, so they stay
 * usable while loading and after an error.
 */
@Composable
internal fun ZenviLioMainContent(
    modifier: Modifier = Modifier,
    data: MedicinesState,
    onBackClick: () -> Unit,
    onMedicineEditClick: (medicineTrackerId: Long) -> Unit,
    onMedicineInfoClicked: (searchQuery: String) -> Unit,
    onAddMedicineClicked: () -> Unit
) {
    // Status-bar, navigation-bar and IME insets pad the whole column, so the header sits below the
    // status bar and the content moves up when the keyboard shows.
    Column(
        modifier = modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 42.dp)
                .padding(horizontal = GapSizes.size24),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clickable comes after size, so only the 24 dp icon responds to taps, not the rest of
            // the header row.
            AppIcon(
                imageVector = IconLoader.loadIcon(IconSet.backArrow),
                modifier = Modifier
                    .size(LayoutSizes.size24)
                    .clickable(onClick = onBackClick),
                contentDescription = "Back",
                tint = BrewTheme.colors.textPrimary,
            )
            text(
                text = stringResource(R.string.screenTitle),
                modifier = Modifier.padding(horizontal = GapSizes.size16),
                style = BrewTheme.typography.heading,
                textAlign = TextAlign.Center,
                color = BrewTheme.colors.textPrimary
            )
        }

        Spacer(modifier = Modifier.height(GapSizes.size8))
        AppDivider(thickness = 3.dp)
        Spacer(modifier = Modifier.height(GapSizes.size16))

        // clickable is placed before padding, so the horizontal padding is part of the touch
        // target, and the 48 dp minimum height keeps the row tall enough to tap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clickable {
                    onAddMedicineClicked()
                }
                .padding(horizontal = GapSizes.size24),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description because the addMedicine text beside it labels
            // the row.
            AppIcon(
                painter = painterResource(R.drawable.addMedicineIcon),
                modifier = Modifier.size(LayoutSizes.size24),
                contentDescription = null,
                tint = BrewColorPalette.palette17
            )
            text(
                text = stringResource(R.string.addMedicine),
                modifier = Modifier.padding(horizontal = GapSizes.size16),
                style = BrewTheme.typography.heading,
                fontWeight = BrewTheme.fontWeight.label,
                textAlign = TextAlign.Center,
                color = BrewColorPalette.palette17
            )
        }

        Spacer(modifier = Modifier.height(GapSizes.size8))

        // Error draws nothing below the add row, IdleState shows a centred spinner, and Success
        // shows the list.
        when (data) {
            is MedicinesState.Error -> {}
            MedicinesState.IdleState -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    ProgressBar(
                        color = BrewTheme.colors.accent
                    )
                }
            }
            is MedicinesState.Success -> {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Rows are generated by index: a list of 3 gives indices 0 to 2, each read
                    // with data.medicines[it]. No key is given, so rows are identified by
                    // position.
                    items(data.medicines.size) {
                        MedicineItem(
                            modifier = Modifier,
                            item = data.medicines[it],
                            onMedicineEditClick = onMedicineEditClick,
                            onMedicineInfoClicked = onMedicineInfoClicked
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one list row for a single BaseProfile: an image, a title and subtitle, and an optional
 * info button.
 */
@Composable
private fun MedicineItem(
    modifier: Modifier,
    item: BaseProfile,
    onMedicineEditClick: (medicineTrackerId: Long) -> Unit,
    onMedicineInfoClicked: (searchQuery: String) -> Unit
) {
    // The whole padded row is the edit target and reports item.id. The info icon has its own
    // clickable inside this row, so a tap on the icon goes to the info callback instead.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onMedicineEditClick(item.id) }
            .padding(horizontal = GapSizes.size24, vertical = GapSizes.size8),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The elvis operator hands BaseAsyncImage a non-null String when imageUrl is null.
        // ContentScale.Inside shrinks a large image to fit the 32 dp circle but never enlarges a
        // small one.
        BaseAsyncImage(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            contentDescription = null,
            url = item.imageUrl ?: "",
            scale = ContentScale.Inside
        )

        // weight(1f) gives the text column all the width left after the image and the optional
        // icon. This pushes the icon to the row's end and lets the title ellipsize instead of
        // overlapping it.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // A long title is cut to one line with an ellipsis.
            text(
                text = item.title,
                modifier = Modifier.padding(start = GapSizes.size16),
                style = BrewTheme.typography.subheading,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                fontWeight = BrewTheme.fontWeight.title,
                color = BrewTheme.colors.textPrimary
            )

            // The subtitle has no maxLines, so it may wrap over several lines.
            annotatedText(
                annotatedString = item.subtitle,
                modifier = Modifier
                    .padding(horizontal = GapSizes.size16),
                style = BrewTheme.typography.caption,
                fontWeight = BrewTheme.fontWeight.label,
                color = BrewTheme.colors.textSecondary
            )
        }

        // A row without an infoIdentifier gets no icon, and the weighted column then reaches the
        // row's end.
        if (item.infoIdentifier != null) {
            // clip comes before clickable, so the touch ripple stays inside the circle.
            AppIcon(
                painter = painterResource(R.drawable.medicineInfoIcon),
                contentDescription = null,
                tint = BrewColorPalette.palette17,
                modifier = Modifier
                    .size(LayoutSizes.size24)
                    .clip(CircleShape)
                    .clickable {
                        // The profile's infoIdentifier becomes the search query handed to the
                        // caller.
                        onMedicineInfoClicked(item.infoIdentifier!!)
                    }
            )
        }
    }
}
