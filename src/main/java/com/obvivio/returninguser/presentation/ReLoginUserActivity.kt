/*
 * Hosts the re-login flow for returning users as a Compose navigation graph. The flow runs from
 * profile collection through quiz intro, quiz, quiz complete and consultation booking, or jumps to
 * a thank-you screen that opens a deeplink. The activity joins the event bus in shouldSetContent
 * and leaves it in onDestroy. Any JourneyScreenResponse posted there finishes it. Launch arguments
 * are read in extractArguments and only feed the analytics call in onEntered. Every screen shares
 * the one activity-scoped view model, and its data is reloaded on each resume.
 */
package com.obvivio.returninguser.presentation

import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.obvivio.base.utils.DeeplinkHandler
import com.obvivio.base.utils.EventBusHelper
import app.journey.JourneyScreenResponse
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import welcomeback.WelcomeBackAnalytics
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.obvivio.returninguser.presentation.screens.BookConsultationScreen
import com.obvivio.returninguser.presentation.screens.QuizCompleteScreen
import com.obvivio.returninguser.presentation.screens.QuizLoadingScreen
import com.obvivio.returninguser.presentation.screens.QuizScreen
import com.obvivio.returninguser.presentation.screens.ReLoginWelcomeScreen
import com.obvivio.returninguser.presentation.screens.ThankRedirectionScreen
import ixvovio.rememberIxvoVioState

class ReLoginUserActivity : ReLoginUserBaseActivity() {

    @Composable
    override fun Content() {
        ReturningUserTheme {
            // Passing method references lets the composables finish the activity or open deeplinks
            // without holding the activity itself.
            ReInstallUserScreen(
                viewModel,
                this::finishActivity,
                this::openDeeplink
            )
        }
    }

    private val viewModel: ReturningUserViewModel by viewModels()
    private var variant: String? = null
    private var userType: String? = null
    private var returningUserFlow: String? = null

    /**
     * Registration and the switch to re-login mode happen before content is set. Returning true
     * means content is always set, whatever the base class returns.
     */
    override fun shouldSetContent(): Boolean {
        super.shouldSetContent()
        EventBusHelper.register(this)
        viewModel.switchToReloginUser()
        return true
    }

    /**
     * Any of these values may be null if its launch argument was absent.
     */
    override fun onEntered() {
        super.onEntered()
        WelcomeBackAnalytics.trackReturningUserFlow(variant, userType, returningUserFlow)
    }


    /*
     * Finish the activity without any extra operation.
     */
    private fun finishActivity() = finish()

    private fun openDeeplink(deeplink: String) {
        DeeplinkHandler.handleDeeplink(this, deeplink, null)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // Absent keys leave the fields null; nothing here checks for that.
        variant = arguments.getString("variant", null)
        userType = arguments.getString("user_type", null)
        returningUserFlow = arguments.getString("returning_user_flow", null)
    }

    override fun onDestroy() {
        // Unregistering here pairs with the registration in shouldSetContent, so the bus holds no
        // reference to a destroyed activity.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so calling finish from here is allowed no matter which thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: JourneyScreenResponse) {
        // Finish this activity.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first, so returning from an opened deeplink
        // refreshes the welcome data.
        viewModel.reloadWelcomeData()
    }

    companion object
}

