/*
 * Shows a challenge's leaderboard as swipeable tabs, with a reveal panel that lists the other
 * challenges to switch to. The current challenge is resolved in order: a serialized argument, then
 * a name looked up in ChallengeDb, then in onCreate the default challenge id; if all fail, the
 * screen finishes. loadWinners asks LeaderboardApi for winners, and showLeaderboardTabs then
 * builds a three-tab adapter when winners exist or a two-tab one otherwise. The FAB switches
 * between top and around-me lists by publishing events, and picking a challenge in the grid
 * reloads everything after a delay. Sharing first obtains a link from BranchHolder and then shares
 * the frame layout with it.
 */
package com.obvivio.basic.activities

import app.adapters.ChallengeAdapter
import app.adapters.ChallengeLeaderboardAdapter
import app.adapters.StepTextResources
import app.adapters.StepsSpinnerAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import android.view.ViewAnimationUtils
import app.branch2.BranchCallback
import com.google.android.material.snackbar.Snackbar
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.ShareUtils2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.models.challenge_leaderboard.Challenge
import com.obvivio.basic.models.challenge_leaderboard.LeaderboardWinner
import com.obvivio.basic.persistence.ChallengePreferences
import com.obvivio.basic.rest.LeaderboardApi
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.NetworkMiddleWare
import com.obvivio.basic.utils.UIUtils
import app.binding3.MainTabsBinding
import app.budget2.ChallengeDb
import com.obvivio.basic.events.LoadRelativeLeaderboardEvent
import com.obvivio.basic.events.LoadTopLeaderboardEvent
import json.GsonProvider
import kotlin.math.max
import app.receiver.ShareDetailsReceiver
import retrofit2.Call
import retrofit2.Response
import app.share.BranchHolder

