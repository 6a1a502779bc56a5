/*
 * Fetches the experts allocated to the user through the view model and routes by how many come
 * back, with this activity showing only a progress layout meanwhile. No experts or a failed load
 * logs to the crash reporter, shows an error toast and closes the activity. Exactly one expert
 * opens the migration reason bottom sheet over this activity, and several open the allocated coach
 * screen in its place.
 */
package com.obvivio.basic.coach_migration.presentation.view

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.api2.ApiLocator
import databinding.ProgressLayoutBinding
import com.obvivio.base.BindingActivity
import com.obvivio.base.Resource
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.coach_migration.data.model.ExpertData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModelFactory
import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModel
import app.schedulers.CgmRepository

class CoachMigrationMainActivity :
    BindingActivity<ProgressLayoutBinding>() {

    companion object

    /**
     * The view model is created lazily through the factory on first access, which happens in
     * observeState during onCreate.
     */
    private val viewModel: CoachMigrationViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val cgmRepository = CgmRepository

        return CoachMigrationViewModelFactory(
            cgmRepository,
            ApiLocator.provideApi(),
            ApiLocator.provideUserPreferences()
        )
    }

    private fun observeState() {
        // The activity is the lifecycle owner, so state changes only reach the UI while the
        // activity is active.
        viewModel.getExperts().observe(this) { state ->
            when (state) {
                is Resource.UiLoading -> binding.progressBar?.visibility = View.VISIBLE
                is Resource.UiSuccess -> showExperts(state.data)
                is Resource.UiError -> {
                    binding.progressBar?.visibility = View.GONE
                    CrashReporter.logException(state.throwable)
                    ObvivioUtils.showErrorToast()
                    finish()
                }
            }
        }
    }

    override fun inflateBinding(): ProgressLayoutBinding {
        return ProgressLayoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is attached before the fetch is started, so the states the fetch produces
        // have somewhere to go.
        observeState()

        viewModel.fetchAllAllocatedExpert(this)

    }

    private fun showExperts(listOfExperts: List<ExpertData>) {
        binding.progressBar?.visibility = View.GONE

        // An empty success is handled like an error, except that a message is logged instead of an
        // exception.
        if (listOfExperts.isEmpty()) {
            CrashReporter.logMessage("There is no trainer, dietitian or yoga coach allocated")
            ObvivioUtils.showErrorToast()
            finish()
            return
        }

        // With one expert the activity stays open beneath the bottom sheet, and a missing type or
        // id is passed as an empty string or -1.
        if (listOfExperts.size == 1) {
            val expertType = listOfExperts[0].expertType.orEmpty()
            val expertId = listOfExperts[0].expertId ?: -1
            FragmentUtils.showAppCompatDialog(
                supportFragmentManager, MigrationReasonBottomSheetFragment.newInstance(
                    expertId = expertId,
                    expertType = expertType,
                    isSingleCoachAllocated = true
                ), MigrationReasonBottomSheetFragment.javaClass.name
            )
        } else {
            // Two or more experts hand over to the list screen, and this activity closes so it is
            // not left behind it.
            CoachMigrationAllocatedCoachActivity.start(this@CoachMigrationMainActivity)
            finish()
        }
    }
}
