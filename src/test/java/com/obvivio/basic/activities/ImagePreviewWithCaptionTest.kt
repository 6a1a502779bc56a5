package com.obvivio.basic.activities

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import app.binding3.HorizontalScrollBinding3
import com.obvivio.base.databinding.MediaPickerBottomSheetBinding
import com.obvivio.basic.fragments.ImageThumbnailsFragment
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.models.Expert
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A photo taken in the expert chat opens the caption preview: it shows the photo and its thumbnail, and its done hands
 * the caption and the photo back to the chat.
 */
@RunWith(RobolectricTestRunner::class)
class ImagePreviewWithCaptionTest {

    private val app = ObvivioApp.getInstance()

    @After
    fun signOut() {
        StartRoute.closeAll()
        app.contentResolver.delete(LogProvider.expertsMessageUri, "expert_username=?", arrayOf("asha.chat"))
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    @Test
    fun photoFromTheChatIsPreviewedAndReturnedWithItsCaption() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "photo.caption-${System.nanoTime()}@example.com", true)
        // The device's camera app, and the user's grant of the camera
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory("android.intent.category.DEFAULT") })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val coach = Expert().apply { username = "asha.chat"; name = "Asha Rao"; expertId = 7; designation = "Dietitian" }
        ExpertMessagesActivity.start(launcher, coach, null, null)
        val chat = StartRoute.open(StartRoute.startedIntents().last())
        while (shadowOf(chat).nextStartedActivityForResult != null) Unit // (the chat's own start)
        chat.findViewById<View>(R.id.attachButton).performClick()
        val sheets = (chat as ExpertMessagesActivity).supportFragmentManager
        StartRoute.waitFor(2_000) { sheets.findFragmentByTag("media_fragment")?.view != null }
        MediaPickerBottomSheetBinding.bind(sheets.findFragmentByTag("media_fragment")!!.requireView()).linearPickTakePhoto.performClick()
        StartRoute.waitFor(1_000) { false }

        val capture = shadowOf(chat).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The camera writes its photo into the file the chat made for it (the chat hands on a copy sized for upload)
        val photo = app.getExternalFilesDir(null)!!.listFiles { f -> f.name.endsWith(".jpg") }!!.maxBy { it.lastModified() }
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(chat).receiveResult(capture.intent, Activity.RESULT_OK, null)
        var previewIntent: android.content.Intent? = null
        StartRoute.waitFor(5_000) { shadowOf(chat).nextStartedActivityForResult?.also { previewIntent = it.intent } != null }
        assertEquals(ImagePreviewWithCaptionActivity::class.java.name, previewIntent?.component?.className)

        val preview = StartRoute.open(previewIntent!!) as ImagePreviewWithCaptionActivity
        assertNotNull(preview.binding.iconImage.drawable)
        val thumbnails = preview.supportFragmentManager.fragments.single { it is ImageThumbnailsFragment } as ImageThumbnailsFragment
        assertEquals(1, HorizontalScrollBinding3.bind(thumbnails.requireView()).contentLayout.childCount)
        preview.binding.searchInput.setText("My lunch")
        preview.binding.clearButton.performClick()
        assertTrue(preview.isFinishing)
        val result = shadowOf(preview).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        assertEquals("My lunch", result.getStringExtra("caption"))
        val shown = (previewIntent.getSerializableExtra("file_list") as Array<*>).single() as File
        assertTrue(shown.exists())
        assertEquals(shown, (result.getSerializableExtra("file_list") as Array<*>).single())
        // The chat keeps the photo as a message with its caption
        shadowOf(chat).receiveResult(previewIntent, Activity.RESULT_OK, result)
        assertTrue(StartRoute.describe(chat), StartRoute.waitFor(5_000) { StartRoute.texts(chat).contains("My lunch") })
    }
}
