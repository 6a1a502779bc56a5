package com.obvivio.basic.start

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import auth.LoginRequest
import auth.LoginRequest2
import com.obvivio.auth.AuthApi
import com.obvivio.auth.IntentLoaderFragment
import com.obvivio.auth.LaunchLoginBottomSheet
import com.obvivio.base.BaseApplication
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.LaunchActivity
import com.obvivio.trackers.medicine_v2.data.local.MedicineV2CacheDatabase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.HandlerPoster
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import stubs.backend.LocalBackend
import java.time.Duration

/**
 * The app's start as a user meets it, for AppStartTest and the StartScreens run: the launcher as the manifest
 * opens it, sign-in through the local REST stand-in, the screen the launcher routes a user to, and the texts a
 * screen shows.
 */
object StartRoute {

    /**
     * Readies the test device and the backend: 16 GB of storage, 8 GB of it free (Robolectric's device has none,
     * and the app would open its low-storage warning), frames drawn only as the clock moves on (a spinner that
     * turns while a screen waits would otherwise keep the looper busy forever), online (its active network reaches
     * the internet: Robolectric's has no capabilities), and the app's REST host pointed at the local stand-in server
     * (its Retrofit clients made anew: they keep the host they start with).
     */
    fun prepare(): LocalBackend {
        opened.clear() // (an earlier test's screens are its own)
        installProviders()
        // The profile's store is process-wide, and the first test's app helpers (kept for the process) can build it
        // on that test's app: the app's logout drops it, so the profile is built again on this test's app.
        ObvivioApp.getInstance().apply { profile }.logoutAndClearProfile() // (built first: a logout may have dropped it)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4_000_000, 2_000_000, 2_000_000)
        ShadowChoreographer.setPaused(true)
        // Compose's AndroidUiDispatcher and EventBus's main poster are process-wide: a callback an earlier test left
        // pending went with its main looper, and each, still marking it sent, would never run this test's
        // recompositions or main-thread events.
        val compose = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            compose.javaClass.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(compose, false)
        val poster = EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(EventBus.getDefault())
        if (poster is HandlerPoster) synchronized(poster) {
            HandlerPoster::class.java.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false)
            val queue = HandlerPoster::class.java.getDeclaredField("queue").apply { isAccessible = true }.get(poster)
            val poll = queue.javaClass.getDeclaredMethod("poll").apply { isAccessible = true }
            while (poll.invoke(queue) != null) Unit // (that test's events)
        }
        val connectivity = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // The forced-update flag lives in a process-wide store (LocalUtils) that an earlier test's work may leave set
        // (seen in the whole run: MoreTabTest's dashboard became the force-update screen): cleared as on a new install.
        com.obvivio.basic.utils.LocalUtils.getInstance().setForceUpdateApp(false).commit()
        val server = LocalBackend.shared()
        ApiUrls2.setHOST(server.host)
        BaseApiUtils.onUserLogout() // REST clients an earlier test made keep its host: the next call makes them anew
        // Koin starts once per process, so its medicine V2 cache (a single) is the first test's database and keeps
        // every earlier test's medicines and symptom logs (the app's logout wipe, LogoutHelper.clearAllUserData, clears
        // it; the tests' logout doesn't): on a longer home their doses push this test's rows off the screen. Emptied as
        // on a new install (off the main thread, as Room asks).
        val medicineCache = KoinJavaComponent.get<MedicineV2CacheDatabase>(MedicineV2CacheDatabase::class.java)
        Thread { medicineCache.clearAllTables() }.apply { start() }.join()
        // The food log's database helper (FoodLogDatabaseManager) is kept for the process too, on the first caller's
        // app: after an earlier test's home, this test's logs would be written into that test's files. Made anew.
        app.budget2.FoodLogDatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as? app.budget2.FoodLogDatabaseManager)?.close()
            it.set(null, null)
        }
        // So is the food log's sync (FoodLogSyncController), whose request an earlier test's home may leave loading:
        // this test's syncs would only wait on it.
        app.sync2.FoodLogSyncController::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // And the group sync (GroupSyncController): a group chat waits on its first request, which may have gone with an
        // earlier test's looper.
        app.sync2.GroupSyncController::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        com.obvivio.base.singleton.Singletons.CalendarSingleton.reset() // (the diary date is process-wide: today, as at the app's start)
        // A screen that binds one of the app's services (boundServices), which no bind creates here and whose binding would
        // get a null binder: as a bind does on a device, the service is made as the screen opens (after the sign-in), or is
        // the one already started (startService), the binder its onBind returns is registered for that screen's bind
        // intent alone (a bind of another service gets its own), and the service ends with the screen.
        services.clear() // (an earlier test's went with its app)
        // Each test's app adds its observer to the process's lifecycle (ProcessLifecycleOwner), and Compose keeps each
        // app's animation scale by its context: both kept for the process, they would hold every earlier test's app and
        // its screens. Only this test's app's stay.
        val current = ApplicationProvider.getApplicationContext<Application>()
        val lifecycle = androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
        @Suppress("UNCHECKED_CAST")
        (androidx.lifecycle.LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
            .get(lifecycle) as Iterable<Map.Entry<androidx.lifecycle.LifecycleObserver, *>>).map { it.key }
            .filter { o -> o.javaClass.declaredFields.any { f -> f.isAccessible = true; f.get(o).let { it is Application && it !== current } } }
            .forEach { lifecycle.removeObserver(it) }
        (Class.forName("androidx.compose.ui.platform.WindowRecomposer_androidKt").getDeclaredField("animationScale")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).keys.removeAll { it !== current }
        // EventBus is process-wide as well, and the screens an earlier test left open (its launchers among them) stay
        // subscribed: each of this test's events would reach them (seen in the whole run: hundreds of earlier screens
        // refilled their views on each profile event, and a later test's screen never settled). Only this app's stay.
        @Suppress("UNCHECKED_CAST")
        (EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
            .get(EventBus.getDefault()) as Map<Any, *>).keys.filter { subscriber ->
            when (subscriber) {
                is Activity -> subscriber.application !== current
                is androidx.fragment.app.Fragment -> subscriber.activity?.application !== current
                is View -> subscriber.context.applicationContext !== current
                else -> false
            }
        }.forEach { EventBus.getDefault().unregister(it) }
        current.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, state: android.os.Bundle?) {
                val cls = boundServices[activity.javaClass] ?: return
                val bind = Intent(activity, cls)
                val service = services.getOrPut(cls) { Robolectric.buildService(cls).create() }.get()
                shadowOf(activity.application).setComponentNameAndServiceForBindServiceForIntent(bind, android.content.ComponentName(activity, cls), service.onBind(bind))
            }
            override fun onActivityDestroyed(activity: Activity) {
                boundServices[activity.javaClass]?.let { services.remove(it)?.destroy() }
            }
            override fun onActivityCreated(activity: Activity, state: android.os.Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, state: android.os.Bundle) = Unit
        })
        return server
    }

    /** The app's services that its screens bind: the group chat its sync service, the incoming call screen its ringing. */
    private val boundServices = mapOf<Class<out Activity>, Class<out Service>>(
        com.obvivio.basic.activities.GroupChatActivity::class.java to com.obvivio.basic.services.FirebaseSyncService::class.java,
        com.obvivio.videocall.agora.activity.IncomingCallActivity::class.java to com.obvivio.videocall.agora.IncomingCallForegroundService::class.java)

    /** The app's services running, one each, made by a screen's bind or by [startService]. */
    private val services = HashMap<Class<out Service>, ServiceController<out Service>>()

    /** Starts the service [intent] names as the system does the app's startService: made once while it runs, then handed [intent]. */
    fun startService(intent: Intent): Service {
        val cls = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
        return services.getOrPut(cls) { Robolectric.buildService(cls, intent).create() }.withIntent(intent).startCommand(0, 1).get()
    }

    /**
     * The manifest's content providers, made and started as a device does before the app's first screen, highest
     * initOrder first: Robolectric makes a provider only when something first asks its authority, so the start-up
     * ones (Firebase's and Facebook's init providers, androidx.startup's initializers) would never run. androidx.startup
     * keeps what it ran for the process: an earlier test's app ran it, so its record goes.
     */
    private fun installProviders() {
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create() }
    }

    /** Runs the main looper, the clock moving on in steps, until [done] answers true or [millis] pass. */
    fun waitFor(millis: Long = 20_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            // State written off the main thread recomposes once its global snapshot is sent, as Compose's test rule
            // sends it while it waits for idle: the app's sender is process-wide and may wait on a looper gone with a test.
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The launcher as the manifest's MAIN/LAUNCHER entry opens it. */
    fun launch(): LaunchActivity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

    /** A new user's start: the launcher, until it shows its login and signup sheet. */
    fun newUserStart(): LaunchActivity {
        val launcher = launch()
        waitFor { launcher.supportFragmentManager.fragments.lastOrNull() is LaunchLoginBottomSheet }
        return launcher
    }

    /**
     * Signs [email] in on [launcher] as its login sheet does, through the local REST stand-in: an emailed code signs
     * the account up, a second code logs it in, and each server answer goes to the launcher's own success method.
     * [registered]: the account finished its profile on an earlier install (the server's stored profile says so).
     */
    fun signIn(launcher: LaunchActivity, server: LocalBackend, email: String, registered: Boolean) {
        val app = BaseApplication.getInstance()
        AuthApi.sendEmailOtp(email, null, app.getString(R.string.recaptchaSiteKey)).blockingGet()
        val signupCode = server.store.lastCodeSentTo(email)!!
        val signup = LoginRequest2(email, "", BaseUtils.getDeviceType(), BaseUtils.getDeviceId(), signupCode, false, true)
            .apply { otpCode = signupCode }
        launcher.onSignupSuccess(email, false, AuthApi.signUp(BaseUtils.getAppVersion(app), signup).blockingGet().body()!!)
        if (registered) server.store.findUser(email)!!.profile.addProperty("registration_done", true)

        AuthApi.sendEmailOtp(email, null, app.getString(R.string.recaptchaSiteKey)).blockingGet()
        val login = LoginRequest(email, "", BaseUtils.getDeviceType(), null, BaseUtils.getDeviceId())
            .apply { otpCode = server.store.lastCodeSentTo(email) }
        launcher.onLoginSuccess(email, AuthApi.loginWithPassword(login).blockingGet().body(), false)
        waitFor(1_000) { false }
    }

    /**
     * A signed-in user's start: the launcher routes on by itself (a returning user, from onStart), or shows the
     * intent loader first (the first start after signing up), whose button the user taps; the screen it opens is
     * then opened as the system would. Null when the launcher started nothing.
     */
    fun signedInStart(): Activity? {
        startedIntents()
        val launcher = launch()
        var tapped = false
        var next: Intent? = null
        waitFor(30_000) {
            val shown = launcher.supportFragmentManager.fragments.lastOrNull()
            if (shown is IntentLoaderFragment && !tapped && shown.view != null) {
                tapped = true
                println("the launcher shows its intent loader; the user taps its button")
                shown.requireView().findViewById<View>(R.id.actionButtonsButton).performClick()
            }
            next = startedIntents().lastOrNull { it.component != null } ?: next
            next != null
        }
        next = startedIntents().lastOrNull { it.component != null } ?: next
        if (next == null) println("the launcher opened no screen; it shows:\n" + describe(launcher))
        return next?.let { open(it) }
    }

    /** The activities started so far (taken off Robolectric's list), in order. */
    fun startedIntents(): List<Intent> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val out = ArrayList<Intent>()
        while (true) out.add(shadowOf(app).nextStartedActivity ?: break)
        return out
    }

    /** Opens the activity [intent] names, as the system would, and lets its first loads run. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        opened.add(controller)
        waitFor(3_000) { false }
        return controller.get()
    }

    private val opened = ArrayList<ActivityController<out Activity>>()

    /**
     * Closes the screens [open] opened: a screen left open keeps its endless animations (a loader's Lottie), which a
     * later test's frame wakes and which then never let its looper go idle (seen in the whole run).
     */
    fun closeAll() {
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
    }

    /** What [activity] shows: its name, the fragments it hosts and the texts on its screen. */
    fun describe(activity: Activity): String {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filter { it.isVisible }?.joinToString { it.javaClass.simpleName }
        val texts = texts(activity)
        return buildString {
            append("screen: ").append(activity.javaClass.simpleName)
            if (!fragments.isNullOrEmpty()) append(" (").append(fragments).append(")")
            append('\n')
            append("texts: ").append(if (texts.isEmpty()) "(none)" else texts.joinToString(" | "))
        }
    }

    /** The texts on [activity]'s screen: its window's view tree, then dialogs' windows (TextViews and Compose text). */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        collect(activity.window.decorView, out)
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { f ->
            (f as? DialogFragment)?.dialog?.window?.decorView?.let { collect(it, out) }
        }
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text?.toString()?.trim()
            val hint = view.hint?.toString()?.trim()
            if (!text.isNullOrEmpty()) out.add(text) else if (!hint.isNullOrEmpty()) out.add("[$hint]")
        }
        // A measure and layout pass Compose still holds is run first, as Compose's test rule does before it reads the tree.
        if (view is ViewRootForTest) collect(view.apply { forceLayout(view.view) }.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun forceLayout(view: View) = view.run {
        requestLayout()
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { t ->
            t.text.trim().takeIf { it.isNotEmpty() }?.let { out.add(it) }
        }
        node.config.getOrNull(SemanticsProperties.EditableText)?.text?.trim()?.takeIf { it.isNotEmpty() }?.let { out.add(it) }
        for (child in node.children) collect(child, out)
    }
}
