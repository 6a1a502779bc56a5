/*
 * Shows the food tracker settings list. onCreate logs a screen event, asks the view model to load
 * settings, then observes its UiState. Loading shows a shimmer, Success fills the RecyclerView
 * with tracker groups, and Error shows a toast and closes the screen. Each item reports a pair on
 * click: the first value goes to click tracking and the second is opened as a deep link. The view
 * model comes from a factory wrapping ElsaLorSettingsUseCase.
 */
package com.obvivio.food_ui.settings.presentation.view

import adapter.ElsaLorSettingsAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.food_ui.food_logs.view.FoodLogsViewUtils
import com.obvivio.food_ui.settings.domain.usecase.ElsaLorSettingsUseCase
import com.obvivio.food_ui.settings.presentation.viewmodel.ElsaLorSettingsViewModel
import app.ui.binding4.ListScreenBinding2
import app.coroutines.dispatchers.AnalyticsTrackerHolder
import factory.FoodTrackSettingsViewModelFactory
import com.obvivio.basic.R
import food.AuthServiceHolder
import model.FoodTrackSettings
import android.utils.setLightStatusBar

internal class ElsaLorSettingsActivity : BindingActivity<ListScreenBinding2>() {

    /**
     * Default for the screen event. extractArguments overwrites it with the INTENT_SOURCE extra,
     * which gives null when that extra is missing.
     */
    private var source: String? = "notifications"

    private val viewModel: ElsaLorSettingsViewModel by viewModels { viewModelFactory() }

    override val applyBottomInset: Boolean get() = true

    override val applyTopInset: Boolean get() = true

    override val optInForEdgeToEdge: Boolean get() = true

    override fun inflateBinding(): ListScreenBinding2 {
        return ListScreenBinding2.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString(INTENT_SOURCE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val statusBarColor = ContextCompat.getColor(this, R.color.statusBar)
        window.statusBarColor = statusBarColor
        setLightStatusBar()

        // Sends whatever source the field holds once super.onCreate has returned.
        trackScreenShown()

        viewModel.loadSettingsData()

        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)

        observeState()
    }

    private fun observeState() {
        viewModel.state.observe(this) { handleState(it) }
    }

    private fun handleState(state: UiState<FoodTrackSettings>) {
        when (state) {
            is UiState.Success<FoodTrackSettings> -> showSettings(state.data)
            is UiState.Loading -> {
                // Hides the list while the shimmer placeholder inside the search bar layout is
                // visible.
                binding.recyclerView?.visibility = View.GONE
                showShimmer()
            }

            is UiState.Error -> {
                // If the toast fails, the exception goes to the crash logger instead of being
                // thrown, and finish runs either way.
                try {
                    Toast.makeText(this, StringResourceIds.oops, Toast.LENGTH_SHORT).show()
                    // Off the main thread this only writes a debug line. The toast has already
                    // been attempted.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, true)
                }
                finish()
            }
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun showSettings(settings: FoodTrackSettings) = with(binding) {
        toolbar.title = settings.title
        hideShimmer()
        recyclerView?.visibility = View.VISIBLE
        val adapter = ElsaLorSettingsAdapter(this@ElsaLorSettingsActivity, settings.trackerGroups, ::onSettingClick)
        recyclerView.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(this@ElsaLorSettingsActivity, R.anim.Tokens)
        recyclerView.adapter = adapter
    }

    /**
     * pair.first is tracked along with the current user type, and pair.second is treated as the
     * deep link.
     */
    private fun onSettingClick(pair: Pair<String?, String?>) {
        viewModel.trackSettingClick(pair.first, FoodLogsViewUtils.getUserType())
        openDeepLink(pair.second)
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    private fun openDeepLink(deepLink: String?) {
        // A null, empty or whitespace-only link shows the error toast and navigates nowhere.
        // Otherwise the application handles the link with a null third argument.
        if (deepLink.isNullOrBlank()) {
            try {
                Toast.makeText(this, StringResourceIds.oops, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            return
        }
        BaseApplication.getInstance().handleDeepLink(this, deepLink, null)
    }

    private fun trackScreenShown() {
        // The capacity of 2 matches the two entries. source may be null here.
        val properties = HashMap<String, Any?>(2).apply {
            put("source", source)
            put("user_type", FoodLogsViewUtils.getUserType())
        }
        CleverTapUtils2.sendEventWithMap("overall_food_tracker_settings", properties)
    }

    private fun showShimmer() = with(binding.searchBar.shimmerLayout) {
        visibility = View.VISIBLE
        startShimmer()
    }

    private fun hideShimmer() = with(binding.searchBar.shimmerLayout) {
        visibility = View.GONE
        stopShimmer()
    }

    /**
     * viewModels calls this when the view model is first created, which happens at its first
     * access in onCreate.
     */
    private fun viewModelFactory(): ViewModelProvider.Factory {
        return FoodTrackSettingsViewModelFactory(
            ElsaLorSettingsUseCase(
                AuthServiceHolder.provideAuthService(),
                AnalyticsTrackerHolder
            )
        )
    }

    companion object {

        private const val INTENT_SOURCE = "source"

        /**
         * The source passed here is stored under INTENT_SOURCE for extractArguments to read back;
         * a null source is stored as a null extra.
         */
        fun start(context: Context, source: String?) {
            Intent(context, ElsaLorSettingsActivity::class.java).apply {
                putExtra(INTENT_SOURCE, source)
                context.startActivity(this)
            }
        }
    }
}
