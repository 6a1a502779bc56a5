/*
 * Shows a challenge leaderboard in a RecyclerView. The data comes from the server as either
 * relative standings or a paged top list, or from a winners JSON passed in the arguments for last
 * week's view. readArguments fills the fields, then setupViews builds the adapter and scroll
 * listener and starts either loadWinnersFromJson or loadRelativeLeaderboard. EventBus events,
 * received only between onResume and onPause, flip isRelativeMode and reload. currentCall keeps
 * the latest request so a reload can cancel it, while isLoading and isEndReached control when the
 * scroll listener asks loadTopLeaderboard for the next page.
 */
package com.obvivio.basic.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LeaderboardAdapter
import app.binding3.LeaderboardBinding
import com.obvivio.basic.events.LoadRelativeLeaderboardEvent
import com.obvivio.basic.events.LoadTopLeaderboardEvent
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.challenge_leaderboard.Leaderboard
import com.obvivio.basic.models.challenge_leaderboard.LeaderboardData
import com.obvivio.basic.models.challenge_leaderboard.LeaderboardWinner
import com.obvivio.basic.rest.LeaderboardApi
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import json.GsonProvider
import kotlin.math.max
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows a challenge leaderboard, or last week's winners of a challenge.
 */
class LeaderboardFragment : BaseBindingFragment<LeaderboardBinding>() {

    private var challengeId: Long = 0
    private var timeWindow: String? = null
    private var activityType: String? = null
    /**
     * Stays null until setupViews runs, so setActivityType does nothing before the views exist.
     */
    private var adapter: LeaderboardAdapter? = null
    /**
     * Holds -1 when the argument is missing; it is passed to the adapter.
     */
    private var userId = 0
    /**
     * Starts true; the load events set it, and loadRelativeLeaderboard reads it to choose between
     * the relative endpoint and the top-list endpoint.
     */
    private var isRelativeMode = true
    /**
     * Holds the most recent request, either a full load or a page of the top list, so
     * loadRelativeLeaderboard can cancel it before starting a new one.
     */
    private var currentCall: Call<*>? = null
    /**
     * Pixel offset, read from a dimension resource in setupViews, below which the second divider
     * shows instead of the third.
     */
    private var scrollThreshold = 0
    private var shouldShowLastWeek = false
    /**
     * JSON of a LeaderboardWinner, read only when shouldShowLastWeek is set.
     */
    private var winnersJson: String? = null
    /**
     * Set by the scroll listener before a page request and cleared by that request's callbacks, so
     * repeated scroll events don't send duplicate page requests.
     */
    private var isLoading = false
    private var lastVisiblePosition = 0
    private var itemCount = 0
    /**
     * Example: with 20 items, the next page is requested once the last visible position reaches
     * 17, because 20 <= 17 + 3.
     */
    private val loadMoreThreshold = 3
    /**
     * Set when a page comes back empty and cleared on every full reload.
     */
    private var isEndReached = false


    /**
     * Whether the leaderboard shows the relative standings
     * instead of the paged top list.
     */
    fun isRelativeMode(): Boolean {
        return isRelativeMode
    }

