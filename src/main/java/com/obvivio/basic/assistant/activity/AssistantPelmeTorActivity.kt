/*
 * Shows a horizontally paged, auto-scrolling carousel of expert cards and lets the user pick one.
 * Experts, and optionally a serialized assistant message, arrive as extras under "experts" and
 * "message" and are read back in extractArguments. A shared Timer advances the carousel every
 * three seconds until the user touches the list or a card, or the screen is destroyed. A pick goes
 * one of two ways: with a message present, the selected coach is written into the message's JSON
 * and returned as the result; without one, the expert is assigned through a server call and the
 * screen closes on success.
 */
package com.obvivio.basic.assistant.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding3.DetailScreenBinding3
import app.binding3.ImageListBinding2
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.assistant.actionable_views.model.BotPelmeTorData
import com.obvivio.basic.assistant.model.MessageExtras
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.AssignExpertResponse
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.widgets.ExpertItemDecoration
import app.schedulers.android.MainScheduler
import app.base.rx.ErrorAwareObserver
import schedulers.IoScheduler
import java.util.Timer
import java.util.TimerTask
import retrofit2.Response
import json.GsonProvider

class AssistantPelmeTorActivity : ViewBindingFragment<ImageListBinding2>() {

    companion object {

        /**
         * Opens the screen directly; use createIntent when the caller needs the Intent itself, for
         * example to start it for a result.
         */
        fun start(
            context: Context,
            experts: ArrayList<Expert>,
            assistantMessage: MessageUIModel? = null
        ) {
            context.startActivity(createIntent(context, experts, assistantMessage))
        }

        /**
         * The keys "experts" and "message" must match the ones extractArguments reads. The message
         * is stored as Gson JSON rather than as a Parcelable.
         */
        fun createIntent(
            context: Context,
            experts: ArrayList<Expert>,
            assistantMessage: MessageUIModel?
        ): Intent =
            Intent(context, AssistantPelmeTorActivity::class.java).apply {
                putExtra("experts", experts)
                assistantMessage?.let {
                    putExtra("message", Gson().toJson(it))
                }
            }
    }

    /**
     * Stays null if no "experts" extra was given; the adapter is then never set and the list shows
     * nothing.
     */
    private var expertList: List<Expert>? = null
    /**
     * Being non-null decides the click path in PelmeTorAdapter.onClick: returning a result instead
     * of calling the server.
     */
    private var assistantMessage: MessageUIModel? = null

    /**
     * A cancelled Timer cannot be restarted, so once the user touches the list, auto-scrolling
     * stays off for the rest of this screen's life.
     */
    private val scrollTimer = Timer()

