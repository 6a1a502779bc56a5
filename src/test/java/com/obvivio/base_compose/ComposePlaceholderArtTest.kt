package com.obvivio.base_compose

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.snap.full_screen_sheet.DraraRoFullSheetActivity
import com.obvivio.snap.full_screen_sheet.FoodStateData
import com.obvivio.trackers.medicine.presentation.activities.ZenviLioActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Compose screens that load the placeholder art by painterResource and ImageVector.vectorResource compose as a
 * signed-in user opens them: the medicine tracker's list (its add-medicine icon, beside the row's text) and the snap
 * sheet (its close icon, in the same composition as its title). A <shape> there threw before anything showed.
 */
@RunWith(RobolectricTestRunner::class)
class ComposePlaceholderArtTest {

    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun composeScreensShowTheirIcons() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "placeholder-art-${System.nanoTime()}@example.com", registered = true)
        val home = StartRoute.signedInStart()!!
        StartRoute.startedIntents()
        val app = ObvivioApp.getInstance()

        ZenviLioActivity.start(home)
        val medicines = StartRoute.open(StartRoute.startedIntents().last())
        assertTrue(StartRoute.describe(medicines), StartRoute.texts(medicines).contains(app.getString(R.string.addMedicine)))

        // The no-food sheet, as DraraRoViewModel opens it from the snack bar's promo banner.
        val title = app.getString(R.string.no_food_sheet_title)
        DraraRoFullSheetActivity.start(home, FoodStateData(3, "", title, app.getString(R.string.no_food_sheet_subtitle),
            app.getString(R.string.sheet_cta), "", null, 0, false))
        val sheet = StartRoute.open(StartRoute.startedIntents().last())
        assertTrue(StartRoute.describe(sheet), StartRoute.waitFor(5_000) { StartRoute.texts(sheet).contains(title) })
    }
}
