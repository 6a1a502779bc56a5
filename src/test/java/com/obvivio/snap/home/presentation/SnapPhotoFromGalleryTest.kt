package com.obvivio.snap.home.presentation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.base.BaseApplication
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.snap.home.dec_2024_revamp.SnapReviewSheetActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.backend.LocalBackend

/**
 * Snap from a photo: the snap home's gallery button, a photo file picked, its upload to the recognition server (the
 * local stand-in, which finds the foods it is told to), the review sheet showing the meal, and its done logging it.
 */
@RunWith(RobolectricTestRunner::class)
class SnapPhotoFromGalleryTest {

    @After
    fun tearDown() {
        FeatureFlagPreferences.getInstance().editor().remove("is_manual_snap_available").commit()
        LocalBackend.shared().store.setting("snap_recognition").remove("foods")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun nodes(view: View, out: MutableList<SemanticsNode>) {
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) nodes(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<SemanticsNode>) {
        out.add(node)
        node.children.forEach { collect(it, out) }
    }

    /** Taps the clickable node that shows [label] (its text or its description). */
    private fun click(screen: Activity, label: String) {
        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && (listOf(n) + n.children).any { c ->
                c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
                    c.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
            }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps the delete icon of the food row showing [name]: the row's name, then its edit and delete icons. */
    private fun clickDelete(screen: Activity, name: String) {
        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        val clickable = all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val row = clickable.indexOfFirst { n -> n.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == name } == true } }
        clickable[row + 2].config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The user's lunch photo with a poha and a chai picked from the snap home's gallery, its review sheet showing them. */
    private fun reviewPickedPhoto(server: LocalBackend, email: String): Pair<ActivityController<SnapHomeActivity>, ActivityController<SnapReviewSheetActivity>> {
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.setting("snap_recognition").add("foods", JsonParser.parseString("""[
            {"food_id": 501, "food_name_id": 5010, "food_name": "Vegetable poha", "measure_id": 7, "measure_name": "bowl",
             "quantity": 1, "calories": 250, "protein": 6, "carbs": 45, "fats": 5, "fibre": 3},
            {"food_id": 502, "food_name_id": 5020, "food_name": "Masala chai", "measure_id": 8, "measure_name": "cup",
             "quantity": 1, "calories": 90, "protein": 2, "carbs": 12, "fats": 3, "fibre": 0}]"""))
        FeatureFlagPreferences.getInstance().editor().putBoolean("is_manual_snap_available", true).commit()
        val app = ObvivioApp.getInstance()
        val photo = File(app.cacheDir, "meal-${System.nanoTime()}.png")
        photo.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The snap home with its camera open, as the server's deeplink opens it, for lunch.
        StartRoute.startedIntents()
        BaseApplication.getInstance().handleDeepLink(app, "hmein://activity/SnapHome?open_expanded_view=true&meal_type=L", null)
        val homeIntent = StartRoute.startedIntents().first { it.component?.className == SnapHomeActivity::class.java.name }
        val homeScreen = Robolectric.buildActivity(SnapHomeActivity::class.java, homeIntent).setup()
        val home = homeScreen.get()

        // Its gallery button opens the system's photo picker, which hands back the photo file.
        assertTrue(StartRoute.describe(home), StartRoute.waitFor(10_000) { runCatching { click(home, "Gallery") }.isSuccess })
        val picker = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val review = shadowOf(home).nextStartedActivityForResult
        assertEquals(SnapReviewSheetActivity::class.java.name, review.intent.component?.className)

        val sheetScreen = Robolectric.buildActivity(SnapReviewSheetActivity::class.java, review.intent).setup()
        val sheet = sheetScreen.get()
        assertTrue(StartRoute.describe(sheet), StartRoute.waitFor {
            StartRoute.texts(sheet).containsAll(listOf("Vegetable poha", "Masala chai"))
        })
        assertTrue(server.getLog().any { it.startsWith("POST /api/v1/snap/upload") && it.endsWith("200") })
        return homeScreen to sheetScreen
    }

    @Test
    fun aPickedPhotoIsRecognisedReviewedAndLogged() {
        val server = StartRoute.prepare()
        val email = "snap-photo-${System.nanoTime()}@example.com"
        val (homeScreen, sheetScreen) = reviewPickedPhoto(server, email)
        val app = ObvivioApp.getInstance()
        val home = homeScreen.get()
        val sheet = sheetScreen.get()

        click(sheet, app.getString(R.string.doneButtonText))
        assertTrue(StartRoute.waitFor(10_000) { sheet.isFinishing })
        val logged = server.store.getRecords("snap_food_logs").map { it.asJsonObject }.filter { it["username"].asString == email }
        assertEquals(listOf("Vegetable poha", "Masala chai"), logged.map { it["food_name"].asString })
        assertTrue(logged.all { it["meal_type"].asString == "L" })

        // Back on the snap home, the review's result opens the food summary of the meal and closes the camera.
        StartRoute.startedIntents()
        shadowOf(home).receiveResult(sheetScreen.intent, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        assertTrue(home.isFinishing)
        val summary = StartRoute.startedIntents().first { it.component?.className == ElsaLorSummaryActivity::class.java.name }
        assertEquals("L", summary.getStringExtra("meal_type_char"))
        // The screens go away (their compositions with them) before the next test's screens draw.
        sheetScreen.pause().stop().destroy()
        homeScreen.pause().stop().destroy()
    }

    @Test
    fun aFoodRemovedBeforeDoneIsNotLogged() {
        val server = StartRoute.prepare()
        val email = "snap-remove-${System.nanoTime()}@example.com"
        val (homeScreen, sheetScreen) = reviewPickedPhoto(server, email)
        val sheet = sheetScreen.get()

        clickDelete(sheet, "Masala chai")
        assertTrue(StartRoute.describe(sheet), StartRoute.waitFor { "Masala chai" !in StartRoute.texts(sheet) && "Vegetable poha" in StartRoute.texts(sheet) })
        click(sheet, sheet.getString(R.string.doneButtonText))
        assertTrue(StartRoute.waitFor(10_000) { sheet.isFinishing })
        val logged = server.store.getRecords("snap_food_logs").map { it.asJsonObject }.filter { it["username"].asString == email }
        assertEquals(listOf("Vegetable poha"), logged.map { it["food_name"].asString })
        sheetScreen.pause().stop().destroy()
        homeScreen.pause().stop().destroy()
    }

    @Test
    fun theMealsServingsSteppedUpBeforeDoneAreLoggedScaled() {
        val server = StartRoute.prepare()
        val email = "snap-servings-${System.nanoTime()}@example.com"
        val (homeScreen, sheetScreen) = reviewPickedPhoto(server, email)
        val sheet = sheetScreen.get()

        click(sheet, "+")
        assertTrue(StartRoute.describe(sheet), StartRoute.waitFor { "510 kcal" in StartRoute.texts(sheet) })
        click(sheet, sheet.getString(R.string.doneButtonText))
        assertTrue(StartRoute.waitFor(10_000) { sheet.isFinishing })
        val logged = server.store.getRecords("snap_food_logs").map { it.asJsonObject }.filter { it["username"].asString == email }
        assertEquals(listOf(1.5, 1.5), logged.map { it["quantity"].asDouble })
        assertEquals(listOf(375.0, 135.0), logged.map { it["calories"].asDouble })
        sheetScreen.pause().stop().destroy()
        homeScreen.pause().stop().destroy()
    }

    @Test
    fun withoutManualSnapTheSnapHomeSaysSoAndCloses() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "snap-off-${System.nanoTime()}@example.com", registered = true)
        val app = ObvivioApp.getInstance()

        StartRoute.startedIntents()
        val before = server.getLog().size
        BaseApplication.getInstance().handleDeepLink(app, "hmein://activity/SnapHome?open_expanded_view=true", null)
        val home = StartRoute.open(StartRoute.startedIntents().first { it.component?.className == SnapHomeActivity::class.java.name })

        assertTrue(home.isFinishing)
        assertEquals(app.getString(R.string.errorTryAgain), ShadowToast.getTextOfLatestToast())
        assertTrue(server.getLog().drop(before).none { it.contains("onboardings/configs") })
    }
}