    override fun inflateBinding(): ImageListBinding2 {
        return ImageListBinding2.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // On API 33 and above the typed overload is used; older releases only offer the untyped
        // one.
        expertList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelableArrayList("experts", Expert::class.java)
        } else {
            arguments.getParcelableArrayList("experts")
        }
        arguments.getString("message")?.let {
            // If the JSON does not parse, the error is logged and assistantMessage stays null, so
            // a pick falls back to the server assignment path.
            try {
                assistantMessage = Gson().fromJson(it, MessageUIModel::class.java)
            } catch (e: JsonParseException) {
                CrashReporter.logError(e)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dark status bar icons on the white status bar set on the next line.
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AssistantPelmeTorActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = expertList?.let {
                PelmeTorAdapter(this@AssistantPelmeTorActivity, it)
            }
            // Makes each horizontal fling settle on exactly one card, which the auto-scroll step
            // relies on when it reads the first completely visible position.
            val pagerSnapHelper = PagerSnapHelper()
            pagerSnapHelper.attachToRecyclerView(this)
            addItemDecoration(ExpertItemDecoration())
            setOnTouchListener { _: View?, _: MotionEvent? ->
                // Stop auto-scrolling once the user touches the list
                scrollTimer.cancel()
                // Returning false lets the RecyclerView still handle the touch, so manual swiping
                // keeps working after the timer is cancelled.
                false
            }
        }
        try {
            // The first step runs after a 3000 ms delay, then every 3000 ms. Any exception from
            // scheduling is logged instead of crashing the screen.
            scrollTimer.scheduleAtFixedRate(AutoScrollTask(), 3000, 3000)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        binding.imageView.setOnClickListener {
            // Closes with a slide-down exit animation and no enter animation.
            overridePendingTransition(0, R.anim.slide_out_down_fast)
            finish()
        }
    }

    override fun onDestroy() {
        // Stops further tasks from posting scroll work once the screen is gone.
        scrollTimer.cancel()
        super.onDestroy()
    }

    /**
     * Every optional field sets visibility in both branches, so a recycled card never keeps a view
     * shown or hidden from the expert it showed before.
     */
    class ExpertViewHolder(private val binding: DetailScreenBinding3) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
        fun bind(expert: Expert, clickListener: View.OnClickListener, touchListener: View.OnTouchListener,
                 getFormatText: (SpannableString) -> SpannableString
        ) {
            binding.container.setOnTouchListener(touchListener)
            binding.valueText.text = StringUtils.wordCapitalize(expert.name, ' ')
            if (!ObvivioUtils.isEmpty(expert.profile_pic)) {
                ImageLoader2.loadRoundedImage(binding.root.context, expert.profile_pic, binding.avatar, R.drawable.placeholder)
                binding.avatar?.visibility = View.VISIBLE
            } else {
                binding.avatar?.visibility = View.GONE
            }
            if (!ObvivioUtils.isEmpty(expert.tags)) {
                binding.captionText.text = expert.tags
                binding.captionText?.visibility = View.VISIBLE
            } else {
                binding.captionText?.visibility = View.GONE
            }
            if (!ObvivioUtils.isEmpty(expert.languages)) {
                val languageText = binding.root.context.getString(R.string.language_param, expert.languages)
                val spannableString = SpannableString(languageText)
                // The caller supplies the styling, so spans come from the adapter's formatText.
                binding.subtitleText.text = getFormatText(spannableString)
                binding.subtitleText?.visibility = View.VISIBLE
            } else {
                binding.subtitleText?.visibility = View.GONE
            }
            val bio = expert.bio
            if (!ObvivioUtils.isEmpty(bio)) {
                binding.titleText.text = bio
                binding.titleText?.visibility = View.VISIBLE
            } else {
                // Like the other fields, the title view is hidden when there is no bio.
                binding.titleText?.visibility = View.GONE
            }
            val otherDescription = expert.otherDescription
            if (otherDescription != null) {
                // The extra description is rendered as HTML with JavaScript and file access turned
                // off and an empty base URL.
                binding.webView.visibility = View.VISIBLE
                binding.webView.settings.javaScriptEnabled = false
                binding.webView.settings.allowFileAccess = false
                binding.webView.loadDataWithBaseURL("", otherDescription, "text/html", "utf-8", "")
            } else {
                binding.webView.visibility = View.GONE
            }

            binding.btnChoose.text = binding.root.context.getString(R.string.connect_with_param, HMeStringUtils.stringCapitalize(StringUtils.getFirstName(expert.name)))
            // The username travels on the button's tag; PelmeTorAdapter.onClick reads it back as a
            // String to know which expert was chosen.
            binding.btnChoose.tag = expert.username
            binding.btnChoose.setOnClickListener(clickListener)
        }
    }

