package com.obvivio.trackers.medicine_v2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.medicine.MedicineV2
import app.medicine2.MedicineRepository
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.trackers.medicine.data.FrequencyType
import com.obvivio.trackers.medicine_v2.presentation.add.AddMedicineV2Activity
import com.obvivio.trackers.medicine_v2.presentation.detail.MedicineDetailV2Activity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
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
import org.robolectric.shadows.ShadowDialog

/**
 * The medicine V2 detail's actions: its "Edit medicine" opens the form on the stored medicine (its dose and schedule);
 * a changed dose, saved, updates that medicine on the server (no second one) and the detail shows it. Its "Delete
 * medicine", confirmed, deletes the medicine on the server and from the tracker's cache, and the detail closes.
 */
@RunWith(RobolectricTestRunner::class)
class MedicineEditV2Test {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun anEditedDoseIsSavedToTheSameMedicine() {
        val app = ObvivioApp.getInstance()
        val server = StartRoute.prepare()
        val email = "medicine-edit-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val everyDay = (1..7).associate { it.toString() to listOf(480, 1200) }
        val id = save("Amlodipine", everyDay)

        val detail = StartRoute.open(MedicineDetailV2Activity.createIntent(app, id))
        assertTrue(StartRoute.texts(detail).toString(), StartRoute.waitFor(10_000) { "Edit medicine" in StartRoute.texts(detail) })
        assertTrue(click(detail, "Edit medicine"))
        val edit = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(AddMedicineV2Activity::class.java.name, edit.component?.className)

