/*
 * Shows a diet or workout plan note from the user's expert, choosing between the two from the
 * view_type extra. On each start it registers for event bus events and looks up the matching
 * expert off the main thread. Once an expert is found, the header and message button are filled
 * and loadPlanNote runs. When shouldCallApi is true, loadPlanNote only starts a fetch and a
 * progress dialog. The note is shown after a successful FetchResultEvent clears the flag and calls
 * it again, this time reading from PlanNotePreferences. A missing expert, a failed fetch or an
 * empty note all end in showEmptyState.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import app.schedulers.android.MainScheduler
import androidx.core.content.ContextCompat
import app.binding3.ScrollableDetailBinding
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter as ValueSingleObserver
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.PlanNotePreferences
import com.obvivio.basic.utils.DietPlanUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WorkoutPlanUtil
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import app.ui.events.FetchResultEvent
import org.greenrobot.eventbus.ThreadMode
import schedulers.IoScheduler

class PlanNoteActivity : BindingActivity<ScrollableDetailBinding>() {

    /**
     * Either "Diet" (compared ignoring case) or anything else, which every branch treats as
     * workout; a null or empty value closes the activity in onCreate.
     */
    private var viewType: String? = null

    /**
     * True means the note must be fetched before it can be read from preferences, and
     * trackCardFeedback then reports the open as coming from a notification. It defaults to true
     * when the extra is absent.
     */
    private var shouldCallApi = true

    override fun extractArguments(arguments: Bundle) {
        shouldCallApi = arguments.getBoolean(EXTRA_SHOULD_CALL_PLAN_NOTE_API, true)
        viewType = arguments.getString(EXTRA_VIEW_TYPE, null)
    }

    override fun inflateBinding() = ScrollableDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a view type there is no way to choose diet or workout, so a generic error is
        // shown and the activity closes before the toolbar or tracking is set up.
        if (ObvivioUtils.isEmpty(viewType)) {
            try {
                Toast.makeText(this, R.string.genericError, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // A failure while showing the toast is reported but does not stop the finish
                // below.
                CrashReporter.logException(e, true)
            }
            finish()
            return
        }

        setSupportActionBar(binding.toolbar)
        setupActionBar()
        // Runs once per creation, while shouldCallApi still holds the value from the extra.
        trackCardFeedback()
    }

    override fun onDestroy() {
        // Closes any progress dialog left open by a pending fetch before the window goes away.
        dismissProgressDialog()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FetchResultEvent) {
        // Ignores events that arrive once the activity is already finishing.
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        dismissProgressDialog()
        if (event.isApiSuccessful) {
            // Clearing the flag first makes the next loadPlanNote read the stored note instead of
            // starting another fetch.
            shouldCallApi = false
            loadPlanNote()
        } else {
            ToastUtils.showMessage(R.string.genericError)
            showEmptyState()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means FetchResultEvent is handled only
        // while the activity is started.
        EventBusHelper.register(this)
        // Re-runs on every start, so returning to the screen looks up the expert again and,
        // through it, reloads the note.
        observeExpert()
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    private fun observeExpert() {
        // Example: viewType "diet" gives "dietitian", while "Workout" or any other value gives
        // "trainer".
        val expertType = if (viewType.equals("Diet", true))
            "dietitian" else "trainer"
        ExpertConnectUtils.getExpertForKeySingle(this, expertType)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ValueSingleObserver<Expert>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToDisposer(d)
                }

                override fun onValue(t: Expert?) {
                    // The lookup is asynchronous, so the activity may already be finishing when
                    // the result arrives.
                    if (ObvivioUtils.isFinished(this@PlanNoteActivity)) {
                        return
                    }

                    if (t != null) {
                        loadPlanNoteForExpert(t)
                    } else {
                        // With no expert for this type, no note is loaded.
                        showEmptyState()
                    }
                }
            })
    }

    private fun loadPlanNote() {
        if (shouldCallApi) {
            // The dialog stays up until onEventMainThread or onDestroy dismisses it, and the early
            // return leaves the note to be filled in after that event.
            startProgressDialog("", getString(R.string.planNoteLoadingMessage), false)
            if (viewType.equals("Diet", true)) {
                DietPlanUtils.fetchPlanNoteData(true)
            } else {
                WorkoutPlanUtil.fetchWorkoutPlanNote(true)
            }
            return
        }

        val preference = PlanNotePreferences.instance
        val planNote = if (viewType.equals("Diet", true)) {
            preference.dietPlanNote
        } else {
            preference.workoutPlanNote
        }

        // A missing note and an empty stored note both lead to the empty state.
        if (ObvivioUtils.isEmpty(planNote)) {
            showEmptyState()
            return
        }

        // Makes links in the note's HTML tappable.
        binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
        // HTML parsing collapses plain newlines, so each one becomes a <br>; for example,
        // "Eat\nSleep" becomes "Eat<br>Sleep".
        val formattedNote = planNote.replace("\n", "<br>", true)
        binding.subtitleText.text = HtmlUtils.fromHtml(formattedNote)
    }

    private fun showEmptyState() {
        // Hides the note and the message button and shows the title text instead.
        binding.scrollView?.visibility = View.GONE
        binding.actionButton?.visibility = View.GONE
        binding.titleText?.visibility = View.VISIBLE
    }

    private fun loadPlanNoteForExpert(expert: Expert) {
        ImageLoader2.loadRoundedImage(this, expert.profile_pic, binding.image, R.drawable.profilePlaceholder)

        binding.captionText.text = getString(R.string.expertNoteTitle, expert.name)
        binding.bodyText.text = getString(R.string.planNoteSubtitle, viewType)
        binding.actionButton.text = getString(R.string.messageExpert, expert.name)
        // The expert is kept on the button's tag so onExpertClick can read it back.
        binding.actionButton.tag = expert
        binding.actionButton.setOnClickListener {
            onExpertClick(it)
        }

        // The note loads only after an expert exists, so the empty state wins when no expert is
        // found.
        loadPlanNote()
    }

    private fun onExpertClick(view: View) {
        // Relies on loadPlanNoteForExpert having set the tag before the listener was attached.
        val expert = view.tag as Expert
        ExpertMessagesActivity.start(this, expert, null, null)
    }

    private fun setupActionBar() {
        val title: String
        val themeColor: Int

        if (viewType.equals("Diet", true)) {
            title = getString(R.string.dietPlanTitle)
            themeColor = ContextCompat.getColor(this, R.color.dietColor)
        } else {
            title = getString(R.string.workoutPlanTitle)
            themeColor = ContextCompat.getColor(this, R.color.workoutColor)
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(title)
        }

        // The caption and the button take the diet or workout colour chosen above.
        binding.captionText.setTextColor(themeColor)
        binding.actionButton.setTextColor(themeColor)
    }

    private fun trackCardFeedback() {
        var clickedDay: Long = 0
        val params: MutableMap<String, Any> = HashMap(2)

        if (viewType.equals("Diet", true)) {
            params["card_type"] = "diet_plan"
            clickedDay = PlanNotePreferences.instance.dietPlanClickedDay
        } else {
            params["card_type"] = "workout_plan"
            clickedDay = PlanNotePreferences.instance.workoutPlanNoteClickedDay
        }

        // Example: opened from a notification (shouldCallApi true), clicked_day is "notification";
        // otherwise a stored clicked day of 3 is sent as "3".
        if (shouldCallApi) {
            params["clicked_day"] = "notification"
        } else {
            params["clicked_day"] = clickedDay.toString()
        }

        CleverTapUtils2.sendEventWithMap("premium_card_feedback", params)
    }

    companion object {
        private const val EXTRA_SHOULD_CALL_PLAN_NOTE_API = "should_call_plan_note_api"
        private const val EXTRA_VIEW_TYPE = "view_type"

        /**
         * Passing "Diet" opens the diet note, and any other non-empty value opens the workout
         * note.
         */
        fun start(context: Context, shouldCallApi: Boolean, viewType: String) {
            Intent(context, PlanNoteActivity::class.java).apply {
                putExtra(EXTRA_SHOULD_CALL_PLAN_NOTE_API, shouldCallApi)
                putExtra(EXTRA_VIEW_TYPE, viewType)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
