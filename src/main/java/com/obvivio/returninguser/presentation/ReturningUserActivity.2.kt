package com.obvivio.returninguser.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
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

@Composable
fun ReturningUserScreen(
    viewModel: ReturningUserViewModel,
    onFinish: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    val navController = rememberNavController()
    val context = LocalContext.current

    // Keyed on Unit so the event collection starts once and lives as long as this composable, not
    // restarting on recomposition.
    LaunchedEffect(Unit) {
        viewModel.observeEvents().collect(ToastMessageCollector(context))
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Transparent)) {
        // Back from any destination closes the whole flow instead of popping to the previous
        // sheet.
        BackHandler { onFinish() }

        NavHost(
            navController = navController,
            startDestination = "welcome_sheet",
            modifier = Modifier.fillMaxSize(),
        ) {
            composable("welcome_sheet") {
                ReturningUserWelcomeSheet(
                    viewModel = viewModel,
                    onClose = onFinish,
                    onContinue = {
                        viewModel.getNextScreenFor("welcome_sheet")?.let {
                            // A null next screen means the flow has nothing left to show, so the
                            // flow finishes.
                            navController.navigate(it)
                        } ?: onFinish()
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
            composable("quiz") {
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
                    onContinue = {
                        viewModel.getNextScreenFor("quiz")?.let {
                            navController.navigate(it)
                        } ?: onFinish()
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
            composable("profile_collection") {
                ReLoginWelcomeScreen(
                    viewModel = viewModel,
                    shouldHideLogo = false,
                    onClose = onFinish,
                    onNavigate = { route ->
                        navController.navigate(route)
                    },
                    onNavigateToThankRedirection = { deeplink ->
                        navController.navigate("thank_redirection?deeplink=$deeplink")
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Expert booking leaves this graph through the caller's onNavigate instead of a local
            // route.
            composable("book_consultation") {
                BookConsultationScreen(
                    viewModel = viewModel,
                    onClose = onFinish,
                    onNavigateToVelroVex = onNavigate,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            composable(
                "thank_redirection?deeplink={deeplink}",
                arguments = listOf(navArgument("deeplink") { type = NavType.StringType }),
            ) { backStackEntry ->
                ThankRedirectionScreen(
                    onFinish = {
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
