/*
 * Lets the user edit their profile bio. onCreate fills the input from ProfileExtrasPref, onStart
 * keeps a character-count label in step with the input, and saveBio writes changed text through
 * ProfileExtrasHelper on the io scheduler. Both Rx subscriptions, the text watcher and the save,
 * go into the shared disposables set, which onStop clears and onDestroy disposes. The progress
 * view doubles as the in-flight flag: it becomes visible when the save subscribes and is hidden
 * again on error or in onStop. A successful save, or an unchanged bio, closes the screen.
 */
package com.obvivio.basic.activities

import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.base.utils.BaseUiUtils as UiUtils
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileExtrasFormBuilder
import com.obvivio.basic.utils.ProfileExtrasHelper
import app.binding3.ToolbarEditBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

class EnterBioActivity : BindingActivity<ToolbarEditBinding>() {

    /**
     * Holds the text-change and save subscriptions. It is only cleared in onStop, so the next
     * onStart can add to it again; it is disposed for good in onDestroy.
     */
    private val disposables = CompositeDisposable()
    override val applyTopInset: Boolean get() = true
    override val applyBottomInset: Boolean get() = true
    override val optInForEdgeToEdge: Boolean get() = true

    override fun inflateBinding(): ToolbarEditBinding {
        return ToolbarEditBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.user_bio)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.actionButton.setOnClickListener { saveBio() }
        binding.input.setText(ProfileExtrasPref.getInstance().userBio)
        // Puts the cursor after the stored bio rather than at its start.
        binding.input.setSelection(binding.input.text.length)
    }

    override fun onStart() {
        super.onStart()
        val maxLength = resources.getInteger(R.integer.bio_max_length)
        // Subscribed here rather than in onCreate because onStop clears the subscription, so each
        // restart has to subscribe again.
        RxTextView.textChangeEvents(binding.input)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BioLengthObserver(binding, this, maxLength))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        val textMenuItem = menu.findItem(R.id.action_save)
        textMenuItem?.title = getString(R.string.save_menu_title)
        return super.onCreateOptionsMenu(menu)
    }

    private fun saveBio() {
        val progress = binding.progress
        // A visible progress view means a save is already subscribed, so a second tap only shows a
        // toast instead of starting another request.
        if (progress != null && progress.visibility == View.VISIBLE) {
            try {
                Toast.makeText(this, R.string.saving_in_progress, Toast.LENGTH_SHORT).show()
                // Toasts shown off the main thread are logged for debugging
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            return
        }
        UiUtils.hideKeyboard(binding.input)

        val oldBio = ProfileExtrasPref.getInstance().userBio
        val newBio = binding.input.text.toString()
        // Compared ignoring case, so changing only capitalisation, e.g. "hello" to "Hello", counts
        // as unchanged and closes the screen without saving.
        if (oldBio.equals(newBio, true)) {
            finish()
            return
        }

        EventUtils.sendEventWithExtra("edit_profile", "user_action", "added_bio")
        val profileExtrasPref = ProfileExtrasPref.getInstance()
        // The save work runs on the io scheduler, and callbacks come back on the main thread
        // because they touch views and finish the activity.
        val completable = ProfileExtrasHelper.saveProfileExtras(profileExtrasPref, ProfileExtrasFormBuilder().setUserBio(newBio))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        completable.subscribe(object : CompletableCallback() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Registered so that onStop, by clearing the set, also cancels a pending save.
                disposables.add(d)
                binding.progress?.visibility = View.VISIBLE
            }

            override fun onComplete() {
                super.onComplete()
                finish()
            }

            // Hiding the progress view lifts the guard in saveBio, so the user can retry after the
            // error toast.
            override fun onError(e: Throwable) {
                super.onError(e)
                binding.progress?.visibility = View.GONE
                ObvivioUtils.showErrorToast(e)
            }
        })
    }

    override fun onStop() {
        // Also cancels an in-flight save. The progress view is hidden so the save guard does not
        // block the next attempt once the activity comes back.
        disposables.clear()
        binding.progress?.visibility = View.GONE
        super.onStop()
    }

    override fun onDestroy() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishes and then still falls through to super, unlike the save item, which reports
            // the event as handled.
            android.R.id.home -> finish()
            R.id.action_save -> {
                saveBio()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Refreshes the count label on every text change. Its Disposable goes into the activity's set,
     * so it stops when onStop clears the set.
     */
    private class BioLengthObserver(
        private val binding: ToolbarEditBinding,
        private val activity: EnterBioActivity,
        private val maxLength: Int
    ) : AbstractApiObserver<TextViewTextChangeEvent>() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            activity.disposables.add(d)
        }

        override fun onNext(t: TextViewTextChangeEvent) {
            // Reads the length from the input itself rather than from the event. For example, five
            // characters gives the format arguments 5 and maxLength.
            binding.label.text = activity.getString(R.string.character_count, binding.input.text.length, maxLength)
        }
    }
}
