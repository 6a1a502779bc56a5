/*
 * Shows the meal preferences screen. It passes the view model's current state to the screen and
 * registers itself as the listener for preference taps and dismissal. Data loads when the activity
 * is created and again on dismiss. A tapped preference is logged, flagged in the view model and
 * opened through its deeplink, and onResume later checks that flag.
 */
package com.ixtevo.ai_diet_plan.presentation.activities

import com.obvivio.base_compose.BaseComposeActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.compose.runtime.Composable

import com.ixtevo.ai_diet_plan.presentation.screens.MealPreferencesScreen
import com.ixtevo.ai_diet_plan.presentation.viewmodel.PreferencesViewModel
import com.obvivio.base.utils.DeeplinkHandler
import com.obvivio.brew.AppScaffold

import dietplan.analytics.DietPlanAnalytics

import app.guide.ui.Preference
import app.mealdetails.screens.NextWeekDietPlanListener

class PreferencesActivity : Hilt_PreferencesActivity(), NextWeekDietPlanListener {

    private val viewModel: PreferencesViewModel by viewModels<PreferencesViewModel>()
    override val optInForEdgeToEdge: Boolean
        get() = true

    @Composable
    override fun Content() {
        AppScaffold {
            MealPreferencesScreen(viewModel.state.value, this@PreferencesActivity)
        }   
    }

    override fun onDismiss() {
        viewModel.loadPreferencesData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadPreferencesData()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadIfRequested()
    }

    override fun onPreferenceChanged(preference: Preference) {
        DietPlanAnalytics.trackPreferenceClicked(preference.id)
        // The flag is set before the deeplink is opened, so it is already recorded when onResume
        // runs after the user comes back.
        viewModel.markLoadRequested()
        DeeplinkHandler.handleDeeplink(this, preference.deeplink, null)
    }

    companion object {
        /**
         * The intent carries no extras, so the screen gets all of its data from the view model.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PreferencesActivity::class.java))
        }
    }
}
