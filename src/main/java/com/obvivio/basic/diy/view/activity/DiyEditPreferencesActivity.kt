/*
 * Shows a list of preference options loaded from CollectionRepository and keeps track of whether
 * the user may have edited any of them, so the profile can be refreshed on exit.
 * fetchEditPreferences loads the config on the io scheduler, and bindEditPrefResponse turns it
 * into one composite adapter: a CTA card, then a header and an option list for each group. Tapping
 * an option, or a RESULT_OK for request code 6458, sets dataChanged. That flag survives recreation
 * through the saved state and makes onStart fetch again. onStop disposes an unfinished load and
 * flags it so onStart reloads. On leaving with dataChanged set, saveAndFinish starts a background
 * profile refresh and returns RESULT_OK.
 */
package com.obvivio.basic.diy.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.helpers.ProfileFetcher
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ProfileExtrasFormBuilder
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.UrlUtils
import app.plan.network.CollectionRepository
import io.reactivex.disposables.Disposable
import editprefadapter.CtaCardAdapter
import app.ui.adapters.GroupHeaderAdapter
import editprefadapter.OptionAdapter
import app.diy.model.DiyEditPrefResponse
import app.diy.model.EditPreferenceOption
import io.reactivex.Completable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import mergeadapter.CompositeAdapter
import retrofit2.Response
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.binding3.CoordinatorScreenBinding6 as CoordinatorScreenBinding

/**
 * Screen to edit the user's diy plan preferences.
 */
class DiyEditPreferencesActivity : ViewBindingActivity<CoordinatorScreenBinding>(), View.OnClickListener {

    // To check if user clicked on any option, then execute logic on cta_back_press.
    private var dataChanged = false
    /**
     * Filled from the "source" extra in extractArguments, the same key createIntent writes it
     * under.
     */
    private var source: String? = null
    /**
     * Lazy, so the dimension is read from resources once, on first access from the scroll
     * listener.
     */
    private val scrollThreshold by lazy { computeScrollThreshold() }
    /**
     * Set in onSubscribe and cleared on success or error, so it is non-null only while a load is
     * in flight; onStop relies on this to know whether there is anything to cancel.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Set by onStop when it disposes an unfinished load; onStart clears it and fetches again.
     */
    private var loadCancelled = false
    private var formBuilder = ProfileExtrasFormBuilder()