        // The form opens on the stored dose; 10 mg is typed over it, and the schedule keeps its two times.
        val form = StartRoute.open(edit)
        assertTrue(StartRoute.texts(form).toString(), StartRoute.waitFor(5_000) { fields(form).size == 2 && "5" in values(form) })
        assertTrue(setText(form, 0, "10"))
        StartRoute.waitFor(500) { false }
        assertTrue(click(form, "Save"))
        assertTrue(StartRoute.texts(form).toString(),
            StartRoute.waitFor(5_000) { StartRoute.texts(form).any { it.endsWith("8 AM, 8 PM") } })
        assertTrue(click(form, "Save"))
        assertTrue(StartRoute.texts(form).toString(), StartRoute.waitFor(10_000) { "Done" in StartRoute.texts(form) })
        assertTrue(click(form, "Done"))
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        val kept = server.store.getRecords("medicine_v2").map { it.asJsonObject }.filter { it["username"].asString == email }
        assertEquals(1, kept.size)
        val medicine = kept[0]["medicine"].asJsonObject
        assertEquals(listOf("10 mg", id.toString()), listOf(medicine["dose_strength"].asString, medicine["id"].asString))
        val days = medicine["frequency"].asJsonObject["frequency"].asJsonObject
        assertTrue(days.toString(), days.entrySet().all { it.value.asJsonArray.map { m -> m.asInt } == listOf(480, 1200) })

        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).resultIntent)
        assertTrue(StartRoute.texts(detail).toString(), StartRoute.waitFor(10_000) {
            StartRoute.texts(detail).any { "10 mg" in it }
        })
    }

    @Test
    fun anEditedMedicineKeepsItsStoredCourse() {
        val app = ObvivioApp.getInstance()
        val server = StartRoute.prepare()
        val email = "medicine-course-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        // A two-month course from today: its last day is two months on, less a day.
        val start = Calendar.getInstance()
        val end = (start.clone() as Calendar).apply { add(Calendar.MONTH, 2); add(Calendar.DAY_OF_MONTH, -1) }
        val id = runBlocking {
            repository().insertMedicine(
                MedicineV2(0L, "Metformin", 0L, false, false, null, start.time, end.time, FrequencyType.EVERY_DAY,
                    Gson().toJson((1..7).associate { it.toString() to listOf(480) }), false, "5 mg", 1.0, null)
            )
        }

        val detail = StartRoute.open(MedicineDetailV2Activity.createIntent(app, id))
        assertTrue(StartRoute.texts(detail).toString(), StartRoute.waitFor(10_000) { "Edit medicine" in StartRoute.texts(detail) })
        assertTrue(click(detail, "Edit medicine"))
        val form = StartRoute.open(shadowOf(detail).nextStartedActivityForResult.intent)

        // Saved unchanged, the medicine keeps its end date on the server (not one of the form's default 4 weeks).
        assertTrue(StartRoute.texts(form).toString(), StartRoute.waitFor(5_000) { fields(form).size == 2 && "5" in values(form) })
        assertTrue(click(form, "Save"))
        assertTrue(StartRoute.texts(form).toString(),
            StartRoute.waitFor(5_000) { StartRoute.texts(form).any { it.endsWith("8 AM") } })
        assertTrue(click(form, "Save"))
        assertTrue(StartRoute.texts(form).toString(), StartRoute.waitFor(10_000) { "Done" in StartRoute.texts(form) })
        val medicine = server.store.getRecords("medicine_v2").map { it.asJsonObject }
            .single { it["username"].asString == email }["medicine"].asJsonObject
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(end.time), medicine["end_date"].asString.take(10))
    }

    @Test
    fun aDeletedMedicineLeavesTheServerAndTheCache() {
        val app = ObvivioApp.getInstance()
        val server = StartRoute.prepare()
        val email = "medicine-delete-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val id = save("Atorvastatin", (1..7).associate { it.toString() to listOf(1260) })

        val detail = StartRoute.open(MedicineDetailV2Activity.createIntent(app, id))
        assertTrue(StartRoute.texts(detail).toString(), StartRoute.waitFor(10_000) { "Delete medicine" in StartRoute.texts(detail) })
        assertTrue(click(detail, "Delete medicine"))
        assertTrue(StartRoute.waitFor(2_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val asked = nodes(roots(ShadowDialog.getLatestDialog().window!!.decorView))
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.toString()
        assertTrue(asked, "Atorvastatin" in asked && "%1" !in asked)
        assertTrue(click(roots(ShadowDialog.getLatestDialog().window!!.decorView), "Delete"))

        assertTrue(StartRoute.waitFor(10_000) { detail.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        val kept = server.store.getRecords("medicine_v2").map { it.asJsonObject }.single { it["username"].asString == email }
        assertTrue(kept["medicine"].asJsonObject["is_deleted"].asBoolean)
        val cached = runBlocking { repository().getMedicines(false) }
        assertTrue(cached.toString(), cached.none { it.medicineId == id })
    }

    private fun repository() = KoinJavaComponent.get<MedicineRepository>(MedicineRepository::class.java)

    /** Saves a medicine of [name] taken at [days]' minutes through the tracker's repository (to the server and its cache). */
    private fun save(name: String, days: Map<String, List<Int>>): Long = runBlocking {
        repository().insertMedicine(
            MedicineV2(0L, name, 0L, false, false, null, Date(), null, FrequencyType.EVERY_DAY,
                Gson().toJson(days), false, "5 mg", 1.0, null)
        )
    }

    private fun roots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())

    private fun nodes(activity: Activity): List<SemanticsNode> = nodes(roots(activity.window.decorView))

    private fun nodes(roots: List<RootForTest>): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun fields(activity: Activity) = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    private fun values(activity: Activity) =
        fields(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }

    private fun setText(activity: Activity, index: Int, text: String): Boolean =
        fields(activity).getOrNull(index)?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) ?: false

    /** Taps the last clickable Compose node of [activity] that holds the text [text]. */
    private fun click(activity: Activity, text: String): Boolean = click(roots(activity.window.decorView), text)

    /** Taps the last clickable Compose node under [roots] that holds the text [text]. */
    private fun click(roots: List<RootForTest>, text: String): Boolean {
        fun holds(node: SemanticsNode): Boolean =
            text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } || node.children.any { holds(it) }
        val node = nodes(roots).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }
        return node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