    /**
     * Switches the leaderboard to the given activity type and reloads it
     */
    fun setActivityType(activityType: String?) {
        // Reloads only when the adapter exists and the current type does not already contain the
        // new one, ignoring case. For example, switching from "running" to "run" triggers no
        // reload.
        if (activityType != null && adapter != null
            && (this.activityType == null || !this.activityType!!.contains(
                activityType,
                true
            ))
        ) {
            // Binding access is wrapped because this can be called from outside while the view is
            // gone; any error is swallowed.
            try {
                binding.progressBar?.visibility = View.VISIBLE
            } catch (e: Throwable) {
            }

            // The field is set before reloading because the request and the adapter both read it.
            this.activityType = activityType
            loadRelativeLeaderboard()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoadRelativeLeaderboardEvent) {
        // In last-week mode the list comes from the arguments, so server reload events are
        // ignored.
        if (!shouldShowLastWeek) {
            isRelativeMode = true
            loadRelativeLeaderboard()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoadTopLeaderboardEvent) {
        if (!shouldShowLastWeek) {
            // With isRelativeMode false, loadRelativeLeaderboard fetches the first page of the top
            // list (offset 0) instead of the relative standings.
            isRelativeMode = false
            loadRelativeLeaderboard()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LeaderboardBinding {
        return LeaderboardBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        // These keys match the ones written in newInstance.
        extras.run {
            challengeId = getLong("arg_ch_id")
            activityType = getString("arg_activity_type")
            timeWindow = getString("arg_time_window")
            userId = getInt("user_id", -1)
            shouldShowLastWeek = getBoolean("should_show_last_week", false)
            // Defaults to an empty string, so loadWinnersFromJson returns without showing anything
            // when no JSON was passed.
            winnersJson = getString("winners_json", "")
        }
    }

    override fun setupViews() {
        scrollThreshold = resources.getDimensionPixelSize(R.dimen.dim8)

        binding.run {
            // The title is shown only in last-week mode.
            titleText?.let {
                if (shouldShowLastWeek) {
                    it.visibility = View.VISIBLE
                } else
                    it.visibility = View.GONE
            }

            // The adapter gets the activity type from the arguments and the current profile's
            // display name.
            adapter =
                LeaderboardAdapter(
                    activity, null, activityType, userId, false,
                    ObvivioApp.getInstance().profile.displayName
                )

            recyclerView.apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = this@LeaderboardFragment.adapter
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Near the top of the list the second divider shows; once scrolled past
                        // scrollThreshold, the third divider replaces it.
                        val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                        if (computeVerticalScrollOffset < scrollThreshold) {
                            binding.thirdDivider?.visibility = View.GONE
                            binding.secondDivider?.visibility = View.VISIBLE
                        } else {
                            binding.thirdDivider?.visibility = View.VISIBLE
                            binding.secondDivider?.visibility = View.GONE
                        }

                        val linearLayoutManager = this@apply.layoutManager as LinearLayoutManager
                        itemCount = linearLayoutManager.getItemCount()
                        lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()

                        // Load the next page of the top list once the end is near
                        if (!isLoading && !isEndReached && itemCount != 0
                            && !isRelativeMode() && (itemCount <= lastVisiblePosition + loadMoreThreshold)
                        ) {
                            // Marked as loading before the request so later scroll events skip
                            // this block until a callback clears the flag.
                            isLoading = true
                            loadTopLeaderboard()
                        }
                    }
                })
            }

            // Last-week mode never calls the network; it only renders the winners JSON.
            if (shouldShowLastWeek) {
                loadWinnersFromJson()
            } else {
                loadRelativeLeaderboard()
            }

            subtitleText.text = String.format(
                getString(R.string.template_activity_wise_leaderboard),
                StringUtils.wordCapitalize(activityType)
            )

            // This button sits in the empty-state view shown by updateVisibilityForEmpty.
            includedItem.actionButton.setOnClickListener { view: View -> this@LeaderboardFragment.openTasks(view) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration lasts only while the fragment is resumed, so load events posted while it is
        // paused are not received here.
        EventBusHelper.register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.unregister(this)
    }

    private fun openTasks(view: View) {
        PremiumAppUtils.goToDashboardAndOpenTasks(view.context)
    }

    private fun loadWinnersFromJson() {
        // With no JSON the progress bar keeps whatever visibility it had and the list stays empty.
        if (TextUtils.isEmpty(winnersJson)) {
            return
        }

        val winners = GsonProvider.getGson().fromJson(winnersJson, LeaderboardWinner::class.java)
        binding.progressBar?.visibility = View.GONE
        showWinners(winners.winners)
    }

    private fun loadRelativeLeaderboard() {
        // Cancelling sends the old call to its onFailure, which returns early because the call is
        // marked cancelled.
        currentCall?.run {
            cancel()
            currentCall = null
        }
        try {
            binding.progressBar?.visibility = View.VISIBLE
        } catch (e: Throwable) {
        }

        // Old rows are cleared so they are not shown under the new activity type, and isEndReached
        // is reset so paging works again.
        adapter?.setLeaderboard(null, activityType)
        isEndReached = false

        val call: Call<LeaderboardData>
        if (isRelativeMode) {
            // The loading-more footer is hidden in relative mode; in top mode it keeps its current
            // state.
            adapter?.setShowFooter(false)
            call = LeaderboardApi.getRelativeLeaderboard(
                challengeId, activityType, timeWindow
            )
        } else {
            call = LeaderboardApi.getTopLeaderboard(
                challengeId, activityType,
                timeWindow, 0
            )
        }

        call.enqueue(object : Callback<LeaderboardData> {
            override fun onFailure(call: Call<LeaderboardData>, t: Throwable) {
                currentCall = null
                // The result is dropped if the fragment is no longer visible or the call was
                // cancelled by a newer reload.
                if (!isVisible || call.isCanceled) {
                    return
                }

                try {
                    binding.progressBar?.visibility = View.GONE
                } catch (e: Throwable) {
                }

                // Checking connectivity separates offline errors from others; any other failure
                // shows the throwable's message.
                if (!BaseUtils.isNetworkAvailable()) {
                    ToastUtils.showMessage(R.string.error_network)
                    return
                }

                ToastUtils.showMessage(t.message)
            }

            override fun onResponse(
                call: Call<LeaderboardData>,
                response: Response<LeaderboardData>
            ) {
                currentCall = null
                if (!isVisible) {
                    return
                }

                if (!response.isSuccessful) {
                    try {
                        binding.progressBar?.visibility = View.GONE
                    } catch (e: Throwable) {
                    }
                    // For HTTP errors the error body is parsed and passed to the shared error
                    // handler.
                    ApiErrorUtils.handleError(ApiErrorUtils.parseErrorBody(response))
                    return
                }

                val leaderboardData = response.body()
                // Rendering is wrapped so an error while touching the view is swallowed.
                try {
                    binding.progressBar?.visibility = View.GONE
                    showLeaderboard(leaderboardData)
                } catch (e: Throwable) {
                }
            }
        })
        currentCall = call
    }

    private fun loadTopLeaderboard() {
        if (adapter == null) {
            return
        }

        // The footer row acts as the loading indicator while a page is fetched.
        adapter?.setShowFooter(true)
        val topLeaderboard = LeaderboardApi.getTopLeaderboard(
            challengeId,
            activityType,
            timeWindow,
            adapter?.itemCount ?: 0
        )


        topLeaderboard!!.enqueue(object : Callback<LeaderboardData?> {
            override fun onFailure(call: Call<LeaderboardData?>, t: Throwable) {
                // isLoading is reset first, so scrolling can ask for pages again even when this
                // returns early. A cancelled call is a normal reload and shows no toast.
                isLoading = false
                if (!isVisible || call.isCanceled) {
                    return
                }
                if (!BaseUtils.isNetworkAvailable()) {
                    ToastUtils.showMessage(R.string.error_network)
                    return
                }
                ToastUtils.showMessage(R.string.error_api_response)

            }

            override fun onResponse(
                call: Call<LeaderboardData?>,
                response: Response<LeaderboardData?>
            ) {
                // isLoading is cleared even when the result is dropped, so paging can resume
                // later.
                if (!isVisible) {
                    isLoading = false
                    return
                }

                // On an HTTP error isLoading is reset and the loading-more row is hidden, so
                // scrolling can ask for the page again.
                if (!response.isSuccessful) {
                    isLoading = false
                    adapter?.setShowFooter(false)
                    ApiErrorUtils.handleError(ApiErrorUtils.parseErrorBody(response))
                    return
                }

                val leaderboardData = response.body()
                adapter?.run {
                    // An empty or missing page marks the end of the list. From then on the scroll
                    // listener stops asking for more, until the board is reloaded.
                    if ((leaderboardData?.leaderboard?.size ?: 0) > 0) {
                        appendLeaderboard(leaderboardData)
                    } else {
                        isEndReached = true
                        setShowFooter(false)
                    }
                }
                // Cleared after the page is appended, so the next scroll event can ask for another
                // page.
                isLoading = false
            }
        })
        // Storing the paging call here lets loadRelativeLeaderboard cancel it when the board is
        // reloaded. A cancelled paging call reaches onFailure, which resets isLoading and shows
        // no toast.
        currentCall = topLeaderboard
    }

    /**
     * Fills the adapter, switches to the empty state when there are no rows, and in relative mode
     * scrolls to the signed-in user.
     */
    private fun showLeaderboard(leaderboardData: LeaderboardData?) {
        adapter?.setLeaderboard(leaderboardData, activityType)
        if (updateVisibilityForEmpty(leaderboardData == null || leaderboardData.leaderboard == null || leaderboardData.leaderboard!!.isEmpty())) {
            return
        }

        if (!isRelativeMode) {
            return
        }

        leaderboardData?.run {
            var i = 0
            val length = leaderboard.size
            while (i < length) {
                // Compares against the signed-in profile's id, not the userId argument.
                if (this.leaderboard[i].user_id == ObvivioApp.getInstance().profile.userId) {
                    // Keeps up to three rows above the user visible: a user at index 10 scrolls to
                    // 7, and one at index 1 scrolls to 0.
                    binding.recyclerView.scrollToPosition(max(0, i - 3))
                    break
                }
                i++
            }
        }

        binding.subtitleText.text = String.format(
            getString(R.string.template_activity_wise_leaderboard),
            StringUtils.wordCapitalize(activityType)
        )
    }

    /**
     * Used only for last-week winners, where isRelativeMode stays true because the load events are
     * ignored in that mode.
     */
    private fun showWinners(leaderboardWinners: List<Leaderboard>?) {
        adapter?.replaceItems(leaderboardWinners, activityType)
        if (updateVisibilityForEmpty(leaderboardWinners.isNullOrEmpty())) {
            return
        }

        if (!isRelativeMode) {
            return
        }

        binding.subtitleText.text = String.format(
            getString(R.string.template_activity_wise_leaderboard),
            StringUtils.wordCapitalize(activityType)
        )
    }

    /**
     * Returns true when empty so callers stop; the empty state shows the included item with its
     * tasks button and hides the subtitle, footer and second divider.
     */
    private fun updateVisibilityForEmpty(isEmpty: Boolean): Boolean {
        if (isEmpty) {
            binding.run {
                includedItem.root?.visibility = View.VISIBLE
                subtitleText?.visibility = View.GONE
                footerText?.visibility = View.GONE
                secondDivider?.visibility = View.GONE
            }
            return true
        }

        binding.run {
            includedItem.root?.visibility = View.GONE
            subtitleText?.visibility = View.VISIBLE
            footerText?.visibility = View.VISIBLE
            secondDivider?.visibility = View.VISIBLE
        }
        return false
    }

    companion object {
        /**
         * A fixed list of avatar image URLs, exposed read-only through avatarUrls.
         */
        private val DEFAULT_AVATAR_URLS: List<String> = listOf(
            "https://www.app-assets.example/static/img/avatar-friends.png",
            "https://lh3.googleusercontent.com/-XdUIqdMkCWA/AAAAAAAAAAI/AAAAAAAAAAA/4252rscbv5M/photo.jpg?sz=32",
            "http://www.app-assets.example/static/img/avatar-friends.png",
            "http://lh3.googleusercontent.com/-XdUIqdMkCWA/AAAAAAAAAAI/AAAAAAAAAAA/4252rscbv5M/photo.jpg?sz=32"
        )

        val avatarUrls: List<String>
            get() = DEFAULT_AVATAR_URLS

        /**
         * Writes every argument under the keys that readArguments reads back.
         */
        fun newInstance(
            challengeId: Long, timeWindow: String, activityType: String,
            userId: Int, shouldShowLastWeek: Boolean, winnersJson: String?
        ): LeaderboardFragment {
            val leaderboardFragment = LeaderboardFragment()
            val args = Bundle()
            args.run {
                putLong("arg_ch_id", challengeId)
                putString("arg_time_window", timeWindow)
                putString("arg_activity_type", activityType)
                putInt("user_id", userId)
                putBoolean("should_show_last_week", shouldShowLastWeek)
                putString("winners_json", winnersJson)
            }
            leaderboardFragment.setArguments(args)
            return leaderboardFragment
        }
    }
}
