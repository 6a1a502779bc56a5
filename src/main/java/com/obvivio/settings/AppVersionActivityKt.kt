/*
 * Renders a settings screen that shows app build details, database versions and a debug entry,
 * with loading and error fallbacks. Calls pass from the public AppVersionScreen through the
 * scaffold layers into a top bar with a dropdown menu and a body. The body chooses what to draw
 * from the nullable data and the showMessage flag. Menu state, data and the error flag all come
 * from the caller, and every user action is sent back through a callback, so the screen remembers
 * only a scroll state and an interaction source. The plain formatting functions at the end build
 * the displayed strings from AppVersionData and string resources.
 */
package com.obvivio.settings

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.DropdownMenu
import com.obvivio.brew.DropdownMenuItem
import com.obvivio.brew.ProgressIndicator
import com.obvivio.brew.IconButton
import com.obvivio.brew.LocalTextStyle
import com.obvivio.brew.text
import com.obvivio.settings.ui.SettingsScaffold
import app.info.AppVersionData
import ui.sizes.GapSizes
import java.util.Locale
import com.obvivio.basic.R

/**
 * Stacks four sections, each followed by a divider: the app name, the selectable build info (a tap
 * calls onInfoClick), the database versions and a debug row. A plain click on the debug row calls
 * onInfoLongClick.
 */
@Composable
private fun AppVersionInfo(data: AppVersionData, onInfoClick: () -> Unit, onInfoLongClick: () -> Unit) {
    val context = LocalContext.current
    text(data.appName, Modifier.padding(GapSizes.size16))

    // The interaction source is remembered so the same instance is kept across recompositions.
    // With indication = null the tap shows no visual feedback. The clickable modifier sits on the
    // SelectionContainer, so its text can still be selected.
    val source = remember { MutableInteractionSource() }
    SelectionContainer(Modifier.clickable(source, indication = null, onClick = onInfoClick)) {
        AppVersionInfoDetails(context = context, data = data)
    }
    AppDivider(Modifier.fillMaxWidth())

    val infoVersionText = stringResource(R.string.databaseVersionsTitle)
    // Both detail lines end with the same data.isFullDb value. They are rebuilt from resources on
    // every recomposition.
    val infoVersionDetails = formatVersionDetail(context, data)
    val infoUserDetails = formatUserDetail(context, data)
    Column(Modifier.fillMaxWidth().padding(GapSizes.size16), verticalArrangement = Arrangement.spacedBy(GapSizes.size8), horizontalAlignment = Alignment.Start) {
        text(infoVersionText)
        text(infoVersionDetails)
        text(infoUserDetails)
    }

    AppDivider(Modifier.fillMaxWidth())

    val infoDebugText = stringResource(R.string.debugInfoTitle)
    val infoDebugDetails = stringResource(R.string.debugInfoDescription)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onInfoLongClick)
            .padding(GapSizes.size16),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
        horizontalAlignment = Alignment.Start
    ) {
        text(infoDebugText)
        text(infoDebugDetails)
    }

    AppDivider(Modifier.fillMaxWidth())
}

/**
 * Draws the four-line string from formatBuildInfo as a single text. It pads only the sides and
 * bottom because the app name above already supplies padding.
 */
@Composable
private fun AppVersionInfoDetails(context: Context, data: AppVersionData) {
    val info = formatBuildInfo(context, data)
    text(
        text = info,
        modifier = Modifier.fillMaxWidth().padding(horizontal = GapSizes.size16).padding(bottom = GapSizes.size16)
    )
}


/**
 * Wraps the whole screen in AppScaffold and forwards every argument unchanged.
 */
@Composable
private fun AppVersionScreenContent(
    activity: ComponentActivity,
    data: AppVersionData?,
    menuExpanded: Boolean,
    showMessage: Boolean,
    onMenuClick: () -> Unit,
    onInfoClick: () -> Unit,
    onInfoLongClick: () -> Unit,
    onFirstItemClick: () -> Unit,
    onSecondItemClick: () -> Unit,
    onBackClick: () -> Unit
) {
    AppScaffold {
        AppVersionScaffoldContent(
            activity = activity,
            onBackClick = onBackClick,
            onMenuClick = onMenuClick,
            menuExpanded = menuExpanded,
            onFirstItemClick = onFirstItemClick,
            onSecondItemClick = onSecondItemClick,
            data = data,
            showMessage = showMessage,
            onInfoClick = onInfoClick,
            onInfoLongClick = onInfoLongClick
        )
    }
}

/**
 * SettingsScaffold is called as an extension on the activity. The top bar actions and the body are
 * passed as composable lambdas, so they are composed inside the scaffold's own scopes.
 */
@Composable
private fun AppVersionScaffoldContent(
    activity: ComponentActivity,
    onBackClick: () -> Unit,
    onMenuClick: () -> Unit,
    menuExpanded: Boolean,
    onFirstItemClick: () -> Unit,
    onSecondItemClick: () -> Unit,
    data: AppVersionData?,
    showMessage: Boolean,
    onInfoClick: () ->Unit,
    onInfoLongClick: () ->Unit
) {
    activity.SettingsScaffold(
        title = stringResource(R.string.appVersionTitle),
        onNavigationClick = onBackClick,
        topBarActions = { AppVersionTopBarActions(onMenuClick, menuExpanded, onFirstItemClick, onSecondItemClick) },
        content = { AppVersionBody(data, showMessage, onInfoClick, onInfoLongClick) }
    )
}

