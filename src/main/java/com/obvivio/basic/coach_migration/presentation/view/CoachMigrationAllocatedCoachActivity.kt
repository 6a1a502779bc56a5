/*
 * Shows the experts allocated to the user so that one can be picked for replacement. onCreate
 * registers the observer, wires the back button and then asks the view model to fetch. The
 * observed LiveData drives the screen: loading shows a shimmer, an error logs the failure and
 * closes the screen, and success fills the RecyclerView with an adapter that calls back into
 * onExpertSelected. A selection that has a type opens the migration-reason bottom sheet; one
 * without a type shows an error toast and logs the problem.
 */
package com.obvivio.basic.coach_migration.presentation.view

import app.expert3.ExpertAdapter as ExpertListAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.binding3.RecyclerShimmerBinding
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.Resource
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.coach_migration.data.model.ExpertData
import com.obvivio.basic.utils.ObvivioUtils
import app.expert2.ExpertListener
import app.api2.ApiLocator
import app.schedulers.CgmRepository
import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModel
import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModelFactory

class CoachMigrationAllocatedCoachActivity : BindingActivity<RecyclerShimmerBinding>(),
    ExpertListener {
    /**
     * The viewModels delegate is lazy, and the factory getter is consulted when the view model is
     * first resolved.
     */
    private val viewModel by viewModels<CoachMigrationViewModel> { viewModelFactory }

    private val viewModelFactory: ViewModelProvider.Factory
        get() = CoachMigrationViewModelFactory(CgmRepository, ApiLocator.provideApi(), ApiLocator.provideUserPreferences())

    private val coachMigrationViewModel: CoachMigrationViewModel get() = viewModel

    /**
     * Observing with the activity as owner ties delivery to its lifecycle, as LiveData does. Every
     * state change passes through the single when block below.
     */
    private fun observeUiState() {
        coachMigrationViewModel.getExperts().observe(
            this
        ) { currentUiState ->
            when (currentUiState) {
                is Resource.UiLoading -> {
                    showInitialLoadingState()
                }

                is Resource.UiError -> {
                    // Any error closes the screen after it is logged and a toast is shown.
                    CrashReporter.logException(currentUiState.throwable)
                    ObvivioUtils.showErrorToast()
                    finish()
                }

                is Resource.UiSuccess -> {
                    showListOfAllocatedExpert(currentUiState.data)
                }
            }
        }
    }


    private fun setupBackButton() {
        binding.imageView.setOnClickListener { view -> onBackClicked(view) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * The nullable binding views are reached through safe calls, so views that are absent are
     * simply skipped.
     */
    private fun showInitialLoadingState() {
        binding.apply {
            subtitleText?.visibility = View.GONE
            cardView?.visibility = View.GONE
            shimmerLayout?.visibility = View.VISIBLE
            toolbar?.visibility = View.VISIBLE
            view?.visibility = View.VISIBLE
        }

    }

    /**
     * An empty list is treated as a failure: it is logged, a toast is shown and the screen closes.
     * Otherwise the shimmer is hidden, the content is shown and the adapter gets this activity as
     * its listener.
     */
    private fun showListOfAllocatedExpert(listOfExperts: List<ExpertData>) {
        if (listOfExperts.isEmpty()) {
            CrashReporter.logMessage("There is no trainer, dietitian or yoga coach allocated")
            ObvivioUtils.showErrorToast()
            finish()
            return
        }
        binding.shimmerLayout?.visibility = View.GONE
        binding.apply {
            subtitleText?.visibility = View.VISIBLE
            cardView?.visibility = View.VISIBLE
            toolbar?.visibility = View.VISIBLE
            view?.visibility = View.VISIBLE
        }
        // The activity is passed twice, once as the context and once as the ExpertListener that
        // receives selections.
        val adapter = ExpertListAdapter(this, listOfExperts, this)
        binding.recyclerView.adapter = adapter
    }

    override fun inflateBinding() = RecyclerShimmerBinding.inflate(layoutInflater)

    override fun onExpertSelected(expertType: String?, expertId: Int) {
        // Only a non-blank type opens the bottom sheet, which receives the id, the type and false.
        if (!expertType.isNullOrBlank()) {
            CleverTapUtils2.sendEventWithExtra("coach_change", "user_action", "select_coach_to_replace")
            val bottomSheetFragment =
                MigrationReasonBottomSheetFragment.newInstance(expertId, expertType, false)

            FragmentUtils.showAppCompatDialog(
                supportFragmentManager,
                bottomSheetFragment,
                MigrationReasonBottomSheetFragment.javaClass.name
            )
        } else {
            // A failure to show the toast is reported instead of propagating. The looper check
            // only logs when this runs off the main thread.
            try {
                Toast.makeText(this, StringResourceIds.errorToastMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            CrashReporter.logMessage("Expert type is null or empty: $expertType")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeUiState()

        setupBackButton()

        // Observation is set up before the fetch starts, and the fetch receives the activity
        // itself.
        coachMigrationViewModel.fetchAllAllocatedExpert(this@CoachMigrationAllocatedCoachActivity)
    }

    /**
     * Builds or starts this screen with a plain intent that carries no extras.
     */
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CoachMigrationAllocatedCoachActivity::class.java)
        }

        fun start(context: Context) {
            val intent = createIntent(context)
            context.startActivity(intent)
        }
    }
}
