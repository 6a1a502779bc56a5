/*
 * Renders a landing screen with a header card that starts the health-data connection flow,
 * followed by a card of two third-party rows. onEntered checks location permission and asks the
 * view model to fetch configuration. LandingContent observes the view model's status and shows a
 * progress view, the landed content, or an error toast followed by finish(). Every title, text and
 * button label comes from the fetched config when present and otherwise falls back to a string
 * resource, so the screen renders even with a null model. Tapping Allow on the location row
 * launches a permission screen, and an OK result calls viewModel.markLoaded().
 */
package com.obvivio.integrations.presentation.activity

import android.app.Activity
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.button.HmeButton
import colors.AccentColor
import colors.BackgroundColor
import colors.OnPrimaryColor
import colors.PrimaryColor
import colors.TextSecondaryColor
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivity
import com.obvivio.integrations.presentation.viewmodel.AppsAndDevicesLandingViewModel
import app.theme3.AppFonts
import healthconfig.AppsDevicesLandingUiModel
import healthconfig.Cta
import healthconfig.LandingPageConfig
import healthconfig.ThirdPartyIntegrationItem
import com.obvivio.basic.R
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes
import app.theme4.BaseBlackTheme
import app.ui.toolbar.AppsDevicesToolbar
import com.obvivio.integrations.presentation.activity.AppsAndDevicesLandingComposables.ProgressContent
import com.obvivio.integrations.presentation.activity.AppsAndDevicesLandingComposables.TitleContent

/**
 * Content is wrapped in BaseBlackTheme(false), and each branch below wraps itself in the same
 * theme again.
 */
class AppsAndDevicesLandingActivity : ComposeBaseActivity() {
    /**
     * The view model is scoped to this activity by viewModels(), so its status LiveData and
     * fetched state are shared by every composable in this class.
     */
    private val viewModel: AppsAndDevicesLandingViewModel by viewModels()
    /**
     * Registered in a property initializer so registration happens during construction, before the
     * activity is started, as the Activity Result API requires. Only the permission screen opened
     * by requestLocationPermission uses this launcher, and its result is passed to
     * onLocationSettingsResult.
     */
    private val deeplinkLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { onLocationSettingsResult(it) }

    @Composable
    override fun Content() {
        BaseBlackTheme(false) {
            LandingContent()
        }
    }

    /**
     * Chooses what to draw from the current UiState of the view model.
     */
    @Composable
    private fun LandingContent() {
        // observeAsState starts with null until the LiveData emits, so the first frames fall
        // through to the no-op branch and draw nothing.
        val state by viewModel.getStatus().observeAsState()
        when (val uiState = state) {
            is UiState.Loading -> ShowLoadingScreen()
            is UiState.Error -> {
                // The exception is logged before the toast is attempted, so it is recorded even if
                // showing the toast throws.
                ErrorLogger.logException(uiState.exception)
                // Any exception from building or showing the toast is caught and recorded, so it
                // cannot keep finish() below from running.
                try {
                    Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                    // Only logs a debug line when this code runs off the main thread; the toast is
                    // still attempted either way.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.recordException(e, true)
                }
                // Closes the screen on any error state, whether or not the toast succeeded.
                finish()
            }

            is UiState.Success -> ShowLandingContent(uiState.data)
            else -> { /* no-op */
            }
        }
    }

    @Composable
    private fun ShowLoadingScreen() {
        BaseBlackTheme(false) {
            ProgressContent()
        }
    }

    /**
     * uiModel defaults to null, and every field read from it is null-safe, so each section falls
     * back to its string resources when no model is given.
     */
    @Composable
    private fun ShowLandingContent(uiModel: AppsDevicesLandingUiModel? = null) {
        BaseBlackTheme(false) {
            // The same opaque light-gray color is used for both the toolbar and the content box,
            // so the two read as one surface.
            val background = Color(0xFFF6F6F6)
            Scaffold(
                modifier = Modifier,
                topBar = {
                    AppsDevicesToolbar(
                        backgroundColor = background,
                        onBackClick = { finish() },
                        title = { TitleContent() },
                        elevation = 1.dp,
                    )
                },
            ) { paddingValues ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(background)
                        .padding(paddingValues),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The column scrolls vertically, so the cards stay reachable on short screens;
                    // the 40-size bottom gap keeps the last card off the screen edge.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(bottom = GapSizes.Size40),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Gets only the landingPage part of the model; a null model passes null,
                        // and the card falls back to its default strings.
                        HealthConnectSetUpCard(modifier = Modifier, config = uiModel?.landingPage)
                        Text(
                            text = stringResource(R.string.landingTitle),
                            modifier = Modifier
                                .padding(top = GapSizes.SectionGap)
                                .padding(horizontal = GapSizes.Size16),
                            color = AccentColor,
                            fontSize = FontSizes.FontSize14,
                            fontFamily = AppFonts.regular(),
                        )

                        // A missing permission flag is treated as false, so the location row shows
                        // its Allow button rather than the check icon.
                        OtherAppsCard(
                            modifier = Modifier,
                            items = uiModel?.thirdPartyIntegrations,
                            locationGranted = uiModel?.locationPermissionGranted ?: false,
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads the current location permission before fetching, so the fetched config reflects the
     * permission state at the moment the screen is entered.
     */
    override fun onEntered() {
        super.onEntered()
        val hasPermission = viewModel.hasLocationPermission(this)
        viewModel.fetchPassiveTrackingConfig(hasLocationPermission = hasPermission)
    }

    /**
     * Only RESULT_OK triggers viewModel.markLoaded(); cancelled or other results are ignored and
     * the screen keeps its current state.
     */
    private fun onLocationSettingsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.markLoaded()
        }
    }

    /**
     * A white card with no elevation and a 160 dp minimum height, so it keeps its size even when
     * the config text is short.
     */
    @Composable
    private fun HealthConnectSetUpCard(
        modifier: Modifier,
        config: LandingPageConfig?,
    ) {
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = GapSizes.Size16)
                .padding(horizontal = GapSizes.Size16)
                .defaultMinSize(minHeight = 160.dp),
            shape = RoundedCornerShape(SpacingSizes.Size16),
            backgroundColor = Color.White,
            elevation = 0.dp,
        ) {
            healthConnectSetUpCardContent(config)
        }
    }