@Composable
private fun ReInstallUserScreen(
    model: ReturningUserViewModel,
    onExit: () -> Unit,
    onDeeplink: (deeplink: String) -> Unit
) {
    val navController = rememberNavController()
    val context = LocalContext.current
    val modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()

    // Keyed on Unit, this starts collecting once when the composable enters and is cancelled when
    // it leaves.
    LaunchedEffect(Unit) {
        model.observeEvents().collect(ReInstallToastCollector(context))
    }

    // The back handler is always enabled, so system back closes the activity from any screen
    // instead of popping the navigation stack.
    Scaffold(content = { paddingValues ->
        BackHandler(enabled = true, onBack = onExit)
        NavHost(
            navController = navController,
            startDestination = "profile_collection",
            modifier = Modifier.padding(paddingValues = paddingValues),
            builder = {
                composable("profile_collection") {
                    ProfileCollectionScreen(model, onExit, navController, modifier)
                }
                composable("quiz_intro") {
                    QuizIntroScreen(model, navController, modifier)
                }
                composable("quiz") {
                    QuizScreenRoute(
                        model = model,
                        onExit = onExit,
                        navController = navController,
                        modifier = modifier
                    )
                }
                composable("quiz_complete") {
                    QuizCompleteRoute(
                        navController = navController,
                        modifier = modifier
                    )
                }
                composable("book_consultation") {
                    BookConsultationRoute(
                        model,
                        onExit,
                        onDeeplink,
                        modifier
                    )
                }
                composable(
                    route = "thank_redirection?deeplink={deeplink}",
                    arguments = listOf(
                        navArgument("deeplink") {
                            type = NavType.StringType
                        }
                    )
                ) { backStackEntry ->
                    ThankRedirectionRoute(
                        onDeeplink = onDeeplink,
                        onExit = onExit,
                        backStackEntry = backStackEntry,
                        modifier = modifier
                    )
                }
            }
        )
    })
}

@Composable
private fun ProfileCollectionScreen(
    model: ReturningUserViewModel,
    onExit: () -> Unit,
    navController: NavHostController,
    modifier: Modifier
) {
    // Routes chosen by the welcome screen are pushed directly, so they must match the destinations
    // declared in ReInstallUserScreen.
    ReLoginWelcomeScreen(
        viewModel = model,
        showHeader = true,
        onCloseClick = onExit,
        onNextDestination = { route -> navController.navigate(route) },
        onRedirectionDeeplinkClick = { nudge ->
            navController.navigate(
                "thank_redirection?deeplink=${Uri.encode(nudge.toString())}"
            )
        },
        modifier = modifier
    )
}

@Composable
private fun QuizIntroScreen(
    model: ReturningUserViewModel,
    navController: NavHostController,
    modifier: Modifier
) {
    QuizLoadingScreen(
        config = model.getIntroScreenData(),
        onAnimationFinish = { navController.navigate("quiz") },
        modifier = modifier
    )
}

@Composable
private fun QuizScreenRoute(
    model: ReturningUserViewModel,
    onExit: () -> Unit,
    navController: NavHostController,
    modifier: Modifier
) {
    // Remembering this state once lets the agree and disagree buttons drive the same swipes as
    // gestures on the cards.
    val ixvoVioState = rememberIxvoVioState()
    QuizScreen(
        ixvoVioState = ixvoVioState,
        quizzes = model.getQuizList(),
        onQuizRemoved = model::onQuizOptionRemovedFromStack,
        onAgreeClick = ixvoVioState::onSwipeRight,
        onDisagreeClick = ixvoVioState::onSwipeLeft,
        onSkipClick = {
            model.trackQuizStackSize()
            onExit()
        },
        onQuizOver = { navController.navigate("quiz_complete") },
        modifier = modifier
    )
}

@Composable
private fun QuizCompleteRoute(
    navController: NavHostController,
    modifier: Modifier
) {
    QuizCompleteScreen(
        onComplete = { navController.navigate("book_consultation") },
        modifier = modifier
    )
}

@Composable
private fun BookConsultationRoute(
    model: ReturningUserViewModel,
    onExit: () -> Unit,
    onDeeplink: (deeplink: String) -> Unit,
    modifier: Modifier
) {
    BookConsultationScreen(
        viewModel = model,
        closeScreen = onExit,
        onDeeplinkClick = onDeeplink,
        modifier = modifier
    )
}

@Composable
private fun ThankRedirectionRoute(
    onDeeplink: (String) -> Unit,
    onExit: () -> Unit,
    backStackEntry: NavBackStackEntry,
    modifier: Modifier
) {
    // A missing deeplink argument becomes an empty string, which is still passed to onDeeplink
    // before the activity finishes.
    ThankRedirectionScreen(
        onAnimationFinish = {
            val deeplink = backStackEntry.arguments?.getString("deeplink") ?: ""
            onDeeplink(deeplink)
            onExit()
        },
        modifier = modifier
    )
}
