package com.obvivio.trackers.medicine_v2

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.medicine.MedicineV2
import app.medicine.reminder.ReminderNotifier
import app.medicine2.MedicineRepository
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.trackers.medicine.data.FrequencyType
import com.obvivio.trackers.medicine_v2.presentation.detail.MedicineDetailV2Activity
import com.obvivio.trackers.medicine_v2.presentation.home.MedicineTrackerV2Activity
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The medicine V2 home, opened from the medicine reminder's notification: a medicine the user added (saved through
 * the tracker's repository to the server) shows its two doses of the day and its cabinet card; the card opens the
 * medicine's detail, which shows its name and dose.
 */
@RunWith(RobolectricTestRunner::class)
class MedicineHomeV2Test {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun anAddedMedicineShowsOnTheHomeAndOpensItsDetail() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "medicine-home-${System.nanoTime()}@example.com", registered = true)
        val repository = KoinJavaComponent.get<MedicineRepository>(MedicineRepository::class.java)
        val everyDay = (1..7).associate { it.toString() to listOf(480, 1200) }
        runBlocking {
            repository.insertMedicine(
                MedicineV2(0L, "Levothyroxine", 0L, false, false, null, Date(), null, FrequencyType.EVERY_DAY,
                    Gson().toJson(everyDay), false, "500 mg", 1.0, null)
            )
        }

        ReminderNotifier.showReminderNotification(app)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(6000)
        // Every reminder takes this id, so each one alerts anew.
        assertEquals(0, notification.flags and Notification.FLAG_ONLY_ALERT_ONCE)
        val intent = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(MedicineTrackerV2Activity::class.java.name, intent.component?.className)
        StartRoute.startedIntents()
        val home = StartRoute.open(intent)
        // Its first dose of the day, at 8 AM (a medicine an earlier test cached may stand beside it).
        assertTrue(StartRoute.texts(home).toString(), StartRoute.waitFor(10_000) {
            StartRoute.texts(home).containsAll(listOf("Levothyroxine", "8:00 AM"))
        })

        // Further down, the cabinet: its card (the last "Levothyroxine") opens the detail.
        val list = nodes(home).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        var index = 7
        while ("Cabinet title" !in StartRoute.texts(home) && runCatching { list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index++) }.isSuccess) {
            StartRoute.waitFor(1_000) { "Cabinet title" in StartRoute.texts(home) }
        }
        assertTrue(StartRoute.texts(home).toString(), StartRoute.waitFor(5_000) { "Cabinet title" in StartRoute.texts(home) })
        assertTrue(click(home, "Levothyroxine"))
        val detailIntent = StartRoute.startedIntents().last()
        assertEquals(MedicineDetailV2Activity::class.java.name, detailIntent.component?.className)
        val detail = StartRoute.open(detailIntent)
        assertTrue(StartRoute.texts(detail).toString(), StartRoute.waitFor(10_000) {
            StartRoute.texts(detail).let { "Levothyroxine" in it && it.any { text -> "500 mg" in text } }
        })
    }

    /** A dose marked taken on the home is logged on the server's dose log and shows taken. */
    @Test
    fun aDoseMarkedTakenIsLogged() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        val email = "medicine-dose-${System.nanoTime()}@example.com"
        val home = openHomeWithTwoDoses(server, email)

        // The first dose's "taken" button (the 8 AM one: the doses are in the day's order).
        nodes(home).first { app.getString(com.obvivio.basic.R.string.markTakenDescription) in
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.let { icon ->
            generateSequence(icon) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        }.config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(StartRoute.waitFor(10_000) { status(server, email, 1) == "Taken" })
        assertEquals("Not_Taken", status(server, email, 2))
        assertTrue(StartRoute.texts(home).toString(), StartRoute.waitFor(10_000) { StartRoute.texts(home).any { it.startsWith("Taken at format") } })
    }

    /** "Log all medicines" logs the doses left ticked on its sheet as taken; one unticked there stays untaken. */
    @Test
    fun logAllLogsTheTickedDoses() {
        val server = StartRoute.prepare()
        val email = "medicine-log-all-${System.nanoTime()}@example.com"
        val home = openHomeWithTwoDoses(server, email)

        assertTrue(click(home, "Log all medicines"))
        assertTrue(StartRoute.waitFor(5_000) { click(home, "Metoprolol 8:00 PM") })
        StartRoute.waitFor(1_000) { false }
        assertTrue(click(home, "Log all"))

        assertTrue(StartRoute.waitFor(10_000) { status(server, email, 1) == "Taken" })
        StartRoute.waitFor(1_000) { false }
        assertEquals("Not_Taken", status(server, email, 2))
    }

    /** Signs [email] in, saves a medicine taken at 8 AM and 8 PM every day and opens the home from its reminder. */
    private fun openHomeWithTwoDoses(server: stubs.backend.LocalBackend, email: String): Activity {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val everyDay = (1..7).associate { it.toString() to listOf(480, 1200) }
        runBlocking {
            KoinJavaComponent.get<MedicineRepository>(MedicineRepository::class.java).insertMedicine(
                MedicineV2(0L, "Metoprolol", 0L, false, false, null, Date(), null, FrequencyType.EVERY_DAY,
                    Gson().toJson(everyDay), false, "25 mg", 1.0, null)
            )
        }
        ReminderNotifier.showReminderNotification(app)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(6000)
        StartRoute.startedIntents()
        val home = StartRoute.open(shadowOf(notification.contentIntent).savedIntents.last())
        assertTrue(StartRoute.texts(home).toString(), StartRoute.waitFor(10_000) { "8:00 AM" in StartRoute.texts(home) })
        return home
    }

    /** The status of the server's log of today's [dose] of the user's medicine. */
    private fun status(server: stubs.backend.LocalBackend, email: String, dose: Int): String {
        val username = server.store.findUser(email)!!.username
        return server.store.getRecords("medicine_v2_dose_logs").map { it.asJsonObject }
            .single { it["username"].asString == username && it["log"].asJsonObject["dose_number"].asInt == dose }
            .getAsJsonObject("log")["status"].asString
    }

    private fun roots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())

    /** The Compose nodes of [activity]'s window and of the windows shown over it (its dialogs). */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val global = Class.forName("android.view.WindowManagerGlobal").let { it.getMethod("getInstance").invoke(null) }
        @Suppress("UNCHECKED_CAST")
        val dialogs = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>)
            .filter { view -> view !== activity.window.decorView &&
                generateSequence(view.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === activity } }
        return (listOf(activity.window.decorView) + dialogs).flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Taps the last clickable Compose node of [activity] that holds the text [text]. */
    private fun click(activity: Activity, text: String): Boolean {
        fun holds(node: SemanticsNode): Boolean =
            text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } || node.children.any { holds(it) }
        val node = nodes(activity).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }
        return node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
