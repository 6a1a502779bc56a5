package com.obvivio.order_management

import android.app.Activity
import android.widget.Button
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.order_management.presentation.activities.OrderManagementAddressSearchActivity
import com.obvivio.order_management.presentation.activities.OrderManagementIntroActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The address collection's start shows the server's config and the products to deliver, and continues to the address search with that config. */
@RunWith(RobolectricTestRunner::class)
class AddressCollectionIntroTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun showsTheProductsAndContinuesToTheAddressSearch() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "address-$tag@example.com", registered = true)
        val config = JsonParser.parseString("""
            {"header_text": "Where should we ship $tag?", "sub_text": "Your kit",
             "products": [{"title": "Smart scale $tag", "product_id": 3, "product_sku_id": 31}, {"title": "Tape", "product_id": 4, "product_sku_id": 41}],
             "serviceable_countries_list": [{"country_code": "IN", "country_name": "India"}]}
        """).asJsonObject
        server.store.setting("address_collection_config").entrySet().clear()
        config.entrySet().forEach { server.store.setting("address_collection_config").add(it.key, it.value) }
        val app = ObvivioApp.getInstance()
        while (shadowOf(app).nextStartedActivity != null) Unit // the sign-in's own screens

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OrderManagementIntroActivity.start(host) // as the expert list and the coach landing open it
        val intro = Robolectric.buildActivity(OrderManagementIntroActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(StartRoute.describe(intro), StartRoute.waitFor(5_000) { StartRoute.texts(intro).contains("Where should we ship $tag?") })
        assertTrue(StartRoute.texts(intro).toString(), StartRoute.texts(intro).containsAll(listOf("Your kit", "Smart scale $tag\nTape")))

        intro.findViewById<Button>(R.id.introContinueButton).performClick()
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(OrderManagementAddressSearchActivity::class.java.name, next.component?.className)
        @Suppress("DEPRECATION")
        val sent = next.getParcelableExtra<AddressCollectionConfig>("product_intro_config")!!
        assertEquals(listOf(3L, 4L), sent.introProducts!!.map { it.productId })
        assertTrue(intro.isFinishing)
        val search = Robolectric.buildActivity(OrderManagementAddressSearchActivity::class.java, next).setup().get()
        assertTrue(search.findViewById<android.widget.EditText>(R.id.searchEditText).hasFocus())
    }
}
