package com.obvivio.diydietplanob

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.coach.onboarding.RalreRiaUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.models.AppConfigData
import com.obvivio.basic.start.StartRoute
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import com.obvivio.diydietplanob.presentation.views.activity.FoodPickerSearchActivity
import com.obvivio.diydietplanob.presentation.views.fragment.FoodItemPickerFragment
import onboarding.prefs.DiyObPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The diet questionnaire's food picker (the coach onboarding's diet step): its search opens
 * `FoodPickerSearchActivity`, which finds the typed food; picked and done, the food goes back to the picker as picked.
 */
@RunWith(RobolectricTestRunner::class)
class FoodPickerSearchTest {

    @After
    fun signOut() {
        StartRoute.closeAll()
        for (name in listOf("preference_flows", "preference_food_items", "recipe_details"))
            LocalBackend.shared().store.setting(name).entrySet().clear()
        DiyObPreferences().setFlowAnswered(4207, false)
        AppConfigPreference.getInstance().clear()
        AppConfigPreference.getInstance().applyChanges()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aSearchedFoodIsAddedToThePicker() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "food-picker-${System.nanoTime()}@example.com", true)
        server.store.setting("preference_flows").add("4207", JsonParser.parseString("""
            {"flow_id": 4207, "final_landing_url": "", "questions": [{"name": "breakfast_foods", "question_info_id": 71,
              "question_type": "food_items", "flow_question_log_id": 1, "view_type": "food_items_selector",
              "question_settings": {"title": "Your breakfast", "subtitle": "Pick what you like", "meal_type_text": "Breakfast",
                "meal_type_value": 1, "food_items_type": "food", "min_items_required": 1, "min_items_warning_text": "Pick one",
                "selected_items_count_text": "selected", "limit": 20, "search_enabled": true},
              "item_feedback_api_config": {"endpoint": "/api/v1/user_preferences/food_items/", "item_type": "food",
                "feedback_type": "like", "limit": 20, "meal_type": 1}}]}"""))
        server.store.setting("preference_food_items").add("1", JsonParser.parseString(
            """[{"item_id": 501, "name": "Upma", "is_selected": false}]"""))
        server.store.setting("recipe_details").add("902", JsonParser.parseString("""{"recipe": {"name": "Poha"}}"""))
        AppConfigPreference.getInstance().saveAppConfigData(Gson().fromJson(
            """{"cp_dietplan_questionnaire_flow_config": {"flow_id": 4207}}""", AppConfigData::class.java))
        val onboarding = Robolectric.buildActivity(Activity::class.java).setup().get()
        RalreRiaUtils.openQuestionnaireForStep(onboarding, 9)
        val landing = StartRoute.open(shadowOf(onboarding).nextStartedActivity)
        landing.findViewById<View>(R.id.actionButton).performClick()
        val questions = StartRoute.open(shadowOf(landing).nextStartedActivityForResult.intent) as FragmentActivity
        assertTrue(StartRoute.describe(questions), StartRoute.waitFor { "Upma" in StartRoute.texts(questions) })
        val picker = questions.supportFragmentManager.fragments.single { it is FoodItemPickerFragment }

        while (shadowOf(questions).nextStartedActivityForResult != null) Unit // (the landing's, started before)
        // The search label (the binding's titleText is the header's headerText; its food rows hold views of the same ids)
        val header = picker.requireView() as android.view.ViewGroup
        (0 until header.childCount).map(header::getChildAt).single { it.id == R.id.headerText }.performClick()
        var searchIntent: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        assertTrue(StartRoute.waitFor(3_000) { shadowOf(questions).nextStartedActivityForResult?.also { searchIntent = it } != null })
        val search = StartRoute.open(searchIntent!!.intent) as FoodPickerSearchActivity
        search.findViewById<SearchView>(R.id.search_view).setQuery("poha", false)
        val list = search.findViewById<RecyclerView>(R.id.search_list)
        assertTrue(StartRoute.describe(search), StartRoute.waitFor { "Poha" in StartRoute.texts(search) && list.childCount > 0 })
        list.getChildAt(0).performClick()
        search.findViewById<View>(R.id.action_button).performClick()
        assertTrue(search.isFinishing)
        val result = shadowOf(search).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        @Suppress("DEPRECATION")
        val added = result.getParcelableArrayListExtra<FoodPickerDisplayModel>("search_added_foods")!!
        assertEquals(listOf(902L to "Poha"), added.map { it.foodId to it.foodName })

        shadowOf(questions).receiveResult(searchIntent!!.intent, Activity.RESULT_OK, result)
        // The picker keeps it as liked: its count shows one food picked (enough to go on)
        assertTrue(StartRoute.describe(questions), StartRoute.waitFor { "1" in StartRoute.texts(questions) })
    }
}
