package com.obvivio.basic.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.testimonials.TestimonialPrefs
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.health_read.HealthReadFullStoryActivity
import com.obvivio.basic.plans.plan_showcase.PlansActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The plans screen's testimonials carousel shows the server's testimonials, recommended first; a tap opens the story its blog link names, whose "more stories" sheet lists the others. */
@RunWith(RobolectricTestRunner::class)
class TestimonialsCarouselTest {

    @After
    fun tearDown() {
        TestimonialPrefs.getInstance().clearAndApply()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun thePlansScreenShowsTheServersTestimonialsAndATapOpensTheStory() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "testimonials-$tag@example.com", registered = true)
        val testimonials = JsonParser.parseString("""
            {"recommended": [{"display_properties": {"id": 1, "display_name": "Asha $tag", "weight_loss_status": "Lost 8 kg",
               "header": "Felt lighter $tag", "blog_link": "https://example.com/story/?story_id=42$tag"}}],
             "others": [{"display_properties": {"id": 2, "display_name": "Ravi $tag", "weight_loss_status": "Lost 5 kg", "header": "Ran a 5K $tag",
               "blog_link": "https://example.com/story/?story_id=43$tag"}}]}
        """).asJsonObject
        server.store.setting("testimonials").entrySet().clear()
        testimonials.entrySet().forEach { server.store.setting("testimonials").add(it.key, it.value) }
        while (shadowOf(ObvivioApp.getInstance()).nextStartedActivity != null) Unit // the sign-in's own screens

        val plans = Robolectric.buildActivity(PlansActivity::class.java, PlansActivity.createIntent(ObvivioApp.getInstance())).setup().get()
        assertTrue(StartRoute.describe(plans), StartRoute.waitFor(5_000) { StartRoute.texts(plans).contains("Asha $tag") })
        assertTrue(StartRoute.texts(plans).toString(), StartRoute.texts(plans).contains("Lost 8 kg"))
        val list = plans.findViewById<RecyclerView>(R.id.rv_testimonials)
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val story = shadowOf(ObvivioApp.getInstance()).nextStartedActivity
        assertEquals(HealthReadFullStoryActivity::class.java.name, story.component?.className)
        assertEquals("42$tag", story.getStringExtra("story_id"))

        // The story's "more stories" lists the other testimonials in a sheet, the story's own left out.
        val screen = Robolectric.buildActivity(HealthReadFullStoryActivity::class.java, story).setup().get()
        screen.findViewById<View>(R.id.secondaryButton).performClick()
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(3_000) { StartRoute.texts(screen).contains("Ran a 5K $tag") })
        assertFalse(StartRoute.texts(screen).toString(), StartRoute.texts(screen).contains("Felt lighter $tag"))
    }
}
