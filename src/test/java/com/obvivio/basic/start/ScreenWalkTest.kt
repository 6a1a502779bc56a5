package com.obvivio.basic.start

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.stepstrack.StepsSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp: the login sheet, the dashboard's
 * tabs after sign-in and the screen a touch on the home's steps card opens. On each, every control the code
 * listens to that shows has a size, lies within the window and is the view a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theControlsWithinThreeTouchesOfTheStartFitAndAnswerATouch() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        checkControls("login sheet", launcher)
        tap("login sheet", launcher.findViewById(R.id.sixthButton))
        assertTrue("login sheet: a touch on its email button shows no email step",
            StartRoute.waitFor(2_000) { launcher.findViewById<View>(R.id.firstInputLayout).isShown })
        checkControls("login sheet, email step", launcher)

        StartRoute.signIn(launcher, server, "walk-test@example.com", registered = true)
        StartRoute.signedInStart()
        val dashboard = StartRoute.signedInStart() as DashboardActivity
        StartRoute.waitFor(5_000) { dashboard.findViewById<RecyclerView>(R.id.dashboard_card_ui_list)?.childCount ?: 0 > 2 }
        checkControls("dashboard, home tab", dashboard)
        StartRoute.startedIntents()
        tap("dashboard, home tab", dashboard.findViewById(R.id.dashboardSecondaryLayout))
        assertEquals("dashboard, home tab: the screen a touch on the steps card opens", StepsSummaryActivity::class.java.name,
            StartRoute.startedIntents().lastOrNull { it.component != null }?.component?.className)

        val nav = dashboard.findViewById<BottomNavigationView>(R.id.mainBottomNav)
        val tabs = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.filter { it.isVisible }
        for (tab in tabs.drop(1) + tabs.first()) {
            val name = "dashboard, ${tab.title} tab"
            tap(name, nav.findViewById(tab.itemId))
            assertTrue("$name: a touch on it selects no tab", StartRoute.waitFor(3_000) { nav.selectedItemId == tab.itemId })
            StartRoute.waitFor(1_500) { false }
            checkControls(name, dashboard)
        }
    }

    /** A touch at [view]'s centre, down and up, as a finger's: it must reach [view]. */
    private fun tap(screen: String, view: View?) {
        assertNotNull("$screen: no view to touch", view)
        check(screen, view!!, up = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** Checks each control that shows on [activity]'s screen (the top window: a dialog's, or the activity's). */
    private fun checkControls(screen: String, activity: Activity) {
        val root = dialogRoot(activity) ?: activity.window.decorView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("$screen: window width", 360, root.width)
        assertEquals("$screen: window height", 740, root.height)
        val controls = ArrayList<View>()
        collectControls(root, controls)
        for (control in controls) if (control.isShown) check(screen, control, up = false)
    }

    private fun dialogRoot(activity: Activity): View? =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.lastOrNull { it is DialogFragment && it.dialog?.isShowing == true }
            ?.let { (it as DialogFragment).dialog!!.window!!.decorView }

    private fun collectControls(view: View, out: MutableList<View>) {
        if (view.visibility != View.VISIBLE) return
        if (view.isClickable && (view.hasOnClickListeners() || view is EditText || view is CompoundButton)) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collectControls(view.getChildAt(i), out)
    }

    /**
     * [view] brought into sight (a scrolling parent scrolls to it), then checked: it has a size, lies within the
     * window, and a touch at its centre reaches it (the view that takes the touch is [view] or one inside it).
     * [up]: the touch ends as a tap (the view's click runs); else it is cancelled.
     */
    private fun check(screen: String, view: View, up: Boolean) {
        val name = "$screen: ${describe(view)}"
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val at = IntArray(2)
        var last = -1
        for (step in 0 until 10) { // (until a scroll or a sheet's slide has settled)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            view.getLocationInWindow(at)
            if (at[1] == last) break
            last = at[1]
        }
        assertTrue("$name is 0 px (${view.width} x ${view.height})", view.width > 0 && view.height > 0)
        val root = view.rootView
        val box = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        assertTrue("$name lies off the ${root.width} x ${root.height} window: $box",
            box.left >= 0 && box.top >= 0 && box.right <= root.width && box.bottom <= root.height)
        val seen = Rect()
        assertTrue("$name is hidden by its parents (shown: $seen of $box)", view.getGlobalVisibleRect(seen) && !seen.isEmpty)
        val x = box.exactCenterX()
        val y = box.exactCenterY()
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        val reached = touchTarget(root)
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, if (up) MotionEvent.ACTION_UP else MotionEvent.ACTION_CANCEL, x, y, 0))
        var inside: View? = reached
        while (inside != null && inside !== view) inside = inside.parent as? View
        assertTrue("$name is not reached by a touch at its centre ($x, $y): it reaches ${reached?.let { describe(it) }}", inside === view)
    }

    /** The view that took the last down touch: the end of the chain of touch targets from [root]. */
    private fun touchTarget(root: View): View? {
        val first = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }
        val child = Class.forName("android.view.ViewGroup\$TouchTarget").getDeclaredField("child").apply { isAccessible = true }
        var view: View = root
        while (view is ViewGroup) view = child.get(first.get(view) ?: return if (view === root) null else view) as View
        return view
    }

    private fun describe(view: View): String {
        val id = if (view.id == View.NO_ID) "" else try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "${view.id}" }
        val text = (view as? android.widget.TextView)?.text?.toString()?.take(30)?.let { " \"$it\"" } ?: ""
        return "${view.javaClass.simpleName}${if (id.isEmpty()) "" else " $id"}$text"
    }
}
