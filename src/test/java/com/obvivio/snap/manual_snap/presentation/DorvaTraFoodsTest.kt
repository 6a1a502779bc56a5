package com.obvivio.snap.manual_snap.presentation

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
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.snap.review.presentation.ui.SnapReviewActivity
import com.obvivio.snap.review.presentation.viewmodel.ReviewOutcome
import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend

/**
 * The manual snap of a picked photo: its upload, the foods the recognition server finds in it listed under their
 * category, a food added from the list showing as the picked food and the log button tracking it; then the photo's
 * review, whose card shows the meal and whose done logs it. (Robolectric
 * answers no Os.dup, which the photo's orientation read needs: ShadowOsDup answers it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp", shadows = [ShadowOsDup::class])
class DorvaTraFoodsTest {

    @After
    fun tearDown() {
        LocalBackend.shared().store.setting("snap_recognition").remove("foods")
        LocalBackend.shared().store.setting("snap_recognition").remove("categories")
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

    /** Taps the clickable node that shows [label] (its own text or a child's). */
    private fun click(screen: Activity, label: String) {
        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && (listOf(n) + n.children).any { c ->
                c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
            }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps the add button beside the suggested food named [name]. */
    private fun addFood(screen: Activity, name: String) {
        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        val food = all.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true }
        val row = food.parent!!.children
        row.drop(row.indexOfFirst { it.id == food.id } + 1).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun anAddedSuggestionIsTrackedReviewedOnItsCardAndLogged() {
        val server = StartRoute.prepare()
        val email = "manual-snap-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.setting("snap_recognition").add("categories", JsonParser.parseString(
            """[{"category_id": "breakfast", "category_name": "breakfast"}]"""))
        server.store.setting("snap_recognition").add("foods", JsonParser.parseString("""[
            {"food_id": 501, "food_name": "Vegetable poha", "category_ids": ["breakfast"]},
            {"food_id": 502, "food_name": "Masala chai", "category_ids": ["breakfast"]}]"""))
        val app = ObvivioApp.getInstance()
        val photo = File(app.cacheDir, "meal-${System.nanoTime()}.png")
        photo.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The manual snap as the snap home's gallery button opens it, for lunch; the system's picker hands back the photo.
        val controller = Robolectric.buildActivity(DorvaTraActivity::class.java, DorvaTraActivity.createGalleryIntent(app, "L")).setup()
        val screen = controller.get()
        assertTrue(StartRoute.waitFor(5_000) { shadowOf(screen).peekNextStartedActivityForResult() != null })
        val picker = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The photo is uploaded and searched: its foods are suggested under its category.
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor {
            StartRoute.texts(screen).containsAll(listOf("Breakfast", "Vegetable poha", "Masala chai"))
        })
        assertTrue(server.getLog().any { it.startsWith("GET /api/v1/snap/detect_foods") && it.endsWith("200") })

        // Adding the poha picks it: the picked food's banner names it and the log button counts one food.
        addFood(screen, "Vegetable poha")
        val banner = app.getString(R.string.selectedFoodBanner, "Vegetable poha")
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { banner in StartRoute.texts(screen) })
        // The log button animates in after the banner.
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { "1" in StartRoute.texts(screen) })

        // The log button tracks the picked food on the photo and hands back the photo's review.
        click(screen, app.getString(R.string.READ_MEALS))
        assertTrue(StartRoute.waitFor(10_000) { screen.isFinishing })
        assertTrue(server.getLog().any { it.startsWith("POST /api/v2/snap/track") && it.endsWith("200") })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val reviewScreen = Robolectric.buildActivity(SnapReviewActivity::class.java, shadowOf(screen).resultIntent).setup()
        val review = reviewScreen.get()

        // The review's card shows the photo's meal with its buttons; its done logs the food for lunch.
        val addMore = app.getString(R.string.others_add_more_upper)
        val loaded = StartRoute.waitFor { StartRoute.texts(review).containsAll(listOf("Vegetable poha", addMore)) }
        assertTrue(StartRoute.describe(review), loaded)
        val outcome = ViewModelProvider(review)[SnapReviewViewModel::class.java].getUiStateFlow().value as ReviewOutcome.Success
        click(review, outcome.ctaText)
        assertTrue(StartRoute.describe(review), StartRoute.waitFor(10_000) {
            server.store.getRecords("snap_food_logs").map { it.asJsonObject }.any { it["username"].asString == email }
        })
        val logged = server.store.getRecords("snap_food_logs").map { it.asJsonObject }.filter { it["username"].asString == email }
        assertEquals(listOf("Vegetable poha"), logged.map { it["food_name"].asString })
        assertEquals("L", logged.single()["meal_type"].asString)
        reviewScreen.pause().stop().destroy()
        // The screen goes away (its composition with it) before the next test's screens draw.
        controller.pause().stop().destroy()
    }
}
