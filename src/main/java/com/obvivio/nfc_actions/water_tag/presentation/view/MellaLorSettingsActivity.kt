/*
 * Runs the water-tag setup screen in Compose: it loads the tag configuration, shows a loading,
 * error or settings view, and sends the user's tag name and count to the view model as a sync
 * request. Loading starts in shouldSetContent, and configState picks which view AnimatedContent
 * shows. SettingsScreen reads and writes the view model's tagName, postBody and count through its
 * child items. submitSettings checks the input and calls syncTagsData. Content watches the syncing
 * state, and on success it caches the result, opens the save screen and finishes. tagId, taken
 * from the launch arguments, decides whether an existing tag is being edited or a new one is set
 * up.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.core.content.ContextCompat
import com.obvivio.base.AppLogger as LogUtils
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.base_compose.components.SquareProgressDialog
import com.obvivio.nfc_actions.tag_actions.data.model.CalviTraSettingsDataItem
import com.obvivio.nfc_actions.tag_actions.data.model.HmeTagsEnum
import configstate.ConfigState
import dagger.hilt.android.AndroidEntryPoint
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.NoSpacing
import ui.sizes.StrokeWidths
import com.obvivio.base_compose.VerticalSpacer
import app.mellalor.components.InfoCardItem
import app.mellalor.components.ModifyTagValueItem as ModifyTagValue
import app.mellalor.components.TagCard
import app.mellalor.components.TitleAndSubtitleItem as TitleAndSubtitle
import app.theme3.ExtendedColors
import app.theme3.AppFonts.bodyFontFamily
import app.theme3.color14
import app.theme3.AppFonts.titleFontFamily
import analytics3.AnalyticsTracker
import mellalor.MellaLorDimens
import watertagviewmodel.MellaLorViewModel

/**
 * Hilt-injected activity whose state lives in the view model, apart from tagId, which holds the
 * launch argument. Most branches in the screen and in submitSettings depend on that argument.
 */
@AndroidEntryPoint
class MellaLorSettingsActivity : MellaLorSettingsActivityBase() {

