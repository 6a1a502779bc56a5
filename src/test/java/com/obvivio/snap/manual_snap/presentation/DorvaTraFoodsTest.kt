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
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import java.io.File
import org.junit.After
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
 * category, and a food added from the list showing as the picked food, with the log button counting it. (Robolectric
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
    fun thePhotosFoodsAreSuggestedAndAnAddedOneIsPicked() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "manual-snap-${System.nanoTime()}@example.com", registered = true)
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
        val texts = StartRoute.texts(screen)
        assertTrue(texts.toString(), "1" in texts && app.getString(R.string.READ_MEALS) in texts)
        // The screen goes away (its composition with it) before the next test's screens draw.
        controller.pause().stop().destroy()
    }
}
