package com.obvivio.returninguser.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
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

@Composable
private fun ReInstallUserScreen(
    model: ReturningUserViewModel,
    onExit: () -> Unit,
    onDeeplink: (deeplink: String) -> Unit
) {
    val navController = rememberNavController()
    val context = LocalContext.current
    // Shared by every destination; status bar padding is applied here rather than per screen.
    val modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()

    // Keyed on Unit so the event collection starts once per composition and is cancelled when this
    // screen leaves; re-collecting on recomposition would show duplicate toasts.
    LaunchedEffect(Unit) {
        model.observeEvents().collect(ReInstallToastCollector(context))
    }

    Scaffold(content = { paddingValues ->
        BackHandler(enabled = true, onBack = onExit)
        NavHost(
            navController = navController,
            startDestination = "profile_collection",
            modifier = Modifier.padding(paddingValues = paddingValues),
            builder = {
                composable("profile_collection") {
                    // Continue navigates to whatever route the welcome screen supplies, so that
                    // route must match one registered in this NavHost.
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
                            // Declared as a string so the value read back in ThankRedirectionRoute
                            // comes out through getString.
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
    ReLoginWelcomeScreen(
        model = model,
        isReInstall = true,
        onClose = onExit,
        onContinue = { route -> navController.navigate(route) },
        onExploreMore = { nudge ->
            navController.navigate(
                "thank_redirection?deeplink=${nudge}"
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
        introScreenData = model.introScreenData,
        onAnimationComplete = { navController.navigate("quiz") },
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
    // The swipe state is remembered per quiz destination, so the button callbacks below and the
    // card stack act on the same state.
    val ixvoVioState = rememberIxvoVioState()
    QuizScreen(
        ixvoVioState = ixvoVioState,
        quizData = model.quizList,
        onOptionRemoved = model::onQuizOptionRemovedFromStack,
        onSwipeRightClicked = ixvoVioState::onSwipeRight,
        onSwipeLeftClicked = ixvoVioState::onSwipeLeft,
        onFinally = {
            model.trackQuizStackSize()
            onExit()
        },
        onSubmit = { navController.navigate("quiz_complete") },
        modifier = modifier
    )
}

@Composable
private fun QuizCompleteRoute(
    navController: NavHostController,
    modifier: Modifier
) {
    QuizCompleteScreen(
        onProceed = { navController.navigate("book_consultation") },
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
        model = model,
        onClose = onExit,
        onDeeplink = onDeeplink,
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
    ThankRedirectionScreen(
        onRedirect = {
            val deeplink = backStackEntry.arguments?.getString("deeplink") ?: ""
            onDeeplink(deeplink)
            onExit()
        },
        modifier = modifier
    )
}
