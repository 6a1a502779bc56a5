/*
 * Renders up to three recommended coaches into a chat card and reports the outcome through an
 * ActivityViewInteractor. showCoaches stores the actions and interactor in the singleton, then
 * fetchCoaches either renders the coach list cached in ZaldaDexExtraPref or shows a spinner and
 * requests experts from ExpertConnectApi. CoachFetchSubscriber trims the response to three, caches
 * it and renders it, or reports that no coaches were found. An error on the first attempt shows a
 * retry button whose taps clear firstLoad and fetch again. Because the state lives in the object,
 * a later showCoaches call replaces the interactor used by callbacks still pending.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.VisibleForTesting
import app.binding3.AvatarItemBinding3
import app.binding3.CardProgressBinding2
import booking.slots.BookingSlotPicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.rest.ExpertConnectApi
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import rosh.bot.condition.ActionParams
import garlanix.RecommendedExpertsResponse
import interactor.ActivityInteractorHost
import app.base.rx.BaseErrorObserver
import reactive.RxSchedulers

object CoachListView {

    /**
     * Set only by showCoaches; fetchCoaches, renderCoaches calls and CoachFetchSubscriber read it,
     * so showCoaches must run first or a lateinit access exception is thrown.
     */
    private lateinit var actions: Actions

    private var activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor? = null
    /**
     * True until the retry button is tapped; onError uses it to choose between offering a retry
     * and giving up via onNoCoachesFound.
     */
    private var firstLoad = true

    /**
     * Shows coaches using the provided ActivityViewInteractor for callbacks.
     * Uses the cached coach list when present, otherwise fetches coaches from the API.
     */
    fun showCoaches(
        context: Context,
        binding: CardProgressBinding2,
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost
            .ActivityViewInteractor
    ) {
        this.activityViewInteractor = activityViewInteractor
        this.actions = actions
        // Reset for each new display so this card's first failure gets a retry button even if an
        // earlier card already retried.
        firstLoad = true
        fetchCoaches(context, binding)
    }

    private fun fetchCoaches(
        context: Context, binding: CardProgressBinding2
    ) {
        // A cached list skips both the loading UI and the network call; CoachFetchSubscriber
        // writes this cache after a successful fetch.
        val cachedInfo =
            ZaldaDexExtraPref.getInstance().coachListCachedData
        if (cachedInfo != null) {
            renderCoaches(
                context, cachedInfo, binding, actions,
                activityViewInteractor
            )
            return
        }

        // Loading state: message and retry layout hidden, spinner shown; onNext or showRetryButton
        // undo this.
        binding.messageText?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
        binding.includedLayout.root?.visibility = View.GONE

        // Offline: a toast plus the retry button replaces the request, and firstLoad is left
        // unchanged.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(
                ObvivioApp.getInstance().getString(
                    BookingSlotPicker.instance.randomColor
                )
            )
            showRetryButton(context, binding)
            return
        }

        val apiParams: MutableMap<String, String> =
            actions.apiParams
        val fetchApiParams: MutableMap<String, String> = HashMap()
        // Expert types go to the API as a separate argument, while only the language id is copied
        // into the query map, converted through toInt so an integer string is sent.
        val expertTypes =
            ActionParams.extractor.getExpertTypes(apiParams)
        val languageId =
            ActionParams.extractor.getLanguageId(apiParams)
        if (languageId != null) {
            fetchApiParams["language_id"] = languageId.toInt().toString()
        }
        // Asks for three experts, matching the cap applied in onNext.
        fetchApiParams["expert_count"] = "3"

        // Optional JSON object of extra string pairs; putAll runs last, so a key such as
        // expert_count inside it overrides the value set above.
        val extraInfoJson = apiParams["extra_info"]
        val extraInfo = getExtraInfoMap(extraInfoJson)
        if (extraInfo != null) {
            fetchApiParams.putAll(extraInfo)
        }

        // CoachFetchSubscriber updates views in its callbacks, so it relies on applySchedulers
        // delivering results on the UI thread.
        ExpertConnectApi.getFcExpertData(
            fetchApiParams, expertTypes
        )
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                CoachFetchSubscriber(context, binding)
            )
    }

    /**
     * Rebuilds the right container with one avatar row per expert, wires a shared one-shot tap
     * handler and signals onCoachesRendered. A null list still logs the event with count 0 and
     * still calls onCoachesRendered, leaving the container empty.
     */
    private fun renderCoaches(
        context: Context,
        expertList: List<RecommendedExpert>?,
        binding: CardProgressBinding2,
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor?
    ) {
        CleverTapUtils2.sendEventWithExtra(
            "bot", "coach_shown", expertList?.size ?: 0
        )
        // Local to this render and captured by every row's listener, so the first tap on any row
        // disables all the others; each new render starts with a fresh flag.
        var isFirstCoachSelected = true
        binding.rightContainer.removeAllViews()
        binding.messageText?.visibility = View.VISIBLE
        val inflater =
            LayoutInflater.from(ObvivioApp.getInstance().getApplicationContext())

        expertList?.forEachIndexed { index, expert ->
            val itemBinding = AvatarItemBinding3.inflate(
                inflater, binding.rightContainer, false
            )
            itemBinding.subtitleText.text = expert.name
            val tags = ExpertConnectHelper.getExpertTypeLabel(expert.expertType) +
                    ", " + expert.tags
            // The joining comma is stripped along with those in the tags: label "Coach" with tags
            // "Sleep, Diet" becomes "Coach Sleep Diet".
            itemBinding.titleText.text = tags.replace(",", "")
            ImageLoader2.loadRoundedImage(
                context, expert.profilePic,
                itemBinding.avatarImage
            )

            itemBinding.container.setOnClickListener {
                // Only the first tap on any coach is handled
                if (isFirstCoachSelected) {
                    isFirstCoachSelected = false
                    // A null next state from the actions means the selection cannot continue, so
                    // the tap is reported as no coaches found.
                    val nextState =
                        ZaldaDexRepository2
                            .resolveButtonNextState(actions)
                    if (nextState != null) {
                        activityViewInteractor?.onCoachSelected(
                            expert,
                            actions,
                            nextState
                        )
                    } else {
                        // Posted to the card's queue, so onNoCoachesFound runs after the click
                        // handler has returned.
                        binding.card.post {
                            activityViewInteractor?.onNoCoachesFound()
                        }
                    }
                }
            }
            // No divider under the last row; with three experts, index 2 is last.
            if (index == expertList.size - 1) {
                itemBinding.divider.visibility = View.GONE
            }
            binding.rightContainer.addView(itemBinding.root)
        }

        // Posted so onCoachesRendered runs after this rendering pass has returned, not in the
        // middle of it.
        binding.rightContainer.post {
            activityViewInteractor?.onCoachesRendered()
        }
    }

    /**
     * Shows the retry layout and hides the spinner and left container; each tap clears firstLoad
     * and refetches, which may hit the cache or repeat the offline toast.
     */
    private fun showRetryButton(
        context: Context,
        binding: CardProgressBinding2
    ) {
        binding.includedLayout.root?.visibility = View.VISIBLE
        binding.includedLayout.retryButton.setOnClickListener {
            firstLoad = false
            fetchCoaches(context, binding)
        }
        binding.leftContainer?.visibility = View.GONE
        binding.progressBar?.visibility = View.GONE
    }

    /**
     * Parses a flat JSON object of string values, e.g. {"source":"bot"} gives a one-entry map;
     * blank or null input, or any parse exception, yields null so the caller adds nothing.
     */
    @VisibleForTesting
    fun getExtraInfoMap(
        jsonString: String?
    ): Map<String, String>? {
        if (jsonString.isNullOrBlank()) return null
        return try {
            val type =
                object : TypeToken<HashMap<String, String>>() {}.type
            Gson().fromJson<Map<String, String>>(
                jsonString, type
            )
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Reads actions, activityViewInteractor and firstLoad from the enclosing object when each
     * callback fires, not at construction, so a newer showCoaches call changes what this
     * subscriber uses.
     */
    class CoachFetchSubscriber(
        private val context: Context,
        private val binding: CardProgressBinding2
    ) : BaseErrorObserver<RecommendedExpertsResponse>() {
        override fun onNext(
            fcExpertData: RecommendedExpertsResponse
        ) {
            // Returns early when ObvivioUtils.isFinished is true for context, leaving the views
            // untouched.
            if (ObvivioUtils.isFinished(context)) {
                return
            }

            binding.includedLayout.root?.visibility = View.GONE
            binding.leftContainer?.visibility = View.VISIBLE
            binding.progressBar?.visibility = View.GONE

            val expertList =
                fcExpertData.recommendedExperts
            if (!expertList.isNullOrEmpty()) {
                // Caps at three: a list of five keeps indices 0 to 2. The subList view is what
                // gets passed to saveCoachList and rendered.
                val filteredList = if (expertList.size > 3)
                    expertList.subList(0, 3) else expertList
                ZaldaDexExtraPref.getInstance()
                    .saveCoachList(filteredList)
                renderCoaches(
                    context, filteredList, binding,
                    actions, activityViewInteractor
                )
            } else {
                // A null or empty list sends an analytics event with the stored version, logs an
                // exception and ends the flow with onNoCoachesFound; no retry is offered.
                val data: MutableMap<String, Any> =
                    HashMap(2)
                data["error_event"] =
                    "coach_selection - expertList is empty"
                data["version"] = ZaldaDexExtraPref
                    .getInstance().currentVersion
                CleverTapUtils2
                    .sendEventWithMap("bot", data)
                binding.card.post {
                    activityViewInteractor?.onNoCoachesFound()
                }
                CrashReporter.logException(
                    Exception("Expert list is empty")
                )
            }
        }

        override fun onError(e: Throwable) {
            // Base error handling and the analytics event happen even when the screen is finished;
            // only the UI work below is skipped.
            super.onError(e)
            val data: MutableMap<String, Any> =
                HashMap(2)
            data["error_event"] =
                "coach_selection - $e"
            data["version"] = ZaldaDexExtraPref
                .getInstance().currentVersion
            CleverTapUtils2
                .sendEventWithMap("bot", data)
            if (ObvivioUtils.isFinished(context)) return
            // A first-attempt error shows the retry button, while an error after a retry tap gives
            // up with onNoCoachesFound instead of offering the button again.
            if (firstLoad) {
                showRetryButton(context, binding)
            } else {
                binding.card.post {
                    activityViewInteractor?.onNoCoachesFound()
                }
            }
        }
    }
}