    inner class PelmeTorAdapter(private val context: Context,
                                       private val experts: List<Expert>
    ) : RecyclerView.Adapter<ExpertViewHolder>(),
        View.OnClickListener,
        View.OnTouchListener {
        /**
         * The style spans below are created once per adapter and reused for every row.
         */
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        private val normalStyle = StyleSpan(Typeface.NORMAL)
        private val boldStyle = StyleSpan(Typeface.BOLD)
        private val highlightColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.static_orange))

        // Text up to and including the first ':' stays normal, the rest is bold and highlighted
        private fun formatText(spannableString: SpannableString): SpannableString {
            // indexOf returns -1 when there is no colon, making colonIndex 0: the normal span is
            // then empty and the whole text is bold and highlighted. For "Speaks: Hindi" the colon
            // is at 6, so 0..7 stays normal and 7..13 is bold and orange.
            val colonIndex = spannableString.indexOf(':') + 1
            spannableString.setSpan(normalStyle, 0, colonIndex, 0)
            spannableString.setSpan(boldStyle, colonIndex, spannableString.length, 0)
            spannableString.setSpan(highlightColor, colonIndex, spannableString.length, 0)
            return spannableString
        }

        @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
        override fun onBindViewHolder(holder: ExpertViewHolder, position: Int) {
            val expert = experts[position]
            // The adapter itself is passed as both click and touch listener, so every card shares
            // one onClick and one onTouch.
            holder.bind(expert, this, this, ::formatText)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertViewHolder {
            val itemBinding = DetailScreenBinding3.inflate(inflater, parent, false)
            return ExpertViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return experts.size
        }

        override fun onClick(v: View?) {
            CleverTapUtils2.sendEventWithExtra("amadeus", "coach_select", "choose_recommended_coach")
            // The tag was set to expert.username in ExpertViewHolder.bind.
            val coachUsername = v?.tag as String
            // A message means this screen was opened from the assistant conversation, so the
            // choice goes back as a result instead of being assigned on the server.
            if (assistantMessage != null) {
                applyPelmeTor(coachUsername)
            } else {
                assignExpert3(coachUsername)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Stop auto-scrolling once the user touches a card
            scrollTimer.cancel()
            return false
        }
    }

    private fun assignExpert3(expertUserName: String) {
        // The dialog is not cancelable; each exit path below dismisses it, except when the screen
        // has already finished.
        startProgressDialog(null, getString(R.string.connecting), false)
        User.assignExpert(expertUserName)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : ErrorAwareObserver<Response<AssignExpertResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The response may arrive after the user left; no UI is touched then.
                    if (ObvivioUtils.isFinished(this@AssistantPelmeTorActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    ToastUtils.showMessage(getString(R.string.error_msg))
                }

                override fun onSuccess(response: Response<AssignExpertResponse>) {
                    if (ObvivioUtils.isFinished(this@AssistantPelmeTorActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    if (!response.isSuccessful) {
                        // For a non-2xx reply, the server's error body is parsed into a
                        // user-facing message.
                        val errorMsg = ApiErrorUtils.getRestErrorMessage(this@AssistantPelmeTorActivity, ApiErrorUtils.parseRestError(response))
                        ToastUtils.showMessage(errorMsg)
                        return
                    }

                    // A successful status with no body or no info is still treated as a failure.
                    val info = response.body()?.info
                    if (info == null) {
                        ToastUtils.showMessage(getString(R.string.error_msg))
                        return
                    }
                    // The screen closes only after the allocation is recorded and the success
                    // event is sent.
                    ExpertConnectHelper.updateExpertAllocation(this@AssistantPelmeTorActivity, info)
                    CleverTapUtils2.sendEvent("amadeus", "coach_select_success")
                    finish()
                }
            })
    }

    private inner class AutoScrollTask : TimerTask() {
        /**
         * Runs on the UI thread, posted from run(). With three experts, a visible position of 1
         * smoothly scrolls to 2, while a visible position of 2 gives nextPosition 3, equal to the
         * size, so the list jumps back to 0.
         */
        private fun autoScrollNext(activity: AssistantPelmeTorActivity) {
            if (ObvivioUtils.isFinished(activity)
                || activity.expertList == null) {
                return
            }

            if (expertList?.isEmpty()?.not() == true) {
                val linearLayoutManager = activity.binding.recyclerView.layoutManager as LinearLayoutManager
                // Returns -1 when no card is fully visible, for example mid-fling; nextPosition is
                // then 0 and the list scrolls to the first card.
                val position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                val nextPosition = position + 1
                if (nextPosition < expertList?.size ?: 0) {
                    activity.binding.recyclerView.smoothScrollToPosition(nextPosition)
                } else if (nextPosition == expertList?.size ?: 0) {
                    activity.binding.recyclerView.scrollToPosition(0)
                }
            }
        }

        /**
         * TimerTask.run executes on the Timer's background thread, so view work is handed to
         * runOnUiThread.
         */
        override fun run() {
            val activityWeakReference = this@AssistantPelmeTorActivity
            activityWeakReference.runOnUiThread { autoScrollNext(activityWeakReference) }
        }
    }

    /**
     * Does nothing without an actionable view or a username. A username not found in expertsInfo
     * shows a toast and adds nothing.
     */
    private fun putSelectedCoach(actionableView: MessageExtras.ActionableViewData?, pelmeTorInitData: BotPelmeTorData, expertName: String?) {
        if (actionableView == null || expertName == null) return
        val expert = pelmeTorInitData.expertsInfo?.firstOrNull { it.username == expertName }
        if (expert == null) {
            ToastUtils.showMessage(R.string.No_preferred_coach_is_selected_for_this_type_of_query)
            return
        }
        val gson = GsonProvider.instance
        // The "parameters" object is changed in place inside the message's JSON tree, so the later
        // toJson of assistantMessage in applyPelmeTor carries "selected_coach". If positiveContext
        // or "parameters" is missing, nothing is added.
        val params = actionableView.positiveContext?.asJsonObject?.get("parameters")?.asJsonObject
        params?.add("selected_coach", gson.toJsonTree(expert))
    }

    private fun applyPelmeTor(expertUserName: String) {
        // With no actionable view in the message, nothing happens and the screen stays open.
        assistantMessage?.messageExtras?.extras?.actionableView?.let { actionableViewData ->
            val botPelmeTorData = try {
                GsonProvider.instance.fromJson(actionableViewData.parameters, BotPelmeTorData::class.java)
            } catch (e: Exception) {
                CrashReporter.logError(e)
                // Returns from applyPelmeTor itself, because let is inline, so a parse failure
                // neither sets a result nor finishes.
                return
            }
            putSelectedCoach(actionableViewData, botPelmeTorData, expertUserName)
            val intent = Intent()
            // The message is sent back as JSON under the same "message" key used for the incoming
            // extra.
            intent.putExtra("message", GsonProvider.instance.toJson(assistantMessage))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