    override fun inflateBinding(): CoordinatorScreenBinding {
        return CoordinatorScreenBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.editPreferencesTitle)
        // Restores the flag under the same "data_changed" key that onSaveInstanceState writes; a
        // fresh start has no bundle and falls back to false.
        dataChanged = savedInstanceState?.getBoolean("data_changed", false) ?: false
        setupScreen()
    }

    private fun setupScreen() {
        setupScrollListener()
        fetchEditPreferences()
    }

    private fun fetchEditPreferences() {
        CollectionRepository.getEditPreferencesConfig()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : ErrorAwareObserver<Response<DiyEditPrefResponse>>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    loadDisposable = d
                }

                override fun onSuccess(t: Response<DiyEditPrefResponse>) {
                    super.onSuccess(t)
                    loadDisposable = null
                    binding.progressBar.visibility = View.GONE
                    // A non-successful response or an empty body counts as a failed load: the user
                    // sees a toast and the screen closes instead of showing an empty list.
                    if (!t.isSuccessful || t.body() == null) {
                        try {
                            Toast.makeText(
                                this@DiyEditPreferencesActivity,
                                StringResourceIds.errorMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                            // Only writes a debug log when this callback is not on the main
                            // looper; it does not affect the toast.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logException(e, true)
                        }
                        finish()
                        return
                    }
                    t.body()?.let(::bindEditPrefResponse)
                }

                // Clears the disposable and hides the progress bar before the base observer's own
                // error handling runs.
                override fun onError(e: Throwable) {
                    loadDisposable = null
                    binding.progressBar.visibility = View.GONE
                    super.onError(e)
                }
            })
    }

    /**
     * Builds a new CompositeAdapter on each call and replaces the RecyclerView's adapter, so a
     * refetch from onStart redraws the whole list. Two groups A and B give the order: card, header
     * A, options A, header B, options B.
     */
    private fun bindEditPrefResponse(editPrefResponse: DiyEditPrefResponse) {
        val adapter = CompositeAdapter()
        // Only the first CTA config is used; an empty list passes null to the card adapter.
        adapter.add(CtaCardAdapter(this, editPrefResponse.ctaCardConfigList.firstOrNull()))
        editPrefResponse.editPreferenceGroups.forEach { group ->
            adapter.add(GroupHeaderAdapter(this, group.groupHeader))
            adapter.add(OptionAdapter(
                context = this,
                data = group.editPreferenceOptions,
                clickListener = ::onOptionSelected)
            )
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Marks dataChanged as soon as the option is opened, before knowing whether anything is edited
     * there. Any tap therefore leads to a refetch on return and a profile refresh on exit.
     */
    private fun onOptionSelected(editPreferenceOption: EditPreferenceOption) {
        UrlUtils.openStackedActivitiesOrWebView(this, editPreferenceOption.ctaUrl, "")
        CleverTapUtils.sendEventWithExtra("diy_preferences_screen", "user_actions", editPreferenceOption.title)
        dataChanged = true
    }


    fun setupScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The divider shows once the list has scrolled at least scrollThreshold pixels.
                // With a threshold of 8, an offset of 5 hides it and an offset of 8 shows it.
                val shouldShowDivider = recyclerView.computeVerticalScrollOffset() >= scrollThreshold
                binding.divider.visibility = when (shouldShowDivider) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }
        })
    }

    private fun computeScrollThreshold() =
        resources.getDimensionPixelSize(R.dimen.scrollShadowThreshold)

    override fun onClick(v: View?) {
        // Only the action button is handled; clicks from any other view are ignored.
        if (v?.id == binding.actionButton.id) {
            saveAndFinish()
        }
    }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
    }

    override fun onStart() {
        super.onStart()
        // The list is refetched after a possible edit, so the options reflect what was
        // changed elsewhere, or when a previous load was cancelled in onStop.
        if (dataChanged || loadCancelled) {
            loadCancelled = false
            fetchEditPreferences()
        }
    }

    override fun onStop() {
        // Only a load that is still running gets cancelled and flagged. A finished load has
        // already set loadDisposable to null, so it is not refetched.
        loadDisposable?.takeIf { it.isDisposed.not() }?.let {
            it.dispose()
            loadCancelled = true
        }
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only this request code with RESULT_OK counts as an edit; other codes and cancelled
            // results leave dataChanged unchanged.
            6458 -> {
                if (resultCode == RESULT_OK) {
                    dataChanged = true
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("data_changed", dataChanged)
    }

    override fun onSupportNavigateUp(): Boolean {
        // saveAndFinish returns false in both of its branches, so this line never returns early
        // and the finish() below always runs.
        if (saveAndFinish()) return true
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // As with navigate-up, saveAndFinish may already have set RESULT_OK and finished before
        // super.onBackPressed runs.
        if (saveAndFinish()) return
        super.onBackPressed()
    }

    /**
     * When dataChanged is set, starts refreshProfileExtras on the io scheduler with an empty
     * observer, so the activity does not wait for it, then sets RESULT_OK and finishes. When
     * nothing changed it does nothing, and the caller's default handling closes the screen without
     * a result.
     */
    private fun saveAndFinish(): Boolean {
        if (dataChanged) {
            Completable.fromCallable { refreshProfileExtras() }
                .subscribeOn(IoScheduler.io())
                .observeOn(IoScheduler.io())
                .subscribe(object : CompletableObserverAdapter() {})
            setResult(RESULT_OK)
            finish()
        }
        return false
    }

    /**
     * Runs off the main thread from saveAndFinish. Its return value only satisfies fromCallable,
     * and the Completable discards it.
     */
    private fun refreshProfileExtras(): Any? {
        // Refresh the profile, then reload the stored profile extras.
        ProfileFetcher.fetchProfileNow(false, false)
        return ProfileExtrasHelper.fetchProfileExtras(ProfileExtrasPref.getInstance())
    }

    companion object IntentFactory {

        /**
         * Stores source under "source", the key extractArguments reads.
         */
        fun createIntent(context: Context, source: String?): Intent =
            Intent(context, DiyEditPreferencesActivity::class.java).putExtra("source", source)
    }
}
