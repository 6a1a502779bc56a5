package com.obvivio.snap.gallery

import android.graphics.Bitmap
import android.net.Uri
import app.navigation3.AuthGate
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.snap.gallery.presentation.activity.LorviRoActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The snap gallery opens from its class link and shows a meal photo the server holds (a picture file), under its day. */
@RunWith(RobolectricTestRunner::class)
class LorviRoGalleryTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun galleryShowsTheSnappedPhotoUnderItsDay() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "gallery-${System.nanoTime()}@example.com", registered = true)
        val app = ObvivioApp.getInstance()
        val photo = File(app.cacheDir, "snap-${System.nanoTime()}.png")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = Uri.fromFile(photo).toString()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        val imageId = System.nanoTime() % 1_000_000_000L
        server.store.setting("snap_gallery").add("data", JsonParser.parseString("""[{"image_id": $imageId,
            "tracked_image_url": "$url", "tracked_thumb_image_url": "$url", "log_date": "$today", "is_reviewed": true,
            "food_logs": [{"food_name": "vegetable poha", "source": "M", "meal_type": "B"}]}]"""))

        val intent = AuthGate.createDeepLinkIntent(app, "LorviRoActivity")!!
        assertEquals(LorviRoActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(LorviRoActivity::class.java, intent).setup().get()

        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor { StartRoute.texts(screen).contains("Vegetable poha") })
        assertTrue(server.getLog().any { it.contains("snap/photo-gallery") })
    }
}
