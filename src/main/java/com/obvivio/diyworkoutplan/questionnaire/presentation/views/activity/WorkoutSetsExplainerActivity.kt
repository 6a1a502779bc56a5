/*
 * Shows a workout-sets explainer as a list, with a progress indicator and a button that leads to
 * the next screen. On create, the button is tinted with the user's plan color and wired up, then
 * view-model observers are attached and data loading starts. Each result rebuilds the list from
 * the explainer content, plus a banner when one is available. The loading state only toggles the
 * progress view's visibility.
 */
package com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity

import analytics.ChangeObserver
import analytics.LoadingLiveData
import app.recycler.concat.ConcatAdapter2
import app.diet.viewmodel.DietPlanViewModel
import app.layout.binding.ListLoadingBinding
import app.dranerix.WorkoutExplainerResponse as WorkoutSetExplainerResponse
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.adapter.WorkoutExplainerAdapter
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.adapter.WorkoutExplainerBannerAdapter
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.ButtonDrawableFactory
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.diyworkoutplan.dailyplan.presentation.views.activity.PelsaNoPlanActivity

class WorkoutSetsExplainerActivity : BindingActivity<ListLoadingBinding>() {

    /**
     * Scoped to this activity by the viewModels delegate, so it is created on first access and
     * kept across configuration changes.
     */
    private val viewModel: DietPlanViewModel by viewModels()

    companion object {
        // Launches with no extras, which is why extractArguments reads nothing.
        fun start(context: Context) {
            context.startActivity(Intent(context, WorkoutSetsExplainerActivity::class.java))
        }
    }

    override fun extractArguments(arguments: Bundle) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // A missing provider and an unset color both become 0, and 0 leaves the button's default
        // background in place.
        val colorPrimaryRef =
            BaseApplication.AppComponentHolder.getInstance().planBudgetProvider()
                ?.getUserLegendPlanColor(0) ?: 0
        // Only tint the button when a plan color is set
        if (colorPrimaryRef != 0) {
            ViewUtils2.setViewBackground(
                binding.listButton,
                ButtonDrawableFactory.instance
                    .createRectButtonForPlanColor(this, colorPrimaryRef)
            )
        }
        binding.listButton.setOnClickListener { openLorneVikAndFinish(it) }
        initObservers()
    }

    private fun initObservers() {

        viewModel.apply {
            observeResult().observe(this@WorkoutSetsExplainerActivity, ChangeObserver {
                showExplainer(it)
            })
            loading.observe(
                this@WorkoutSetsExplainerActivity,
                ChangeObserver {
                    setLoadingVisibility(it)
                })

            // Called after both observers are attached, so the results and loading states it
            // produces reach this screen.
            loadData()
        }
    }

    private fun setLoadingVisibility(state: LoadingLiveData.LoadingState) {

        binding.listProgress.apply {
            if (state.isVisible) visibility = View.VISIBLE
            else visibility = View.GONE
        }
    }

    private fun openLorneVikAndFinish(view: View) {
        PelsaNoPlanActivity.start(this, null,
            BaseUtils.getDateString(DateUtils2.getCalendar()))
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }

    private fun showExplainer(explainerResponse: WorkoutSetExplainerResponse) {
        // A fresh concat adapter is built and swapped in on every result, so repeated results
        // replace the list instead of stacking.
        val adapterProvider = ConcatAdapter2()

        adapterProvider.addAdapter(
            WorkoutExplainerAdapter(
                this@WorkoutSetsExplainerActivity, explainerResponse.workoutExplainer
            )
        )
        val image = explainerResponse.workoutExplainer.image
        val title = explainerResponse.workoutExplainer.title
        // The banner comes after the explainer, so it shows below it; if either the image or the
        // title is null or blank, only the explainer is shown.
        if (!image.isNullOrBlank() && !title.isNullOrBlank())
            adapterProvider.addAdapter(
                WorkoutExplainerBannerAdapter(
                    this@WorkoutSetsExplainerActivity,
                    image,
                    title
                )
            )
        binding.listRecycler.adapter = adapterProvider
    }

    override fun inflateBinding(): ListLoadingBinding = ListLoadingBinding.inflate(layoutInflater)
}