    /**
     * Each value is taken from config.healthApp.headerCard when present, else from resources. For
     * example, a header card with a title but a null text shows the config title with the default
     * description.
     */
    @Composable
    private fun healthConnectSetUpCardContent(
        config: LandingPageConfig?,
    ) {
        // A null anywhere in config, healthApp or headerCard makes headerCard null, and both
        // fallbacks below apply.
        val headerCard = config?.healthApp?.headerCard
        val title = headerCard?.title
            ?: stringResource(R.string.healthConnectTitle)
        val text = headerCard?.text
            ?: stringResource(R.string.healthConnectDescription)

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = GapSizes.Size16, top = GapSizes.Size16),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    painter = painterResource(R.drawable.healthConnectIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(LayoutSizes.Size32)
                        .padding(2.dp),
                    tint = Color.Unspecified,
                )
                Text(
                    modifier = Modifier
                        .padding(start = GapSizes.Size12),
                    text = title,
                    color = PrimaryColor,
                    fontSize = FontSizes.FontSize16,
                    fontFamily = AppFonts.medium(),
                )
            }
            Text(
                modifier = Modifier
                    .padding(start = GapSizes.Size16, top = GapSizes.Size8),
                text = text,
                color = AccentColor,
                fontSize = FontSizes.FontSize14,
            )
            // The button always opens the connect flow; the config only changes its label, never
            // its action.
            HmeButton(
                onClick = { openHealthConnect() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = GapSizes.Size16, bottom = GapSizes.Size16)
                    .padding(horizontal = GapSizes.Size16),
            ) {
                healthConnectButtonText(headerCard?.cta)
            }
        }
    }

    /**
     * Starts HealthConnectConnectActivity with this activity as context; no result is awaited
     * here.
     */
    private fun openHealthConnect() {
        HealthConnectConnectActivity.start(this)
    }

    /**
     * Uses the CTA title when present and the connectButton resource otherwise. Unlike the
     * third-party row, the fallback is not uppercased.
     */
    @Composable
    private fun RowScope.healthConnectButtonText(cta: Cta?) {
        Text(
            text = cta?.title ?: stringResource(R.string.connectButton),
            color = OnPrimaryColor,
            fontSize = FontSizes.FontSize14,
            fontFamily = AppFonts.regular(),
        )
    }

    /**
     * Same card styling as the header card but without a minimum height, so its height follows the
     * two rows it holds.
     */
    @Composable
    private fun OtherAppsCard(
        modifier: Modifier,
        items: List<ThirdPartyIntegrationItem>?,
        locationGranted: Boolean,
    ) {
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = GapSizes.Size16)
                .padding(horizontal = GapSizes.Size16),
            shape = RoundedCornerShape(SpacingSizes.Size16),
            backgroundColor = Color.White,
            elevation = 0.dp,
        ) {
            otherAppsCardContent(items, locationGranted)
        }
    }

    @Composable
    private fun otherAppsCardContent(
        items: List<ThirdPartyIntegrationItem>?,
        locationGranted: Boolean
    ) {
        // Rows are matched by id, not by list position. Only the first match for each id is used,
        // and missing ids give null items that fall back to resource strings. For example, a list
        // holding only the "location" id leaves the second row with default texts and no deeplink.
        val locationItem = items?.firstOrNull { it.id == "location" }
        val swiggyItem = items?.firstOrNull { it.id == "swiggy" }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The two rows always render in this fixed order, with a divider between them,
            // whatever order or length the items list has.
            LocationItem(modifier = Modifier, item = locationItem, granted = locationGranted)
            Divider(
                modifier = Modifier.padding(horizontal = GapSizes.Size16),
                color = BackgroundColor,
            )
            SwiggyItem(modifier = Modifier, item = swiggyItem)
        }
    }

    /**
     * Draws the second third-party row: an icon, a title and subtext, and a tappable action label
     * on the right.
     */
    @Composable
    private fun SwiggyItem(
        modifier: Modifier,
        item: ThirdPartyIntegrationItem?,
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 62.dp)
                .padding(horizontal = GapSizes.Size16),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Loads iconUrl and shows the fallback vector when the URL is null. The black tint is
            // applied to either image.
            AsyncImage(
                imageUrl = item?.iconUrl,
                contentDescription = "swiggy",
                modifier = Modifier.size(LayoutSizes.Size24),
                colorFilter = ColorFilter.tint(Color.Black),
                fallbackVector = ImageVector.vectorResource(R.drawable.swiggyIcon)
            )
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = GapSizes.Size16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item?.title ?: stringResource(R.string.swiggyTitle),
                    color = PrimaryColor,
                    fontSize = FontSizes.FontSize14,
                    fontFamily = AppFonts.medium(),
                )
                Text(
                    text = item?.subtext ?: stringResource(R.string.swiggySubtext),
                    modifier = Modifier.padding(top = GapSizes.Size4),
                    color = AccentColor,
                    fontSize = FontSizes.FontSize12,
                    fontFamily = AppFonts.medium(),
                )
            }
            // A weighted spacer takes the remaining width and pushes the action label to the row's
            // end edge.
            Spacer(modifier = Modifier.weight(1f))
            // A CTA title from config is shown as given, and only the resource fallback is
            // uppercased. For example, a null cta gives the connectButton string in upper case.
            // The 48 dp height and 16 dp vertical padding give a larger touch target around the
            // small text.
            Text(
                text = item?.cta?.title
                    ?: stringResource(R.string.connectButton).uppercase(),
                modifier = Modifier
                    .height(48.dp)
                    .padding(vertical = 16.dp)
                    .clickable { openSwiggyDeeplink(item) },
                color = PrimaryColor,
                fontSize = FontSizes.FontSize12,
                fontFamily = AppFonts.regular(),
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * Opens the CTA deeplink through the app component holder and passes null as the last
     * argument.
     */
    private fun openSwiggyDeeplink(item: ThirdPartyIntegrationItem?) {
        val deeplink = item?.cta?.deeplink
        // A missing item, cta or deeplink only logs a message, so tapping the label then has no
        // visible effect.
        if (deeplink != null) {
            BaseApplication.AppComponentHolder.getInstance()
                .openDeepLink(this, deeplink, null)
        } else {
            ErrorLogger.logMessage("Swiggy deeplink not available")
        }
    }

    /**
     * Same layout as the other third-party row, but the end slot depends on the permission flag
     * passed in, not on the config item.
     */
    @Composable
    private fun LocationItem(
        modifier: Modifier,
        item: ThirdPartyIntegrationItem?,
        granted: Boolean,
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 62.dp)
                .padding(horizontal = GapSizes.Size16),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            AsyncImage(
                imageUrl = item?.iconUrl,
                contentDescription = "location",
                modifier = Modifier.size(LayoutSizes.Size24),
                colorFilter = ColorFilter.tint(Color.Black),
                fallbackVector = ImageVector.vectorResource(R.drawable.locationIcon)
            )
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = GapSizes.Size16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item?.title ?: stringResource(R.string.locationTitle),
                    color = PrimaryColor,
                    fontSize = FontSizes.FontSize14,
                    fontFamily = AppFonts.medium(),
                )
                Text(
                    text = item?.subtext ?: stringResource(R.string.locationSubtext),
                    modifier = Modifier.padding(top = GapSizes.Size4),
                    color = AccentColor,
                    fontSize = FontSizes.FontSize12,
                    fontFamily = AppFonts.medium(),
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // granted comes from the model's locationPermissionGranted, so the row changes only
            // after the view model emits a new state. A grant alone does not redraw it.
            if (!granted) {
                Text(
                    text = stringResource(R.string.allowButton),
                    modifier = Modifier
                        .height(48.dp)
                        .padding(vertical = 16.dp)
                        .clickable { requestLocationPermission() },
                    color = PrimaryColor,
                    fontSize = FontSizes.FontSize12,
                    fontFamily = AppFonts.regular(),
                    textAlign = TextAlign.Center,
                )
            } else {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.checkIcon),
                    contentDescription = "Allowed",
                    modifier = Modifier.size(LayoutSizes.Size24),
                    tint = TextSecondaryColor
                )
            }
        }
    }

    /**
     * Builds the permission screen's intent and launches it through the registered launcher, so
     * its result returns to onLocationSettingsResult.
     */
    private fun requestLocationPermission() {
        // 9090 is the request code handed to the permission deeplink screen
        val intent = LocationPermissionDeeplinkActivity.newIntent(
            this,
            9090
        )
        // This must use the launcher registered at construction; registering a new one at tap time
        // would be after the activity has started.
        deeplinkLauncher.launch(intent)
    }

    /**
     * The companion object is declared with no members.
     */
    companion object {
    }
}
