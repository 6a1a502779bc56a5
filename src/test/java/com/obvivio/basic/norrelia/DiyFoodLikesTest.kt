package com.obvivio.basic.norrelia

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diet.plan.FoodItem2
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.norrelia.presentation.view.activity.DiyLikeFoodsActivity
import com.obvivio.basic.norrelia.presentation.view.activity.LikedFoodsActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/** The user likes two of the foods the server offers on the food likes screen and saves; the liked foods screen lists both. */
@RunWith(RobolectricTestRunner::class)
class DiyFoodLikesTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        LocalBackend.shared().store.setting("diy_food_likes_options").remove("recommendations") // the server's settings outlive the test
    }

    @Test
    fun likedFoodsAreListedAfterTheSave() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "food.likes-${System.nanoTime()}@example.com", true)
        server.store.setting("diy_food_likes_options").add("recommendations", JsonParser.parseString("""[{"category_id": "11",
            "category_name": "Breakfast grains", "foods": [{"food_id": 701, "food_name": "Poha"}, {"food_id": 702, "food_name": "Upma"},
            {"food_id": 703, "food_name": "Dalia"}]}]"""))
        StartRoute.startedIntents() // the sign-in's own screens

        // As the DIY liked foods screen opens it to add foods (DiyRemoveLikedFoodsActivity): no meal type, several picks
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = DiyLikeFoodsActivity.createIntent(host, "diy_home", ObvivioUtils.getTodayStorageDateString(), isEditPref = true)
        val picker = Robolectric.buildActivity(DiyLikeFoodsActivity::class.java, intent).setup().get()
        val tiles = { shown(picker.binding.recyclerView).filter { (it.tag as? FoodItem2)?.foodName in listOf("Poha", "Upma") } }
        assertTrue(StartRoute.describe(picker), StartRoute.waitFor { tiles().size == 2 })
        val sent = server.log.size
        tiles().forEach { it.performClick() }
        assertTrue(server.log.takeLast(10).toString(), StartRoute.waitFor {
            server.log.drop(sent).count { it == "POST /api/v1/dashboard/diy/food_likes/ -> 200" } == 2
        })
        picker.binding.actionButton.performClick()
        assertTrue(picker.isFinishing)

        val liked = Robolectric.buildActivity(LikedFoodsActivity::class.java, LikedFoodsActivity.createIntent(host, null, null)).setup().get()
        assertTrue(StartRoute.describe(liked), StartRoute.waitFor { rowTexts(liked.binding.recyclerView).containsAll(listOf("Poha", "Upma")) })
        assertTrue("Dalia" !in rowTexts(liked.binding.recyclerView))
    }

    /** The texts of each of the list's rows, as its adapter binds them. */
    private fun rowTexts(list: RecyclerView): List<String> {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return emptyList()
        return (0 until adapter.itemCount).flatMap { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            texts(holder.itemView)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list's rows once laid out on a phone's screen. */
    private fun shown(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
