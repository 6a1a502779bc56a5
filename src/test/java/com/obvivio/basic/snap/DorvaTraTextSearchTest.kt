package com.obvivio.basic.snap

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.snap.manual_snap.presentation.DorvaTraBaseActivity
import com.obvivio.snap.review.presentation.model.SearchMoreData
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The snap review's "search more" on a recognised food (SnapReviewActivity.openSearchMore) opens the snap's food
 * search over the meal's photo: a typed term lists the server's matching foods, and the food picked goes back to the
 * review with its ids and the review's data.
 */
@RunWith(RobolectricTestRunner::class)
class DorvaTraTextSearchTest {

    @After
    fun tearDown() {
        LocalBackend.shared().store.setting("food_search").remove("foods")
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aTypedTermListsTheServersFoodsAndThePickedOneGoesBack() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "snap-search-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("food_search").add("foods", JsonParser.parseString("""[
            {"food_id": 8101, "food_name": "Rava upma", "food_name_id": 81010},
            {"food_id": 8102, "food_name": "Masala dosa", "food_name_id": 81020}]"""))
        val app = ObvivioApp.getInstance()
        val photo = File(app.cacheDir, "meal-${System.nanoTime()}.png") // (the review's cached copy of the photo)
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val data = SearchMoreData(imageId = 4712, foodId = 501, foodNameId = 5010, filePath = photo.path, serverLogId = 9, timestamp = null)

        val screen = StartRoute.open(DorvaTraBaseActivity.createIntent(launcher, photo.path, data)!!)
        screen.findViewById<EditText>(com.obvivio.basic.R.id.searchInput).setText("upma")
        StartRoute.waitFor(3_000) { false } // (the search waits for the typing to pause)
        val list = screen.findViewById<RecyclerView>(com.obvivio.basic.R.id.list)
        // (the list lays out only its top row here, 0 wide: the result rows are bound as the list binds them)
        val adapter = list.adapter!!
        assertTrue(server.getLog().takeLast(3).toString(), StartRoute.waitFor(15_000) { adapter.itemCount == 2 })
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }
        val row = find(holder.itemView, "Rava upma")!! // ("Masala dosa" doesn't hold the term)
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        assertTrue(StartRoute.waitFor(5_000) { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals("Rava upma", result.getStringExtra("food_name"))
        assertEquals(8101L, result.getLongExtra("food_id", -1))
        assertEquals(81010L, result.getLongExtra("food_name_id", -1))
        assertEquals(data, result.getParcelableExtra<SearchMoreData>("payload"))
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text?.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
