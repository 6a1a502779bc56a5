package com.obvivio.basic.onboarding

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.di2.module as appModule
import app.onboarding7.OnboardingConfigManager
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.views.ActivityFactorFragment
import com.obvivio.basic.onboarding.views.AgeOnboardingFragment
import com.obvivio.basic.onboarding.views.CurrentWeightFragment
import com.obvivio.basic.onboarding.views.DraraRoSignupPermissionActivity
import com.obvivio.basic.onboarding.views.GoalDurationFragment
import com.obvivio.basic.onboarding.views.MedicalConditionFragment
import com.obvivio.basic.onboarding.views.NewProfileOBLocationFragment
import com.obvivio.basic.onboarding.views.NewProfileOnboardingActivity
import com.obvivio.basic.onboarding.views.ProfileHeightFragment
import com.obvivio.basic.onboarding.views.TargetWeightStepFragment
import com.obvivio.basic.onboarding.views.SpacerKt2 as GenderOnboardingFragment
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.permission.alarm.presentation.activity.AlarmPermissionObActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import stubs.backend.LocalBackend

/**
 * The sign-up onboarding's steps, from the start: the name is kept and next goes on to the location step (the email
 * step shows only when the server's screen config enables it, and the stand-in server sends none), a picked city goes
 * on to the daily activity step, a tapped activity level to the gender step, a tapped gender to the age step, and the
 * age, height, weight and target weight pickers' defaults on to the height, weight, target weight and goal duration
 * steps, the goal duration bar's pace on to the medical condition step, and "none of these" to the end of the onboarding.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpOnboardingStepsTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        // The flow's seen screens (its resume point), which the app's own logout (LogoutHelper) clears as well: Koin's
        // single store, made on the app of the process's first test (Koin starts once), not this test's own preferences.
        OnboardingConfigManager.instance.clear()
        // The stand-in server is process-wide, and the app keeps the options it fetched.
        LocalBackend.shared().store.setting("config_settings").remove("user_preference")
        HmePref.getInstance().setUserPrefOptions(null)
        LocalBackend.shared().store.setting("feature_availabilities").apply { remove("snap"); remove("auto_snap_signup_ob") }
        LocalBackend.shared().store.setting("question_flow_initial").remove("64")
    }

    private fun nameStepDone(email: String): NewProfileOnboardingActivity {
        val server = StartRoute.prepare()
        // The flow's data sources are Koin singles kept for the process with the profile they were made on (the profile
        // is built again after each test's logout): made anew, on this test's profile
        unloadKoinModules(appModule)
        loadKoinModules(appModule)
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = false)
        val screen = StartRoute.signedInStart() as NewProfileOnboardingActivity
        screen.findViewById<EditText>(R.id.betvProfileObName).setText("Asha Rao")
        next(screen)
        return screen
    }

    private fun next(screen: NewProfileOnboardingActivity) = listOf(R.id.segment_action_button, R.id.btn_skip_next)
        .map { screen.findViewById<View>(it) }.first { it.isShown && it.isEnabled }.performClick()

    private fun step(screen: NewProfileOnboardingActivity) = screen.supportFragmentManager.fragments.lastOrNull()

    @Test
    fun theNameIsKeptAndNextOpensTheLocationStep() {
        val screen = nameStepDone("steps-test@example.com")

        assertTrue("step: ${step(screen)}", StartRoute.waitFor(10_000) { step(screen) is NewProfileOBLocationFragment && step(screen)!!.view != null })
        assertEquals("Asha Rao", ObvivioApp.getInstance().profile.name)
        val title = screen.getString(R.string.your_location)
        assertTrue("texts: ${StartRoute.texts(screen)}", StartRoute.waitFor(3_000) { title in StartRoute.texts(screen) })
    }

    /** From the start through the name step to a picked popular city and next. */
    private fun cityStepDone(email: String): NewProfileOnboardingActivity {
        val screen = nameStepDone(email)
        assertTrue(StartRoute.waitFor(10_000) { step(screen) is NewProfileOBLocationFragment && step(screen)!!.view != null })
        val cities = screen.findViewById<RecyclerView>(R.id.filter_form_first_list)
        assertTrue(StartRoute.waitFor(5_000) { cities.childCount > 0 })

        // The first of the popular cities the app lists for this user (its Indian cities).
        cities.getChildAt(0).performClick()
        assertTrue(StartRoute.waitFor(5_000) { screen.findViewById<View>(R.id.btn_skip_next).isEnabled })
        next(screen)
        return screen
    }

    @Test
    fun aPopularCityIsKeptAndNextOpensTheDailyActivityStep() {
        val screen = cityStepDone("city-test@example.com")

        // The goal motivation and intent steps show only when the server's screen config enables them.
        assertTrue("step: ${step(screen)}", StartRoute.waitFor(10_000) { step(screen) is ActivityFactorFragment })
        assertEquals("New Delhi", ObvivioApp.getInstance().profile.city)
    }

    /** Through the city step to the daily activity step, whose second option (of the server's two) is tapped. */
    private fun activityStepDone(email: String): NewProfileOnboardingActivity {
        // The daily activity options are the server's user preference setting (its fallback list for any country).
        LocalBackend.shared().store.setting("config_settings").add("user_preference", JsonParser.parseString("""
            {"activity_levels": {"fallback": [
              {"tag": "Sedentary", "title": "Sedentary", "subtitle": "Little or no exercise", "value": 1.2},
              {"tag": "Very Active", "title": "Very active", "subtitle": "Hard exercise", "value": 1.725}]}}
        """))
        val screen = cityStepDone(email)
        assertTrue(StartRoute.waitFor(10_000) { step(screen) is ActivityFactorFragment && step(screen)!!.view != null })
        val options = step(screen)!!.requireView().findViewById<ViewGroup>(R.id.resIdGroupLinearContainer)
        assertEquals(2, options.childCount)

        options.getChildAt(1).performClick()
        return screen
    }

    @Test
    fun aTappedDailyActivityIsKeptAndOpensTheGenderStep() {
        val screen = activityStepDone("activity-test@example.com")

        assertTrue(StartRoute.waitFor(10_000) { step(screen) is GenderOnboardingFragment })
        assertEquals("Very Active", ObvivioApp.getInstance().profile.getActivityFactorName())
    }

    @Test
    fun aTappedGenderIsKeptAndOpensTheAgeStep() {
        val screen = activityStepDone("gender-test@example.com")
        assertTrue(StartRoute.waitFor(10_000) { step(screen) is GenderOnboardingFragment && step(screen)!!.view != null })

        step(screen)!!.requireView().findViewById<View>(R.id.bottom_root).performClick()

        assertTrue(StartRoute.waitFor(10_000) { step(screen) is AgeOnboardingFragment })
        assertEquals("female", ObvivioApp.getInstance().profile.gender)
    }

    /** Through the daily activity step to the age step, a woman's. */
    private fun ageStepShown(email: String): NewProfileOnboardingActivity {
        val screen = activityStepDone(email)
        assertTrue(StartRoute.waitFor(10_000) { step(screen) is GenderOnboardingFragment && step(screen)!!.view != null })
        step(screen)!!.requireView().findViewById<View>(R.id.bottom_root).performClick()
        assertTrue(StartRoute.waitFor(10_000) { step(screen) is AgeOnboardingFragment && step(screen)!!.view != null })
        StartRoute.waitFor(1_000) { false } // (the picker is built once the step's entry animation ends)
        return screen
    }

    @Test
    fun theAgeStepKeepsItsDefaultAgeAndNextOpensTheHeightStep() {
        val screen = ageStepShown("age-test@example.com")

        next(screen)

        assertTrue("step: ${step(screen)}", StartRoute.waitFor(10_000) { step(screen) is ProfileHeightFragment })
        // The server sends no age default for the step: the picker opens on 30.
        assertEquals(30, ObvivioApp.getInstance().profile.ageIntWithoutDoB)
    }

    /** Through the age step to the height step, each left on its picker's default. */
    private fun heightStepShown(email: String): NewProfileOnboardingActivity {
        val screen = ageStepShown(email)
        next(screen)
        assertTrue(StartRoute.waitFor(10_000) { step(screen) is ProfileHeightFragment && step(screen)!!.view != null })
        StartRoute.waitFor(1_000) { false } // (the pickers are built once the step's entry animation ends)
        return screen
    }

    @Test
    fun theHeightStepKeepsAWomansDefaultHeightAndNextOpensTheWeightStep() {
        val screen = heightStepShown("height-test@example.com")

        next(screen)

        assertTrue(StartRoute.waitFor(10_000) { step(screen) is CurrentWeightFragment })
        assertEquals(160f, ObvivioApp.getInstance().profile.height)
    }

    /** Through the height step to the current weight step, each left on its picker's default. */
    private fun weightStepShown(email: String): NewProfileOnboardingActivity {
        val screen = heightStepShown(email)
        next(screen)
        assertTrue(StartRoute.waitFor(10_000) { step(screen) is CurrentWeightFragment && step(screen)!!.view != null })
        StartRoute.waitFor(1_000) { false } // (the pickers are built once the step's entry animation ends)
        return screen
    }

    @Test
    fun theWeightStepKeepsItsDefaultWeightAndNextOpensTheTargetWeightStep() {
        val screen = weightStepShown("weight-test@example.com")

        next(screen)

        assertTrue(StartRoute.waitFor(10_000) { step(screen) is TargetWeightStepFragment })
        assertEquals(80f, ObvivioApp.getInstance().profile.weight)
    }

    /** Through the weight step to the target weight step, its picker left on the suggested target, and next. */
    private fun targetStepDone(email: String): NewProfileOnboardingActivity {
        val screen = weightStepShown(email)
        next(screen)
        assertTrue(StartRoute.waitFor(10_000) { step(screen) is TargetWeightStepFragment && step(screen)!!.view != null })
        StartRoute.waitFor(1_000) { false } // (the pickers are built once the step's entry animation ends)
        next(screen)
        return screen
    }

    @Test
    fun theTargetWeightStepKeepsItsSuggestedGoalAndNextOpensTheGoalDurationStep() {
        val screen = targetStepDone("target-test@example.com")

        assertTrue(StartRoute.waitFor(10_000) { step(screen) is GoalDurationFragment })
        // The picker opens on the target the app suggests for a 160 cm woman of 80 kg.
        assertEquals(55.5f, ObvivioApp.getInstance().profile.weightGoal?.targetWeight)
    }

    /** Through the target weight step to the goal duration step. */
    private fun durationStepShown(email: String): NewProfileOnboardingActivity {
        val screen = targetStepDone(email)
        assertTrue(StartRoute.waitFor(10_000) { step(screen) is GoalDurationFragment && step(screen)!!.view != null })
        StartRoute.waitFor(1_000) { false } // (the seek bar is shown once the step's entry animation ends)
        return screen
    }

    @Test
    fun theGoalDurationStepShowsTheKeptGoalsPaceAndNextOpensTheMedicalConditionStep() {
        val screen = durationStepShown("duration-test@example.com")
        // The bar opens on the pace of the goal the target weight step kept: 0.5 kg a week, 24.5 kg in 49 weeks, some
        // 11 to 12 months from now.
        val texts = StartRoute.texts(screen)
        assertTrue("texts: $texts", screen.getString(R.string.weightPerWeekKg, "0.5") in texts)
        val status = texts.single { it.startsWith(screen.getString(R.string.goalPossibleByDate, "")) }
        assertTrue(status, status.substringAfterLast(' ').toDouble() in 11.0..12.0)

        next(screen)

        assertTrue(StartRoute.waitFor(10_000) { step(screen) is MedicalConditionFragment })
        // The sign-up flow keeps each pace the bar settles on as the profile's goal.
        val goal = ObvivioApp.getInstance().profile.weightGoal!!
        assertEquals(49 * 7L, java.util.concurrent.TimeUnit.MILLISECONDS.toDays(goal.endDate.time - goal.startDate.time))
    }

    /**
     * Through the goal duration step to the medical condition step, where "none of these" and next end the onboarding
     * (the server's other steps are off); its profile save, handed to the app's ProfileSaveService, is run here as the
     * system would. The onboarding and the screen it then opens.
     */
    private fun onboardingEnded(email: String): Pair<NewProfileOnboardingActivity, Intent?> {
        val screen = durationStepShown(email)
        next(screen)
        assertTrue(StartRoute.waitFor(10_000) { step(screen) is MedicalConditionFragment && step(screen)!!.view != null })
        StartRoute.waitFor(1_000) { false } // (the chips are shown once the step's entry animation ends)
        screen.findViewById<ViewGroup>(R.id.llQuestionAndAnswer).getChildAt(0).performClick()
        next(screen)
        StartRoute.waitFor(3_000) { false }
        val services = Shadows.shadowOf(screen.application)
        val save = generateSequence { services.nextStartedService }.firstOrNull { it.component?.className == ProfileSaveService::class.java.name }
        assertTrue(save != null)
        Robolectric.buildService(ProfileSaveService::class.java, save).create().startCommand(0, 1)
        var opened: Intent? = null
        StartRoute.waitFor(10_000) { opened = StartRoute.startedIntents().firstOrNull(); opened != null }
        return screen to opened
    }

    @Test
    fun noMedicalConditionEndsTheOnboardingAndOpensItsPermissionSteps() {
        val (_, opened) = onboardingEnded("medical-test@example.com")

        // With the profile saved the app goes on to its closing permission steps: exact alarms first (not allowed here).
        assertEquals(AlarmPermissionObActivity::class.java.name, opened?.component?.className)
    }

    @Test
    fun withAutoSnapOnTheOnboardingEndsOnItsOfferWhichClosedGoesOnToThePermissionSteps() {
        // The server offers auto snap at sign-up (its feature flags) with its permission question (question type 64).
        LocalBackend.shared().store.setting("feature_availabilities").apply {
            add("snap", JsonParser.parseString("""{"available": true, "sub_features": {"auto_snap_feature_available": {"available": true}}}"""))
            add("auto_snap_signup_ob", JsonParser.parseString("""{"available": true}"""))
        }
        LocalBackend.shared().store.setting("question_flow_initial").add("64", JsonParser.parseString("""
            {"section_info": {"id": "auto_snap_signup_permission"},
             "question": {"id": 640, "content": "Log meals from your photos", "subtext": "We look at new food photos only"}}"""))
        val (onboarding, opened) = onboardingEnded("autosnap-test@example.com")
        assertEquals(DraraRoSignupPermissionActivity::class.java.name, opened?.component?.className)

        // The offer shows the server's question; its close ends it unanswered, and the onboarding goes on.
        val offer = StartRoute.open(opened!!)
        assertTrue(StartRoute.describe(offer), StartRoute.waitFor(5_000) { "Log meals from your photos" in StartRoute.texts(offer) })
        offer.findViewById<View>(R.id.resIdSwipeRvImage).performClick()
        assertTrue(offer.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(offer).resultCode)
        Shadows.shadowOf(onboarding).receiveResult(opened, Activity.RESULT_CANCELED, null)
        var next: Intent? = null
        assertTrue(StartRoute.waitFor(5_000) { next = StartRoute.startedIntents().firstOrNull(); next != null })
        assertEquals(AlarmPermissionObActivity::class.java.name, next?.component?.className)
    }
}