class LeaderboardActivity : ViewBindingFragment<MainTabsBinding>(), View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    companion object

    /**
     * Stays null until showLeaderboardTabs runs, which happens only after the winners request
     * finishes or is skipped, so every use goes through a safe call.
     */
    private var pagerAdapter: ChallengeLeaderboardAdapter? = null

    private var rowHeight: Int = 0
    private var actionBarSize: Int = 0
    /**
     * Horizontal centre of the circular reveal in pixels; on a 1080 px wide screen this is 540.
     */
    private var halfScreenWidth: Int = 0
    /**
     * Number of other challenges placed in the grid by setupWinnersGrid, not the number of
     * leaderboard winners; the reveal show and hide do nothing while it is 0.
     */
    private var winnersCount = 0
    /**
     * -1 when the argument is absent.
     */
    private var userId = 0

    /**
     * True while the FAB shows the around-me icon; onClick publishes the top-list event when this
     * is true and then flips it.
     */
    private var aroundMe = true
    private val receiverRegistrar = ShareDetailsReceiver()
    /**
     * Only used for the delayed reload, whose callback is removed in onDestroy.
     */
    private val handler = Handler()

    /**
     * Guards shareLeaderboard; set in onClick and cleared in onShareUrlReady once the share has
     * been started.
     */
    private var shareRequested = false

    private var challenge: Challenge? = null
    private var allChallenges: List<Challenge>? = null
    /**
     * Copy of allChallenges without the current challenge, so the grid only offers challenges to
     * switch to; removal depends on Challenge equality.
     */
    private var filteredChallenges: MutableList<Challenge>? = null

    private val pageChangeListener: ViewPager.OnPageChangeListener =
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Any page at index 2 or above, a third tab that exists only when winners were
                // loaded, hides the FAB and skips tracking and the icon update.
                override fun onPageSelected(position: Int) {
                    if (position >= 2) {
                        setFabVisibility(false)
                        return
                    }

                    setFabVisibility(true)
                    trackTimeWindow(position)

                    // The icon follows the selected page's mode, and updateFabIcon also rewrites
                    // aroundMe, so the next FAB click acts on that page's mode.
                    val isRelativeMode = pagerAdapter?.getItem(position)?.isRelativeMode() == true
                    updateFabIcon(isRelativeMode)
                }


                override fun onPageScrollStateChanged(state: Int) {

                }
            }

    /**
     * Held in a field so that postDelayed and removeCallbacks use the same instance.
     */
    private var reloadRunnable = Runnable { reload() }

    override fun inflateBinding() = MainTabsBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        val challengeArg = arguments.getSerializable("arg_challenge")
        challenge = challengeArg as? Challenge

        if (challenge == null) {
            val clubName = arguments.getString("arg_challenge_name", null)
            if (clubName != null) {
                // Only the text before the first colon is used as the name, so "walk:extra" looks
                // up "walk"; without a colon the whole string is used.
                val parts = clubName.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                challenge = ChallengeDb.getInstance(this).getChallengeByName(parts[0])
            }
        }
        // Loaded even when no challenge was resolved; the current one, if any, is then removed
        // from the copy.
        allChallenges = ChallengeDb(this).challenges

        allChallenges?.let {
            filteredChallenges = ArrayList(it)
            challenge?.let { cha -> filteredChallenges?.remove(cha) }
        }
        userId = arguments.getInt("user_id", -1)
    }

    /**
     * The FAB publishes the event for the opposite mode, then flips aroundMe and syncs the icon;
     * the image button starts a share.
     */
    override fun onClick(v: View) {
        if (v.id == binding.fab.id) {
            if (aroundMe) {
                LoadTopLeaderboardEvent().publish()
            } else {
                LoadRelativeLeaderboardEvent().publish()
            }
            aroundMe = !aroundMe
            updateFabIcon(aroundMe)
        } else if (v.id == binding.imageButton.id) {
            shareRequested = true
            shareLeaderboard()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // These sizes are read before setupWinnersGrid, which uses rowHeight and actionBarSize.
        rowHeight = resources.getDimensionPixelSize(R.dimen.challengeRowHeight)
        halfScreenWidth = resources.displayMetrics.widthPixels / 2
        actionBarSize = UIUtils.getActionBarSize(this)

        if (challenge == null) {
            challenge =
                    ChallengeDb.getInstance(this).getChallenge(ChallengePreferences.getInstance().defaultChallengeId)

            if (challenge == null) {
                try {
                    Toast.makeText(this, R.string.noChallengeMessage, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
                // Finishing and returning keeps all setup below from running without a challenge.
                finish()
                return
            }
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.titleView.text = challenge?.display_name

        // The winners request runs asynchronously and builds the tabs later, while the grid is
        // built right away.
        loadWinners()
        setupWinnersGrid()

        setupListeners()
        // Paired with the unregister call in onDestroy.
        ShareDetailsReceiver.register(this, receiverRegistrar)

        if (ChallengePreferences.getInstance().isLeaderboardSyncWarningEnabled) {
            Snackbar
                    .make(
                            binding.coordinatorLayout,
                            R.string.syncWarningMessage,
                            Snackbar.LENGTH_LONG
                    )
                    .show()
        }
    }

    override fun onDestroy() {
        ShareDetailsReceiver.unregister(this, receiverRegistrar)
        super.onDestroy()
        // Drops a reload still pending from a grid click so it cannot run after the screen is
        // destroyed.
        handler.removeCallbacks(reloadRunnable)
    }

    /**
     * The spinner was filled from activity_types in the same order, so the selected position
     * indexes that list directly; the chosen type is pushed to every fragment of the adapter.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if ((pagerAdapter == null || pagerAdapter!!.getFragments() != null) && challenge != null && challenge!!.activity_types != null) {
            val activityType = challenge!!.activity_types!![position]
            pagerAdapter?.getFragments()?.onEach { it.setActivityType(activityType) }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so event handlers receive nothing while the
        // screen is stopped.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    /**
     * Shrinks a circle centred at the top middle from radius max(width, height) to 0; for a 1080 ×
     * 600 panel the radius goes from 1080 to 0 around (540, 0). Both end and cancel hide the
     * panel, and unchecking checkBox first makes the next header tap show it again.
     */
    private fun hideRevealLayout() {
        if (winnersCount < 1) {
            return
        }

        binding.checkBox.isChecked = false
        val finalRadius = max(binding.relativeLayout.width, binding.relativeLayout.height)
        val anim = ViewAnimationUtils.createCircularReveal(binding.relativeLayout, halfScreenWidth, 0, finalRadius.toFloat(), 0f)
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.duration = 400L
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                binding.relativeLayout?.visibility = View.INVISIBLE
                binding.revealLayout?.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator) {
                anim.removeAllListeners()
                super.onAnimationEnd(animation)
                binding.relativeLayout?.visibility = View.INVISIBLE
                binding.revealLayout?.visibility = View.GONE
            }
        })
        anim.start()
    }

    /**
     * revealLayout is made visible first and the animation is posted, so relativeLayout has a
     * measured size when the radius is computed; relativeLayout itself becomes visible in
     * RevealStartListener when the animation starts.
     */
    private fun showRevealLayout() {
        if (winnersCount < 1) {
            return
        }

        binding.checkBox.isChecked = true
        binding.revealLayout?.visibility = View.VISIBLE
        binding.revealLayout.post {
            try {
                val finalRadius = max(binding.relativeLayout.width, binding.relativeLayout.height)
                val anim = ViewAnimationUtils.createCircularReveal(binding.relativeLayout, halfScreenWidth, 0, 0f, finalRadius.toFloat())
                anim.interpolator = AccelerateDecelerateInterpolator()
                anim.duration = 400L
                anim.addListener(RevealStartListener(anim, this))
                anim.start()
            } catch (e: Exception) {
                // Reveal animation failures are ignored.
            }
        }
    }

    private fun setFabGlobal() {
        aroundMe = false
        binding.fab.setImageResource(R.drawable.icFabGlobal)
    }

    private fun setFabAroundMe() {
        aroundMe = true
        binding.fab.setImageResource(R.drawable.icFabAroundMe)
    }

    private fun updateFabIcon(aroundMe: Boolean) {
        if (aroundMe) {
            setFabAroundMe()
        } else {
            setFabGlobal()
        }
    }

    /**
     * Maps the page position to the entry in time_windows; "week" and "total" are matched ignoring
     * case, and other values or positions outside the list send no event.
     */
    private fun trackTimeWindow(position: Int) {
        val currentTimeWindow = challenge?.time_windows

        if (currentTimeWindow != null && position < currentTimeWindow.size) {
            val timeWindow = currentTimeWindow[position]

            if ("week".equals(timeWindow, ignoreCase = true)) {
                CleverTapUtils2.sendEventWithExtra(
                    "points",
                    "leaderboard_time",
                    "this_week"
                )
            } else if ("total"
                    .equals(timeWindow, ignoreCase = true)
            ) {
                CleverTapUtils2.sendEventWithExtra(
                    "points",
                    "leaderboard_time",
                    "all_time"
                )
            }
        }
    }

    private fun setFabVisibility(shouldShowFab: Boolean) {
        val fab = binding.fab ?: return
        if (shouldShowFab) {
            fab.visibility = View.VISIBLE
        } else {
            fab.visibility = View.GONE
        }
    }

    /**
     * The spinner is hidden for zero or one activity type; otherwise it shows the capitalized
     * names, and this screen handles selection.
     */
    private fun setupActivityTypeSpinner() {
        val activityTypes = challenge?.activity_types
        val size = activityTypes?.size ?: 0
        if (size <= 1) {
            binding.spinner?.visibility = View.GONE
            return
        }
        val newActivityTypes = ArrayList<String>(size)

        challenge?.activity_types?.onEach { newActivityTypes.add(StringUtils.wordCapitalize(it)) }

        binding.spinner?.apply {
            adapter = StepsSpinnerAdapter(this@LeaderboardActivity, newActivityTypes)
            onItemSelectedListener = this@LeaderboardActivity
        }
        binding.spinner?.visibility = View.VISIBLE
    }

    private fun setupViewPager() {
        binding.pager?.apply {
            adapter = pagerAdapter
            addOnPageChangeListener(pageChangeListener)
            // Keeps up to two pages on each side alive, so with three tabs none is recreated while
            // swiping.
            offscreenPageLimit = 2
        }
        binding.tabLayout?.setupWithViewPager(binding.pager)
    }

    /**
     * Two tabs by default; loadWinners passes three plus the winners JSON. Nothing is built
     * without a challenge.
     */
    private fun showLeaderboardTabs(tabsCount: Int = 2, winnerJson: String? = null) {
        val currentChallenge = challenge ?: return
        pagerAdapter = ChallengeLeaderboardAdapter(
            this,
            supportFragmentManager, currentChallenge, userId,
            tabsCount, winnerJson
        )
        setupViewPager()
        setupActivityTypeSpinner()
    }

    /**
     * Columns are the challenge count capped at 3, and above 3 the grid height is fixed to two
     * rows; for 5 challenges that is 3 columns at rowHeight × 2, while 2 challenges give 2 columns
     * and keep the layout height. With none, checkBox is hidden. The top margin places the panel
     * below the toolbar.
     */
    private fun setupWinnersGrid() {
        if (filteredChallenges == null) {
            binding.checkBox?.visibility = View.GONE
            return
        }
        val layoutParams = binding.revealLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, actionBarSize, 0, 0)
        binding.revealLayout.layoutParams = layoutParams
        winnersCount = filteredChallenges?.size ?: 0
        var columnsCount = winnersCount
        if (columnsCount > 3) {
            columnsCount = 3
            binding.recyclerView.layoutParams =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight * 2)
        }

        if (columnsCount > 0) {
            binding.checkBox?.visibility = View.VISIBLE
            binding.recyclerView.layoutManager = GridLayoutManager(this, columnsCount)
            val adapter = ChallengeAdapter(this, filteredChallenges)
            binding.recyclerView.adapter = adapter
            adapter.setListener(challengeClickListener)
        } else {
            binding.checkBox?.visibility = View.GONE
        }
    }

    /**
     * Creates a share link for the current challenge and then shares the leaderboard view with it.
     */
    private fun shareLeaderboard() {
        // Runs only after onClick has set the flag.
        if (!shareRequested) return

        startProgressDialog("", getString(R.string.shareProgressMessage), false)
        // Both callbacks end in onShareUrlReady, the error path with a fixed fallback link, so the
        // progress dialog is dismissed either way.
        BranchHolder.instance.shareInAppTab(
                this,
                StepTextResources.getTabNameToOpen(this, 2),
                challenge?.name + "_leaderboard",
                challenge?.name + "_leaderboard",
                object : BranchCallback() {
                    override fun onSuccess(url: String) {
                        onShareUrlReady(url)
                    }

                    override fun onError(error: String) {
                        onShareUrlReady("https://links.example/app")
                    }
                })
    }

    /**
     * Loads the winners of the current challenge and shows the leaderboard tabs.
     */
    private fun loadWinners() {
        // Without a default activity type no request is made and the two default tabs are shown.
        val activityType = challenge?.defaults?.activity_type
        if (activityType != null && challenge != null) {
            val call = LeaderboardApi.fetchLeaderBoardWinners(challenge!!.id, activityType)
            object : NetworkMiddleWare<LeaderboardWinner>() {
                override fun onResponse(
                    call: Call<LeaderboardWinner>,
                    response: Response<LeaderboardWinner>
                ) {
                    // Skips building fragments once the screen is finishing.
                    if (isFinishing) return
                    val leaderboardWinner = response.body()
                    // Three tabs only for a successful response with at least one winner; the body
                    // is serialized to JSON for the adapter.
                    if (response.isSuccessful && leaderboardWinner != null && leaderboardWinner.winners != null && leaderboardWinner.winners.size > 0) {
                        val winnerJson = GsonProvider.getInstance().toJson(
                            leaderboardWinner,
                            LeaderboardWinner::class.java
                        )
                        showLeaderboardTabs(3, winnerJson)
                    } else {
                        showLeaderboardTabs()
                    }
                }

                override fun onFailure(call: Call<LeaderboardWinner>, t: Throwable) {
                    if (isFinishing) return
                    showLeaderboardTabs()
                }
            }.getResponse(call)
        } else {
            showLeaderboardTabs()
        }
    }

    /**
     * Rebuilds the filtered list around the newly chosen challenge, refreshes the grid, clears the
     * tabs, resets the FAB to around-me and requests winners again; the tabs reappear when
     * loadWinners completes.
     */
    private fun reload() {
        filteredChallenges?.clear()

        allChallenges?.let {
            filteredChallenges = ArrayList(it)
            challenge?.let { cha ->
                filteredChallenges?.remove(cha)
            }
        }

        setupWinnersGrid()
        pagerAdapter?.clearTabs()
        aroundMe = true
        updateFabIcon(aroundMe)
        loadWinners()
        binding.titleView.text = challenge?.display_name
    }

    /**
     * Hides the panel first; when offline it shows a message and keeps the current challenge.
     * Otherwise the reload is posted 500 ms later, longer than the 400 ms hide animation.
     */
    private val challengeClickListener = ChallengeAdapter.OnChallengeClickListener { challenge ->
        hideRevealLayout()

        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage()
            return@OnChallengeClickListener
        }

        setFabVisibility(true)
        this.challenge = challenge
        CleverTapUtils2.sendEventWithExtra(
            "points",
            "leaderboard_type_clicked",
            "${challenge.id}"
        )
        handler.postDelayed(reloadRunnable, 500)
    }

    private fun setupListeners() {

        binding.linearLayout?.setOnClickListener {
            // Expands the app bar so the panel under the toolbar is in view; checkBox state
            // decides whether to hide or show.
            binding.appBarLayout.setExpanded(true, false)
            if (binding.checkBox.isChecked) {
                hideRevealLayout()
            } else {
                showRevealLayout()
            }
        }

        binding.revealLayout?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideRevealLayout()
            }
            // Returning false leaves the touch unconsumed, so it still reaches other handlers.
            false
        }
        binding.imageButton?.setOnClickListener(this)
        binding.fab?.setOnClickListener(this)
    }

    /**
     * Uses an empty title when there is no challenge, and clears shareRequested so a later share
     * needs a new click.
     */
    fun onShareUrlReady(url: String) {
        val title = challenge?.display_name ?: ""

        this.dismissProgressDialog()
        ShareUtils2.shareViewWithText(
                this,
                binding.frameLayout,
                getString(R.string.shareLeaderboardText, title, url),
                "leaderboard",
                "leaderboard",
                null,
                null
        )
        shareRequested = false
    }
}
