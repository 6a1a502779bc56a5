/*
 * Shows an explainer screen about workout sets and hands the user on to the daily plan. On
 * creation it tints the show-workouts button with the user plan's first legend colour and makes
 * the button open the daily-plan screen for today. It then subscribes to the view model's
 * explainer-data and loading streams before asking it to load. Loaded data becomes a merged list:
 * a header, plus a pointers section only when the plan has both a title and a description.
 */
package com.obvivio.basic.workoutset.views.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.BaseActivity
import com.obvivio.base.SessionManager
import com.obvivio.base.extensions.setLoading
import analytics.EventObserver
import com.obvivio.base.utils.ButtonBackgroundFactory
import com.obvivio.base.utils.CalendarUtils2
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.ViewBackgroundUtils
import com.obvivio.diyworkoutplan.R
import com.obvivio.diyworkoutplan.dailyplan.presentation.views.activity.PelsaNoPlanActivity
import com.obvivio.diyworkoutplan.questionnaire.data.explainer.ExplainerData
import com.obvivio.diyworkoutplan.questionnaire.presentation.adapter.ExplainerHeaderAdapter
import com.obvivio.diyworkoutplan.questionnaire.presentation.adapter.ExplainerPointersAdapter
import com.obvivio.diyworkoutplan.questionnaire.presentation.viewmodel.WorkoutSetsExplainerViewModel
import kotlinx.android.synthetic.main.activity_workout_sets_explainer.*
import me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter

class WorkoutSetsExplainerActivity : BaseActivity() {
    companion object Launcher {
        /**
         * Builds a bare intent with no extras, which matches readArguments reading nothing.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, WorkoutSetsExplainerActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_workout_sets_explainer

    override fun readArguments(bundle: Bundle) {
    }

    /**
     * Resolved on first access; ViewModelProvider keeps the same instance across configuration
     * changes.
     */
    private val viewModel: WorkoutSetsExplainerViewModel by lazy {
        ViewModelProvider(this).get(WorkoutSetsExplainerViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        // A missing plan falls back to TRANSPARENT, and TRANSPARENT keeps the layout's default
        // button background, including when the plan colour itself is transparent.
        val color = SessionManager.get().userPlan?.getUserLegendPlanColor(0) ?: Color.TRANSPARENT
        if (color != Color.TRANSPARENT) {
            ViewBackgroundUtils.setViewBackground(
                btn_show_workouts,
                ButtonBackgroundFactory.get().createRectButtonForPlanColor(
                    this,
                    color
                )
            )
        }

        btn_show_workouts.setOnClickListener {
            // Passes null plus today's date string; finish() then takes the explainer off the back
            // stack, so going back skips it.
            PelsaNoPlanActivity.start(
                this,
                null,
                BaseUtils.getDateString(CalendarUtils2.getCalendar())
            )
            finish()
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        with(viewModel) {
            explainerData.observe(this@WorkoutSetsExplainerActivity, EventObserver(::populatePointers))
            loadingState.observe(this@WorkoutSetsExplainerActivity, EventObserver {
                pb_explainer.setLoading(it.isLoading)
            })

            load()
        }
    }

    private fun populatePointers(explainerData: ExplainerData) {
        // A fresh merge adapter is built on each delivery and replaces whatever rv_pointers showed
        // before.
        val mergeAdapter = RecyclerViewMergeAdapter()
        mergeAdapter.addAdapter(ExplainerHeaderAdapter(this, explainerData.plan))
        val pointerTitle = explainerData.plan.title
        val pointerDescription = explainerData.plan.description
        // Null-safe checks: a title "Sets" with a blank description shows only the header.
        if (pointerTitle?.isNotBlank() == true && pointerDescription?.isNotBlank() == true) {
            mergeAdapter.addAdapter(
                ExplainerPointersAdapter(
                    this,
                    pointerTitle,
                    pointerDescription
                )
            )
        }
        rv_pointers.adapter = mergeAdapter
    }
}
