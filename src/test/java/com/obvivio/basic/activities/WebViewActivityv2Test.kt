package com.obvivio.basic.activities

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The full-screen web page (WebViewActivityv2): while its helper reports a page still being prepared, the waiting
 * view (the second container) shows in place of the page, the offline view and the progress bar.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityv2Test {

    @After
    fun close() = StartRoute.closeAll()

    @Test
    fun aPageStillBeingPreparedShowsTheWaitingView() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val page = StartRoute.open(WebViewActivityv2.createIntent(app, "https://www.example.com/page")) as WebViewActivityv2
        page.onIndefiniteLoading() // (as the helper calls it while the page's link is made; progress is not hidden)
        val binding = page.binding!!
        assertEquals(View.VISIBLE, binding.secondContainer.visibility)
        assertEquals(View.GONE, binding.webView.visibility)
        assertEquals(View.GONE, binding.container.visibility)
        assertEquals(View.GONE, binding.progressBar.visibility)
    }
}