    /**
     * Provided through viewModels(), so the same view model instance lasts across configuration
     * changes for the life of this activity.
     */
    private val viewModel: MellaLorViewModel by viewModels()
    /**
     * Stays null until extractArguments runs. hasTagId treats both null and empty as "no tag",
     * which selects the new-tag flow.
     */
    private var tagId: String? = null

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    override fun Content() {
        MellaLorTheme {
            // The top bar title and the animated content both read this one value, so they show
            // the same config state in a given composition.
            val configState = viewModel.configState.value

            // The title uses the tag name from the MellaLor config. It falls back to
            // home_card_title when that name is null or the state is anything other than MellaLor.
            Scaffold(
                scaffoldState = rememberScaffoldState(),
                topBar = {
                    TopAppBar(
                        title = {
                            Text(
                                text = when (configState) {
                                    is ConfigState.MellaLor -> (configState.config as CalviTraSettingsDataItem.MellaLorSettings).settings.data.tagName
                                        ?: stringResource(R.string.home_card_title)
                                    else -> stringResource(R.string.home_card_title)
                                },
                                color = ExtendedColors.textPrimary,
                                fontSize = FontSizes.Title.large,
                                fontFamily = titleFontFamily
                            )
                        },
                        navigationIcon = {
                            IconButton(onClick = { finish() }) {
                                // The back arrow just finishes the activity. The icon has an empty
                                // content description.
                                Icon(
                                    imageVector = Icons.Filled.ArrowBack,
                                    contentDescription = ""
                                )
                            }
                        },
                        backgroundColor = MaterialTheme.colors.background,
                        elevation = NoSpacing.size0,
                    )
                },
                content = { paddingValues ->
                    val transition = updateTransition(configState, label = "MellaLorSettingsScreen")
                    transition.AnimatedContent(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        contentKey = { it.type }
                    ) { baseState ->
                        when (baseState) {
                            is ConfigState.Loading -> LoadingScreen(Modifier.fillMaxSize())
                            is ConfigState.MellaLor -> {
                                // The cast assumes a MellaLor config state always carries
                                // MellaLorSettings; any other CalviTraSettingsDataItem subtype
                                // throws ClassCastException here.
                                val config = (baseState.config as CalviTraSettingsDataItem.MellaLorSettings).settings.data
                                // header, subHeader, info and glass may each be null. Every
                                // SettingsScreen argument below falls back to a string resource or
                                // a default, except tagNameLabel and countLabel, which stay
                                // nullable.
                                val header = config.header
                                val subHeader = config.subHeader
                                val info = config.info
                                val glass = config.glass
                                // The config fields map across sections: the subHeader title
                                // becomes tagNameHint and its subtitle becomes sectionTitle. When
                                // glass is missing, totalCount defaults to 1 and maxCount to 250.
                                SettingsScreen(
                                    title = header?.title ?: stringResource(R.string.title),
                                    subtitle = header?.subtitle ?: "",
                                    tagNameLabel = glass?.title,
                                    tagNameHint = subHeader?.title ?: stringResource(R.string.set_up_tag_name_title),
                                    sectionTitle = subHeader?.subtitle ?: stringResource(R.string.set_up_tag_name_hint),
                                    sectionSubtitle = info?.title ?: stringResource(R.string.water_glass_label),
                                    countLabel = info?.subtitle,
                                    countValue = glass?.unit ?: stringResource(R.string.water_glass_tracker),
                                    finishLabel = config.ctaText ?: stringResource(R.string.cta_finish_setup),
                                    totalCount = glass?.count ?: 1,
                                    maxCount = glass?.quantity ?: 250,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .verticalScroll(rememberScrollState())
                                )
                            }

                            is ConfigState.Error -> {
                                // Retry logs a click and runs the same fetch that shouldSetContent
                                // started, which moves the state back through whatever the view
                                // model emits.
                                ErrorScreen(
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    onRetry = { retryFetch() }
                                )

                                // This toast is raised once each time the Error state is entered,
                                // not on every recomposition. Any exception from showing it is
                                // reported rather than allowed to break the screen.
                                LaunchedEffect(baseState) {
                                    try {
                                        Toast.makeText(
                                            this@MellaLorSettingsActivity,
                                            R.string.server_error_waiting,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // Toasts raised off the main thread are logged for debugging
                                        if (Looper.myLooper() != Looper.getMainLooper()) {
                                            LogUtils.d("debug-toast", "Toast on non UI Thread")
                                        }
                                    } catch (e: Exception) {
                                        CrashReporter.recordException(e, true)
                                    }
                                }
                            }
                        }
                    }
                }
            )

            // This is evaluated outside the Scaffold, so the sync progress dialog draws over any
            // of the three config views.
            when (val syncingState = viewModel.syncing.value) {
                is UiState.Loading -> {
                    // The progress dialog appears only while the sync is loading and the view
                    // model's configStateFlow value is true. Otherwise the loading state shows
                    // nothing extra.
                    val isConfigLoading = viewModel.configStateFlow.value
                    if (isConfigLoading) {
                        SquareProgressDialog()
                    }
                }

                is UiState.Success -> {
                    val postBody = syncingState.data
                    LaunchedEffect(syncingState) {
                        // This expects the response's data list to have at least one entry. Only
                        // the first entry's tagId is used, both here and for the cache key.
                        val currentTagId = postBody.data[0].tagId
                        LogUtils.d("nfc_tag", "obTagId: $tagId $postBody currentTagId: $currentTagId")
                        // The result is cached under the current tag name before the save screen
                        // starts, so it is stored before this activity finishes.
                        viewModel.saveTypeToTagDataInCache(
                            viewModel.tagName.value,
                            postBody.data[0].tagId,
                            postBody
                        )

                        // This runs once per Success state, so the start and finish do not repeat
                        // on later recompositions.
                        MellaLorSaveSettingsActivity.start(this@MellaLorSettingsActivity, viewModel.count().intValue)
                        // Finishing removes this activity from the back stack, so going back from
                        // the save screen does not return here.
                        finish()
                    }
                }

                is UiState.Error -> {
                    // Shown once per sync Error state, not on each recomposition.
                    LaunchedEffect(syncingState) {
                        // A sync error leaves the settings screen as it was, so the user can
                        // submit again after the toast.
                        showErrorToast()
                    }
                }
            }
        }
    }

    /**
     * Sets the status bar color and starts the config fetch before handing the return value to the
     * base class. The fetch starts on every call to this method.
     */
    override fun shouldSetContent(): Boolean {
        val statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        window.statusBarColor = statusBarColor
        // The request list holds only the water-tag value, and the same enum is passed as the tag
        // type.
        viewModel.fetchTagConfigData(listOf(HmeTagsEnum.WATER_TAG.tagValue), HmeTagsEnum.WATER_TAG)

        return super.shouldSetContent()
    }

    /**
     * The base class handles its own arguments first, then tagId is read from the "tag_id" key. If
     * the key is missing, tagId is null.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        tagId = arguments.getString("tag_id")
    }

    @Composable
    private fun ErrorScreen(
        modifier: Modifier,
        onRetry: () -> Unit,
    ) {
        // The screen event is sent once each time the error screen is shown, not on each
        // recomposition; the same holds for the setup screen event.
        LaunchedEffect(Unit) {
            AnalyticsTracker.sendScreenEvent("water_tag", "water_tag_error_screen")
        }
        // The error text and retry button are centered both ways with an 8-size gap between them.
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size8, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.server_error),
                fontSize = FontSizes.body,
                fontFamily = bodyFontFamily,
                textAlign = TextAlign.Center
            )

            Button(
                onClick = onRetry,
            ) {
                Text(
                    text = stringResource(R.string.retry)
                )
            }
        }
    }

    /**
     * Sends the retry analytics event, then repeats the exact fetch from shouldSetContent.
     */
    private fun retryFetch() {
        AnalyticsTracker.sendUserAction(
            "water_tag",
            "water_tag_retry_click"
        )
        viewModel.fetchTagConfigData(listOf(HmeTagsEnum.WATER_TAG.tagValue), HmeTagsEnum.WATER_TAG)
    }

    /**
     * Lays out the setup form. All text arrives as arguments from Content, while live values such
     * as the count, tag name and enablement flags are read from the view model on each
     * composition.
     */
    @Composable
    private fun SettingsScreen(
        title: String,
        subtitle: String,
        tagNameLabel: String?,
        tagNameHint: String,

        sectionTitle: String,
        sectionSubtitle: String,
        countLabel: String?,
        countValue: String,
        finishLabel: String,

        totalCount: Int,
        maxCount: Int,
        modifier: Modifier,
    ) {
        // Sent once per composition of this screen, keyed on Unit.
        LaunchedEffect(Unit) {
            AnalyticsTracker.sendScreenEvent("water_tag", "water_tag_set_up_screen")
        }

        // Builds the two-line info text: sectionSubtitle and a newline in extraColor06, then
        // x_out_of_y in the primary color, formatted with totalCount, maxCount and countValue.
        // With the defaults that is 1, 250 and the water_glass_tracker string.
        val buttonText = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = ExtendedColors.extraColor06,
                )
            ) {
                append(sectionSubtitle)
                append("\n")
            }

