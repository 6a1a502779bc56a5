/*
 * Hosts the returning-user flow as a Compose navigation graph inside an activity. Before content
 * is set, the activity registers on the event bus and switches the view model to returning-user
 * mode. It reads variant, user type and flow from its arguments for an analytics call on entry,
 * and it reloads welcome data on each resume. ReturningUserScreen starts at the welcome sheet, and
 * each step asks the view model for the next route, finishing the activity when none comes back.
 * Any JourneyScreenResponse posted on the bus closes the activity.
 */
package com.obvivio.returninguser.presentation

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.obvivio.base.utils.DeeplinkHandler
import com.obvivio.base.utils.EventBusHelper
import app.journey.JourneyScreenResponse
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import welcomeback.WelcomeBackAnalytics
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.obvivio.returninguser.presentation.screens.BookConsultationScreen
import com.obvivio.returninguser.presentation.screens.QuizCompleteScreen
import com.obvivio.returninguser.presentation.screens.ReLoginWelcomeScreen
import com.obvivio.returninguser.presentation.screens.ReturningUserQuizSheet
import com.obvivio.returninguser.presentation.screens.ReturningUserWelcomeSheet
import com.obvivio.returninguser.presentation.screens.ThankRedirectionScreen

class ReturningUserActivity : ReturningUserBaseActivity() {
    /**
     * The single view model is shared by every screen in the graph, so state set on one screen is
     * visible to the next.
     */
    private val viewModel: ReturningUserViewModel by viewModels()
    /**
     * These three fields are filled by extractArguments and read only by the analytics call in
     * onEntered; each stays null when its key is absent.
     */
    private var variant: String? = null
    private var userType: String? = null
    private var returningUserFlow: String? = null

    @Composable
    override fun Content() {
        ReturningUserTheme {
            ReturningUserScreen(
                viewModel,
                { closeActivity(this) },
                { deeplink -> openDeeplink(this, deeplink) }
            )
        }
    }

    override fun shouldSetContent(): Boolean {
        // Registering before super.shouldSetContent means the bus subscriber is active from the
        // start of the flow; onDestroy removes it.
        EventBusHelper.register(this)
        // The view model is switched to returning-user mode before super.shouldSetContent, ahead
        // of the screen content.
        viewModel.switchToReturningUser()
        return super.shouldSetContent()
    }

    override fun onEntered() {
        super.onEntered()
        WelcomeBackAnalytics.trackReturningUserFlow(variant, userType, returningUserFlow)
    }

    /**
     * Passing null as the default keeps a missing key as null rather than substituting a value.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        variant = arguments.getString("variant", null)
        userType = arguments.getString("user_type", null)
        returningUserFlow = arguments.getString("returning_user_flow", null)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching an activity that is
        // being torn down.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN thread mode delivers the event on the main thread whatever thread posted it. The
     * event's contents are ignored, and any JourneyScreenResponse simply finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: JourneyScreenResponse) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first start and the return from an opened
        // deeplink, so the welcome data is refreshed each time.
        viewModel.reloadWelcomeData()
    }

    companion object {
        private fun closeActivity(activity: Activity) {
            activity.finish()
        }

        /**
         * The raw deeplink string goes to DeeplinkHandler with this activity as the context; this
         * method does not finish the activity.
         */
        private fun openDeeplink(activity: Activity, deeplink: String) {
            val component = DeeplinkHandler
            component.handleDeeplink(activity, deeplink, null)
        }
    }
}

@Composable
fun ReturningUserScreen(
    viewModel: ReturningUserViewModel,
    onFinish: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    // The controller is remembered across recompositions, so the back stack survives redraws.
    val navController = rememberNavController()
    val context = LocalContext.current

    // Keyed on Unit, the collection starts once when the screen enters composition and is
    // cancelled when it leaves. Each event goes to ToastMessageCollector with the current context.
    LaunchedEffect(Unit) {
        viewModel.observeEvents().collect(ToastMessageCollector(context))
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Transparent)) {
        // System back closes the whole flow instead of popping to the previous route.
        BackHandler { onFinish() }

        NavHost(
            navController = navController,
            startDestination = "welcome_sheet",
            modifier = Modifier.fillMaxSize(),
        ) {
            composable("welcome_sheet") {
                ReturningUserWelcomeSheet(
                    viewModel = viewModel,
                    onCloseClick = onFinish,
                    onContinueClick = {
                        viewModel.getNextScreenFor("welcome_sheet")?.let {
                            navController.navigate(it)
                        } ?: onFinish()
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
            composable("quiz") {
                // Closing records the quiz stack size before finishing. Each selection is handed
                // to the view model with its direction, and quiz_complete is pushed only when
                // isLastQuiz is false.
                ReturningUserQuizSheet(
                    quizOptions = viewModel.getQuizList(),
                    onClose = {
                        viewModel.trackQuizStackSize()
                        onFinish()
                    },
                    onOptionSelected = { quizOption, direction, isLastQuiz ->
                        viewModel.onQuizOptionSelected(quizOption, direction)
                        if (!isLastQuiz) navController.navigate("quiz_complete")
                    },
                    modifier = Modifier.fillMaxSize(),
                )

            }
            composable("quiz_complete") {
                QuizCompleteScreen(
                    onComplete = {
                        viewModel.getNextScreenFor("quiz")?.let {
                            navController.navigate(it)
                        } ?: onFinish()
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Routes come from the screen itself. A redirection deeplink is percent-encoded into
            // the query, so "a?b=c&d" becomes "a%3Fb%3Dc%26d" and its ?, = and & survive as a
            // single argument.
            composable("profile_collection") {
                ReLoginWelcomeScreen(
                    viewModel = viewModel,
                    showHeader = true,
                    onCloseClick = onFinish,
                    onNextDestination = { route ->
                        navController.navigate(route)
                    },
                    onRedirectionDeeplinkClick = { deeplink ->
                        navController.navigate("thank_redirection?deeplink=${Uri.encode(deeplink)}")
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Deeplinks from this screen go straight to onNavigate without the thank-you step, and
            // the activity stays open.
            composable("book_consultation") {
                BookConsultationScreen(
                    viewModel = viewModel,
                    closeScreen = onFinish,
                    onDeeplinkClick = onNavigate,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // The navigation library decodes the query argument before it is read. The link is
            // therefore opened in its original form, and only then does the activity finish.
            composable(
                "thank_redirection?deeplink={deeplink}",
                arguments = listOf(navArgument("deeplink") { type = NavType.StringType }),
            ) { backStackEntry ->
                ThankRedirectionScreen(
                    onAnimationFinish = {
                        val deeplink = backStackEntry.arguments?.getString("deeplink") ?: ""
                        onNavigate(deeplink)
                        onFinish()
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}
