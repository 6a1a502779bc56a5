/*
 * Runs a Compose food search screen whose state lives in AIFoodSuggestionViewModel. The activity
 * is started with an optional search term and meal type, or given a "food_info" parcelable in its
 * arguments. extractArguments copies these values into the view model. Screen callbacks then send
 * search and confirm actions to the view model or finish the activity. A LiveData event from the
 * view model can also close the screen.
 */
package com.obvivio.aifoodsuggestion

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import analytics.SingleEvent
import com.obvivio.aifoodsuggestion.screens.AISearchScreen
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.AppScaffold

class AIFoodSuggestionActivity : BaseComposeActivity() {

    companion object {

        /**
         * mealType is boxed, so a null value is stored as a null extra and later treated as no meal
         * type.
         */
        @JvmStatic
        fun startActivity(context: Context, preFillText: String?, mealType: Int?) {
            val intent = Intent(context, AIFoodSuggestionActivity::class.java).apply {
                putExtra("search_term", preFillText)
                putExtra("meal_type", mealType)
            }
            context.startActivity(intent)
        }
    }

    override val optInForEdgeToEdge: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getMealTypeLiveData()
            .observe(this) {
                finishOnResultCode(it)
            }
    }

    private fun finishOnResultCode(singleEvent: SingleEvent<*>) {
        // A null content does not match 123, so the screen stays open. Content of any type other
        // than Int throws ClassCastException on this cast.
        val resultCode = singleEvent.getContentIfNotHandled() as Int?
        // Result code 123 closes the screen
        if (resultCode == 123) {
            finish()
        }
    }

    /**
     * The viewModels delegate is lazy and keeps one instance across configuration changes, so the
     * arguments copied into it are not lost on rotation.
     */
    private val viewModel by viewModels<AIFoodSuggestionViewModel>()

    private fun configureSystemBars() {
        // Lets content draw behind the system bars, and sets light bar appearance so the bar icons
        // are dark.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    @Composable
    override fun Content() = AppScaffold {
        renderSearchScreen()
    }

    @Composable
    private fun renderSearchScreen() {
        val mealType: String = viewModel.getMealTypeLabel(this)
        AISearchScreen(
            userInputString = viewModel.getFoodName().value,
            header = mealType,
            resultState = viewModel.getSearchState().value,
            onSearchClick = { onSearchClicked() },
            onSuggestFoodClick = { onConfirmAndClose() },
            onBackPress = { onCloseClicked() },
            onUserInputStringChange = viewModel::setFoodName,
        )
    }

    private fun onSearchClicked() {
        viewModel.onSearchButtonClicked(this)
    }

    /**
     * Logs the searched food before closing, so the log call runs while the activity is still
     * alive.
     */
    private fun onConfirmAndClose() {
        viewModel.logSearchedFood(this)
        finish()
    }

    private fun onCloseClicked() {
        finish()
    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        viewModel.checkAndDoFoodDetailsSearchDirectly(this)
    }

    /**
     * Configures the system bars for their side effect only; the Unit result is discarded and
     * super decides the return value.
     */
    override fun shouldSetContent() = configureSystemBars().let { super.shouldSetContent() }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // API 33 and later use the typed overload; older versions fall back to the deprecated
        // untyped one.
        val foodInfo: AIFoodResult.FoodInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("food_info", AIFoodResult.FoodInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("food_info")
        }
        if (foodInfo != null) {
            viewModel.setSelectedFood(foodInfo)
        }
        @Suppress("DEPRECATION")
        val mealType = arguments.get("meal_type") as? Int
        if (mealType != null) viewModel.setMealType(mealType)
        arguments.getString("search_term")?.let { viewModel.setFoodName(it) }
    }
}