            withStyle(
                SpanStyle(
                    color = MaterialTheme.colors.primary,
                )
            ) {
                append(
                    stringResource(
                        R.string.x_out_of_y,
                        totalCount,
                        maxCount,
                        countValue,
                    )
                )
            }
        }

        // In the new-tag flow the screen needs existing postBody entries. Without them the
        // activity is finished during composition.
        if (!hasTagId() && viewModel.postBody.isEmpty()) {
            finish()
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            Divider(
                modifier = Modifier
                    .height(StrokeWidths.size1)
                    .fillMaxWidth(),
                color = ExtendedColors.extraColor12,
            )

            VerticalSpacer(GapSizes.topSpacing)

            TitleAndSubtitle(
                title,
                Modifier.padding(start = GapSizes.size20, end = GapSizes.size20),
                subtitle
            )

            VerticalSpacer(GapSizes.size20)

            // When editing an existing tag, the card gets an empty name. In the new-tag flow it
            // gets the view model's current tagName.
            val tagName = if (hasTagId()) "" else viewModel.tagName.value
            // toList passes the card a new list built from postBody. The card reports edits back
            // through setCurrentTagName and updateCurrentTagValues, and hasTagId tells it which
            // mode it is in.
            TagCard(
                tagNameLabel,
                tagName,
                viewModel.postBody.toList(),
                Modifier
                    .padding(start = GapSizes.size20, end = GapSizes.size20)
                    .heightIn(min = ImageSizes.size48),
                hasTagId(),
                viewModel::setCurrentTagName,
                viewModel::updateCurrentTagValues
            )

            VerticalSpacer(ImageSizes.cardSpacing)

            TitleAndSubtitle(
                tagNameHint,
                Modifier.padding(start = GapSizes.size20),
                sectionTitle
            )

            VerticalSpacer(LayoutSizes.sectionSpacing)

            // The view model decides whether each button is enabled, based on its own count state.
            val isDecrementEnabled = viewModel.isDecrementEnabled()
            val isIncrementEnabled = viewModel.isIncrementEnabled()
            // maxCount / totalCount is integer division; a totalCount of zero is divided as 1,
            // like the fallback used when glass or its count is absent. With the
            // defaults, 250 / 1 gives 250 per step; a count of 2 over 250 gives 125.
            ModifyTagValue(
                viewModel.count().intValue,
                viewModel.getTagValueText(if (totalCount == 0) maxCount else maxCount / totalCount),
                { viewModel.incrementCount() },
                { viewModel.decrementCount() },
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = GapSizes.size20, end = GapSizes.size20),
                isIncrementEnabled,
                isDecrementEnabled
            )

            VerticalSpacer(GapSizes.size20)

            // The fixed-height info card shows countLabel, which may be null, above the two-line
            // buttonText.
            InfoCardItem(
                countLabel,
                buttonText,
                Modifier
                    .padding(start = GapSizes.size20, end = GapSizes.size20)
                    .fillMaxWidth()
                    .height(MellaLorDimens.infoCardHeight)
            )

            Spacer(modifier = Modifier.weight(1f))

            // Finish is enabled in edit mode once the tag name is non-empty. In the new-tag flow
            // it follows the view model's canFinishSetup.
            val isFinishEnabled = if (hasTagId()) {
                viewModel.tagName.value.isNotEmpty()
            } else {
                viewModel.canFinishSetup.value
            }

            FinishSetUpButtonItem(
                text = finishLabel,
                enabled = isFinishEnabled,
                onClick = { submitSettings() },
                modifier = Modifier
                    .height(ImageSizes.buttonHeight)
                    .fillMaxWidth()
                    .padding(start = GapSizes.size20, end = GapSizes.size20)
            )

            VerticalSpacer(GapSizes.bottomSpacing)
        }
    }

    /**
     * A flat button with 8-size rounded corners in the primary colors. When disabled, its content
     * uses color14.
     */
    @Composable
    private fun FinishSetUpButtonItem(
        text: String,
        enabled: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        val shape = RoundedCornerShape(GapSizes.size8)
        val colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.primary,
            contentColor = MaterialTheme.colors.onPrimary,
            disabledContentColor = color14,
        )
        val elevation = ButtonDefaults.elevation(NoSpacing.size0)

        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            elevation = elevation,
            shape = shape,
            colors = colors,
        ) {
            Text(
                text = text,
                fontSize = FontSizes.button,
                fontFamily = titleFontFamily
            )
        }
    }

    @Composable
    private fun LoadingScreen(modifier: Modifier) {
        // The loading dialog can be cancelled. Dismissing it finishes the activity instead of
        // leaving a blank screen.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = modifier,
        ) {
            SquareProgressDialog(cancelable = true, onDismissRequest = { finish() })
        }
    }

    /**
     * Null and empty strings both count as no tag id.
     */
    private fun hasTagId(): Boolean = !tagId.isNullOrEmpty()

    companion object {

        // Launches the activity using the intent from createIntent.
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        // The intent carries no extras, so no "tag_id" is passed through it.
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, MellaLorSettingsActivity::class.java)
            return intent
        }
    }

    /**
     * Checks run in order and stop at the first failure: an empty tag name, then no network, then
     * edit mode with the cache enabled. Each failure shows a toast and returns. Only if all checks
     * pass is a post body built and synced.
     */
    private fun submitSettings() {
        AnalyticsTracker.sendUserAction(
            "water_tag",
            "set_up_done_cta"
        )

        // Returning inside both try and catch means a failure to show the toast still stops the
        // submit.
        if (viewModel.tagName.value.isEmpty()) {
            try {
                Toast.makeText(this, R.string.invalid_tag_name, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    LogUtils.d("debug-toast", "Toast on non UI Thread")
                }
                return
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)

                return
            }
        }

        // The no-network branch returns after its try/catch. The cache branch that follows applies
        // only in edit mode and blocks submission while isCacheEnabled is true.
        if (!BaseUtils.isNetworkAvailable()) {
            try {
                Toast.makeText(this, StringResourceIds.no_intenet, Toast.LENGTH_SHORT)
                    .show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    LogUtils.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }

            return
        } else if (hasTagId() && viewModel.isCacheEnabled()) {
            try {
                Toast.makeText(this, R.string.cache_time_err_str, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    LogUtils.d("debug-toast", "Toast on non UI Thread")
                }
                return
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)

                return
            }
        }

        // The view model's Gson instance is passed to buildPostBody to serialize the tag data.
        val gson = viewModel.getGson()

        // Edit mode posts under the launch tagId, and the new-tag flow uses tagNameFlow's value. A
        // null id leaves postData null, so nothing is synced.
        val id = if (hasTagId()) tagId else viewModel.tagNameFlow.value
        val postData = id?.let {
            viewModel.buildPostBody(
                it,
                viewModel.tagName.value,
                gson,
                HmeTagsEnum.WATER_TAG
            )
        }

        // The result is not returned here. It arrives later through viewModel.syncing, which
        // Content handles.
        if (postData != null) {
            viewModel.syncTagsData(postData)
        }
        LogUtils.d("nfc_tag", "postBody in Activity: $postData")
    }

    /**
     * Shows the shared common error string. Any exception is reported to CrashReporter rather than
     * thrown.
     */
    private fun showErrorToast() {
        val message = StringResourceIds.error_common
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                LogUtils.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
    }
}