@Composable
private fun RowScope.AppVersionTopBarActions(
    onMenuClick: () -> Unit,
    menuExpanded: Boolean,
    onFirstItemClick: () -> Unit,
    onSecondItemClick: () -> Unit
) {
    // The icon content comes from AppVersionComposables. A click only reports onMenuClick, and the
    // caller decides whether menuExpanded changes.
    IconButton(onMenuClick, content = AppVersionComposables.iconLambda)
    // The menu is dismissed through the same callback that toggles it
    DropdownMenu(menuExpanded, onMenuClick) { AppVersionMenuItems(onFirstItemClick, onSecondItemClick) }
}

/**
 * Two items with a divider between them. The labels also come from AppVersionComposables.
 */
@Composable
private fun ColumnScope.AppVersionMenuItems(onFirstItemClick: () -> Unit, onSecondItemClick: () -> Unit) {
    DropdownMenuItem(onFirstItemClick, content = AppVersionComposables.firstItemLabel)
    AppDivider(Modifier.fillMaxWidth())
    DropdownMenuItem(onSecondItemClick, content = AppVersionComposables.secondItemLabel)
}
@Composable
private fun BoxScope.AppVersionBody(
    data: AppVersionData?,
    showMessage: Boolean,
    onInfoClick: () -> Unit,
    onInfoLongClick: () -> Unit
) {
    // Non-null data always wins over showMessage, so the error text appears only while data is
    // null. For example, data = null with showMessage = false shows the spinner, and showMessage =
    // true shows the error.
    if (data != null) Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Supplies the body typography as LocalTextStyle for everything composed inside the info
        // column.
        CompositionLocalProvider(LocalTextStyle provides BrewTheme.typography.body) {
            AppVersionBodyContent(data, onInfoClick, onInfoLongClick)
        }
    } else if (showMessage) {
        // Modifier.align is available here only because AppVersionBody is a BoxScope extension.
        // The error text and the spinner are both centred in the scaffold's content box.
        text(text = stringResource(R.string.errorMessage), modifier = Modifier.align(Alignment.Center).padding(GapSizes.size16))
    } else {
        ProgressIndicator(Modifier.align(Alignment.Center))
    }
}

@Composable
private fun AppVersionBodyContent(
    data: AppVersionData,
    onInfoClick: () -> Unit,
    onInfoLongClick: () -> Unit
) {
    AppVersionInfo(data, onInfoClick, onInfoLongClick)
}

/**
 * The public entry point, which forwards its arguments as named parameters. A caller that holds
 * state can show the loading state by passing data = null and showMessage = false.
 */
@Composable
fun AppVersionScreen(
    activity: ComponentActivity,
    data: AppVersionData?,
    menuExpanded: Boolean,
    showMessage: Boolean,
    onMenuClick: () -> Unit,
    onInfoClick: () -> Unit,
    onInfoLongClick: () -> Unit,
    onFirstItemClick: () -> Unit,
    onSecondItemClick: () -> Unit,
    onBackClick: () -> Unit
) {
    AppVersionScreenContent(
        activity = activity,
        data = data,
        menuExpanded = menuExpanded,
        showMessage = showMessage,
        onMenuClick = onMenuClick,
        onInfoClick = onInfoClick,
        onInfoLongClick = onInfoLongClick,
        onFirstItemClick = onFirstItemClick,
        onSecondItemClick = onSecondItemClick,
        onBackClick = onBackClick
    )
}

// Lines: version, build code, user id, build timestamp
private fun formatBuildInfo(context: Context, data: AppVersionData): String {
    // Only the user id line is formatted with Locale.ENGLISH and %d, so its digits stay ASCII; the
    // other lines use the default locale. %d needs data.userId to be an integer type, or
    // String.format throws. For example, userId 42 gives "User Id: 42". The appVersionFormat
    // resource is expected to take one argument.
    return String.format(
        "%s\n%s\n%s\n%s",
        String.format(context.getString(R.string.appVersionFormat), data.appVersionName),
        String.format("Code: %s", data.appVersionCode),
        String.format(Locale.ENGLISH, "User Id: %d", data.userId),
        String.format("Build Timestamp: %s", context.getString(R.string.buildTimestamp)),
    )
}

private fun formatVersionDetail(context: Context, data: AppVersionData): String {
    // Produces "label: version, flag". For example, a label "Food DB", version 12 and isFullDb
    // true give "Food DB: 12, true", because %s prints the Boolean as true or false.
    return String.format(
        "%s: %s, %s",
        context.getString(R.string.foodDbVersionLabel),
        data.foodDbVersion,
        data.isFullDb
    )
}

/**
 * Same shape as formatVersionDetail but uses the workout label and version, and appends the same
 * isFullDb flag.
 */
private fun formatUserDetail(context: Context, data: AppVersionData): String {
    return String.format(
        "%s: %s, %s",
        context.getString(R.string.workoutDbVersionLabel),
        data.workoutDbVersion,
        data.isFullDb
    )
}
