/*
 * Draws a full-screen regenerate sheet in Compose. A dimmed backdrop holds a rounded sheet with a
 * close button, a scrollable body of chips with a free-text "other" field and an optional
 * validation message, and a primary button pinned to the bottom that shows its loading label while
 * data.isUpdating is true. RegenerateBottomSheetScreen builds the frame and passes the UI data and
 * callbacks down to BottomSheetContent, which shows ErrorUI only for a non-empty validation error.
 * When data.conflictErrorUI is non-null, a conflict sheet is drawn over everything in the same
 * outer Box. Every user action leaves through the lambdas.
 */
package app.mealdetails.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import app.guide.ui.ChipUIData
import app.guide.ui.InputFieldUIData
import app.guide.ui.RegenerateBottomSheetUIData
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme
import presentation.views.CTAView
import presentation.views.ChipLayout
import kotlinx.collections.immutable.ImmutableList
import viewutils.TextUtils2

import java.util.Locale

/**
 * Scrollable body of the sheet: header icon, title, chip choices with an "other" input, then an
 * optional error line. It only forwards chip taps and typed text through onClick and
 * otherInputChange.
 */
@Composable
fun BottomSheetContent(
    title: String,
    items: ImmutableList<ChipUIData>,
    validationError: String?,
    onClick: (ChipUIData) -> Unit,
    otherInputChange: (String) -> Unit
) {
    // Remembered so the scroll position survives recomposition, for example when a validation
    // error appears.
    val state = rememberScrollState()
    // verticalScroll sits after padding, so the 12.dp side insets stay fixed while the content
    // scrolls. spacedBy puts 16.dp between every child, including the trailing spacer.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
                .verticalScroll(state),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painterResource(R.drawable.headerIcon),
            contentDescription = null,
            modifier =
                Modifier
                    .size(24.dp),
            contentScale = ContentScale.Inside
        )

        Text(
            title,
            color = BrewTheme.colors.text,
            fontWeight = BrewTheme.fontWeights.body,
            style = BrewTheme.typography.body
        )

        // The "other" field data is rebuilt on each recomposition from the localized label. The
        // text typed into it is reported upward and is not held here.
        ChipLayout(
            items = items,
            inputFieldUIData = InputFieldUIData.createOther(stringResource(R.string.otherInputLabel)),
            onClick = onClick,
            onInputChange = otherInputChange
        )


        // A null or empty message hides the error row entirely. orEmpty is still needed because
        // the check goes through a helper, so validationError stays nullable to the compiler.
        if (TextUtils2.isNotNullOrEmpty(validationError)) {
            ErrorUI(errorMsg = validationError.orEmpty())
        }
        // Extra scroll room at the end, so the last chips and the error can scroll clear of the
        // call-to-action button that overlaps the bottom of the sheet.
        Spacer(modifier = Modifier.height(120.dp))
    }
}

/**
 * Error row with a tinted icon beside the message.
 */
@Composable
fun ErrorUI(
    modifier: Modifier = Modifier,
    errorMsg: String
) {
    // Top alignment keeps the icon level with the first line when a long message wraps. The row is
    // at least 42.dp tall even for one line.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 42.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        val painter = painterResource(R.drawable.errorIcon)
        Image(
            painter,
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(BrewTheme.colors.iconTint)
        )

        Text(
            errorMsg,
            modifier = Modifier.fillMaxWidth(),
            color = BrewTheme.colors.text,
            fontWeight = BrewTheme.fontWeights.body,
            style = BrewTheme.typography.body
        )
    }
}

/**
 * Top-level regenerate screen. dateString is only used to build the title. onConflictDismissClick
 * defaults to doing nothing.
 */
@Composable
fun RegenerateBottomSheetScreen(
    dateString: String,
    data: RegenerateBottomSheetUIData,
    dismissClick: () -> Unit,
    onChipClick: (ChipUIData) -> Unit,
    otherInputChange: (String) -> Unit,
    onRegenerateClick: () -> Unit,
    onConflictDismissClick: () -> Unit = {},
    onConflictEditPreferencesClick: () -> Unit
) {
    // The outer Box stacks its children, so the conflict sheet added last is drawn above the
    // backdrop and the sheet.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .navigationBarsPadding()
    ) {
        // Dimmed backdrop behind the sheet
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.65f))
        ) {
            // The background comes after statusBarsPadding, so the sheet colour starts below the
            // status bar and the dimmed backdrop shows in that strip.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .statusBarsPadding()
                        .background(
                            color = BrewTheme.colors.sheetBackground,
                            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                        )
            ) {
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(
                                start = 12.dp,
                                top = 16.dp,
                                end = 12.dp
                            ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 48.dp touch target clipped to a circle so the click ripple is round, pushed
                    // to the end edge of the column.
                    Image(
                        painterResource(R.drawable.closeIcon),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .size(48.dp)
                                .clip(RoundedCornerShape(48.dp))
                                .clickable { dismissClick() }
                                .align(Alignment.End),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(AppColors.palette35)
                    )
                    // The date is lowercased with a fixed English locale before it goes into the
                    // title, for example "Monday" becomes "monday". The validation error is passed
                    // by position as the third argument.
                    BottomSheetContent(
                        title = stringResource(R.string.regenerateTitle, dateString.lowercase(Locale.ENGLISH)),
                        items = data.items,
                        data.validationError,
                        onClick = onChipClick,
                        otherInputChange = otherInputChange
                    )
                }

                // Placed after the Column in the same Box, so it draws on top of the content and
                // stays anchored at the bottom regardless of scroll.
                CTAView(
                    modifier =
                        Modifier
                            .align(Alignment.BottomCenter),
                    text = stringResource(R.string.ctaPrimaryText),
                    loadingText = stringResource(R.string.ctaSecondaryText),
                    isLoading = data.isUpdating,
                    onClick = onRegenerateClick
                )
            }
        }
        // Shown only while the UI data carries a conflict. Its dismiss and edit-preferences
        // actions go straight to the caller's lambdas.
        data.conflictErrorUI?.let { conflictError ->
            ConflictErrorBottomSheetScreen(
                title = conflictError.title,
                errorMsg = conflictError.message,

                dismissClick = onConflictDismissClick,
                editPreferencesClick = onConflictEditPreferencesClick
            )
        }
    }
}
