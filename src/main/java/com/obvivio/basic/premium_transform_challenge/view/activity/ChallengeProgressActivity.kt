/*
 * Shows the progress screen for one challenge. The id arrives in the launch extras, and a view
 * model built with that id loads the challenge. The loaded result drives a loading dialog, the
 * header texts, a progress bar and a horizontally snapping list of entries. The view model factory
 * reads challengeId only when challengeViewModel is first accessed in onCreate, so
 * extractArguments must have set it by then. An error, missing data or an empty entry list shows a
 * toast and closes the screen.
 */
package com.obvivio.basic.premium_transform_challenge.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import premium.challenge.ui.ChallengeEntryAdapter
import app.challenge.premium.ChallengeDetails as Challenge2
import app.challenge.premium.ChallengeEntry
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.utils.UrlUtils
import app.core.resource.Resource
import app.binding3.RecyclerLayoutBinding3
import app.challenge.viewmodel.ChallengeDetailViewModel
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

class ChallengeProgressActivity : ViewBindingFragment<RecyclerLayoutBinding3>(), View.OnClickListener {

    /**
     * Zero means no id was supplied. onCreate then exits before the view model is ever created.
     */
    private var challengeId = 0
    /**
     * The view model is created lazily on first access, so the factory sees whatever challengeId
     * holds at that moment.
     */
    private val challengeViewModel by viewModels<ChallengeDetailViewModel> { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ChallengeDetailViewModel.Factory(challengeId, application)
    }

    override fun inflateBinding(): RecyclerLayoutBinding3 {
        return RecyclerLayoutBinding3.inflate(layoutInflater)
    }

    override fun extractArguments(args: Bundle) {
        // Defaults to 0 when the extra is missing, and onCreate treats that as invalid.
        challengeId = args.getInt(Launcher.PARAM_CHALLENGE_ID, 0)
    }

    /**
     * Clicking valueText opens the FAQ page and clicking image closes the screen. Clicks on any
     * other view are ignored.
     */
    override fun onClick(v: View?) {
        v?.let {
            if (it.id == binding.valueText.id) {
                UrlUtils.openStackedActivitiesOrWebView(
                    this,"https://faq-site.example/transformation-challenge-faqs", null)
            }else if (it.id == binding.image.id) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here also keeps the view model from being built with id 0.
        if (challengeId == 0) {
            showErrorAndExit()
            return
        }

        binding.valueText.setOnClickListener(this)
        binding.image.setOnClickListener(this)
        // The dialog stays up until handleResource sees a state other than loading, or until
        // showErrorAndExit runs.
        startProgressDialog("", getString(R.string.loading_message), false)
        challengeViewModel.load().observe(this) {
            handleResource(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button closes the screen, yet the call still goes on to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun handleResource(resource: Resource<out Challenge2?>?) {
        // A null resource, an error status, or a success with no data closes the screen. A loading
        // status keeps the dialog up. Any other status binds the data if there is some and exits
        // if there is none.
        if (resource == null || resource.status == "error" || (resource.data == null && resource.status == "success")) {
            dismissProgressDialog()
            showErrorAndExit()
        } else if (resource.status == "loading") {
            return
        } else {
            dismissProgressDialog()
            resource.data?.let {
                bindData(it)
            } ?: run {
                showErrorAndExit()
            }
        }
    }

    private fun bindData(data: Challenge2) {
        binding.footerText.text = data.challengeTitle ?: ""
        bindSubtitle(data.challengeSubtitle ?: "")
        binding.headerText.text = data.challengeDescription ?: ""

        // A null entry list leaves the progress bar and list unbound but keeps the screen open. An
        // empty list closes the screen instead.
        data.entryData?.let {
            if (it.isEmpty()) {
                showErrorAndExit()
                return@let
            }
            // The first entry's title labels one end and the last entry's title labels the other.
            binding.secondaryText.text = it.first().title
            binding.primaryText.text = it.last().title
            val updateProgress = updateProgress(it)
            binding.detailText.text = data.challengeMeta
            setupEntries(it, data, updateProgress?.first ?: -1)

            // The analytics event fires only when an active entry exists and its status is not
            // null.
            updateProgress?.second?.status?.let { status ->
                CleverTapUtils2.sendEventWithMap("transformation_challenge_progress", HashMap<String, Any>(1).apply {
                    this["current_status"] = status
                })
            }
        }
    }

    private fun showErrorAndExit() {
        dismissProgressDialog()
        val stringUtils: Int = R.string.error_message
        try {
            Toast.makeText(this, stringUtils, Toast.LENGTH_SHORT).show()
            // This check only logs. The toast is still attempted, and any exception it throws is
            // reported while finish still runs.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
        finish()
    }

    /**
     * Picks the last entry whose active flag is true and sets the bar to the share of entries
     * before it, counting that entry too once it is submitted. For example, with 5 entries and
     * index 2 active, the bar shows 40, or 60 if submitted. Returns null and leaves the bar
     * untouched when no entry is active.
     */
    private fun updateProgress(it: List<ChallengeEntry>): Pair<Int, ChallengeEntry>? {
        val entry = it.lastOrNull { entry -> entry.active == true } ?: return null
        val indexOf = it.indexOf(entry)
        val challengeEntry = it[indexOf]
        // The last active entry counts towards progress only once it has been submitted
        val percentage = if (challengeEntry.status == "submitted") ((indexOf + 1) * 100) / it.size else (indexOf * 100) / it.size
        binding.progressBar.apply {
            visibility = View.VISIBLE
            // The animated setProgress overload exists only from API 24 onwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setProgress(percentage, true)
            } else {
                progress = percentage
            }
        }

        return Pair(indexOf, challengeEntry)
    }

    private fun setupEntries(
        it: List<ChallengeEntry>,
        data: Challenge2,
        currentEntryIndex: Int
    ) {
        val adapter = ChallengeEntryAdapter(this, it, data.challengeType)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Each fling settles with an item aligned to the start edge.
        val snapHelper = GravitySnapHelper(Gravity.START)
        snapHelper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // With no active entry (-1) the list opens at the last entry; otherwise it opens at the
        // active one.
        layoutManager.scrollToPosition(if (-1 == currentEntryIndex) it.size - 1 else currentEntryIndex)
    }

    // Text from the first '#' onwards is shown separately in the unit label
    private fun bindSubtitle(subtitle: String) {
        // For example, "Lose 5#kg" gives the caption "Lose 5" and the unit "#kg", so the '#' stays
        // in the unit text.
        val hashIndex = subtitle.indexOf('#')
        if (hashIndex >= 0) {
            val unitString = subtitle.substring(hashIndex)
            val captionString = subtitle.substring(0, hashIndex)
            binding.captionText.text = captionString
            binding.unitText.visibility = View.VISIBLE
            binding.unitText.text = unitString
        } else {
            // With no '#' the unit label is hidden and the whole subtitle goes into the caption.
            binding.unitText.visibility = View.GONE
            binding.captionText.text = subtitle
        }
    }

    companion object Launcher {

        private const val PARAM_CHALLENGE_ID = "challenge_id"

        /**
         * Puts the id under the same key that extractArguments reads back.
         */
        fun start(from: Context, challengeId: Int) {
            val intent = Intent(from, ChallengeProgressActivity::class.java).apply {
                putExtra(PARAM_CHALLENGE_ID, challengeId)
            }

            from.startActivity(intent)
        }
    }
}
