package com.obvivio.order_management

import android.app.Activity
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.order_management.presentation.activities.OrderManagementAllAddressActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The saved addresses screen lists each product with the address it ships to; confirming sends those products and addresses and closes it. */
@RunWith(RobolectricTestRunner::class)
class SavedAddressesTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun listsTheProductsAddressesAndConfirmsThem() {
        val server = StartRoute.prepare()
        val email = "addresses-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val username = server.store.findUser(email)!!.username
        server.store.setting("product_addresses").add(username, JsonParser.parseString("""
            {"products": [{"product_order_id": 70, "title": "Smart scale", "subtitle": "Ships in 3 days", "product_id": 3,
               "product_sku_id": 31, "address": {"id": 12, "city": "Pune", "address": "4 MG Road, Pune"}}]}
        """))
        StartRoute.startedIntents() // the sign-in's own screens

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OrderManagementAllAddressActivity.start(host) // as the coach landings open it
        val screen = Robolectric.buildActivity(OrderManagementAllAddressActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(5_000) { StartRoute.texts(screen).contains("4 MG Road, Pune") })
        assertTrue(StartRoute.texts(screen).containsAll(listOf("Smart scale", "Pune", "Ships in 3 days")))

        screen.findViewById<android.view.View>(R.id.confirmButton).performClick()
        val sent = { server.store.getRecords("address_confirmations").map { it.asJsonObject }.lastOrNull { it["username"].asString == username } }
        assertTrue(StartRoute.waitFor(5_000) { sent() != null && screen.isFinishing })
        val product = sent()!!["products"].asJsonArray.single().asJsonObject
        assertEquals(listOf(70L, 3L, 31L, 12L), listOf("product_order_id", "product_id", "product_sku_id", "address_id").map { product[it].asLong })
    }
}
