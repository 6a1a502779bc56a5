/*
 * Hides or reveals a bottom navigation bar, moving an optional FAB/snackbar container with it. It
 * also fetches call options for non-premium users. Both animations slide by the bar's current
 * height over 200 ms with a linear interpolator. The fetch path runs checkFetchAndSaveCallOptions
 * into getCallOptionsResponseData, which makes the request on RxSchedulers.io and caches a
 * successful body in CallOptionsPreference before the subscriber receives it. getFutureSlots
 * filters slots against the current clock.
 */
package com.obvivio.basic.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import com.obvivio.basic.models.CallOptions
import com.obvivio.basic.persistence.CallOptionsPreference
import com.obvivio.basic.rest.CallOptionsApi
import app.base.rx.ErrorAwareObserver
import app.media.workout.RxSchedulers
import app.dashboard.fab.FabOptionsPreference
import io.reactivex.Single
import retrofit2.Response
import java.util.Date

object CallOptionsUtils {

    const val SOURCE_CALLBACK_REQUEST = 1
    const val SOURCE_ZALDADEX_SALES = 2
    const val SOURCE_COLD_SALES_LEAD = 3

    private const val ANIM_DURATION_MS = 200L

    fun applyScrollDownAnimation(bottomNavbar: View, fabSnackbarContainer: View?) {
        // The bar is set GONE only when the slide ends, so it stays drawn while it moves out.
        bottomNavbar.animate().translationY(bottomNavbar.height.toFloat())
            .setInterpolator(LinearInterpolator())
            .setDuration(ANIM_DURATION_MS)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    bottomNavbar.visibility = View.GONE
                    // The listener is cleared because the view's animator keeps it, and otherwise
                    // a later animate() on the bar would run this end handler again.
                    bottomNavbar.animate().setListener(null)
                }
            })

        // The container has no end listener. It moves the same distance over the same duration, so
        // it tracks the bar.
        fabSnackbarContainer?.animate()
            ?.translationY(bottomNavbar.height.toFloat())
            ?.setInterpolator(LinearInterpolator())
            ?.setDuration(ANIM_DURATION_MS)
    }

    fun applyScrollUpAnimation(bottomNavbar: View, fabSnackbarContainer: View?) {
        // The bar is made visible before it slides back to zero translation, because a GONE view
        // is not drawn during the animation.
        bottomNavbar.visibility = View.VISIBLE
        bottomNavbar.animate().translationY(0f)
            .setInterpolator(LinearInterpolator())
            .setDuration(ANIM_DURATION_MS).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    bottomNavbar.invalidate()
                    bottomNavbar.animate().setListener(null)
                    bottomNavbar.visibility = View.VISIBLE
                }
            })

        fabSnackbarContainer?.animate()
            ?.translationY(0f)
            ?.setInterpolator(LinearInterpolator())
            ?.setDuration(ANIM_DURATION_MS)
    }

    fun checkFetchAndSaveCallOptions(context: Context) {
        // Premium or FC users skip the fetch entirely.
        if (ProfileUtils.isUserPremiumOrInFC()) {
            return
        }

        val fabOptionsPreference = FabOptionsPreference(context)
        // Eligibility checks are skipped when a callback FAB exists. The anonymous observer adds
        // no handling of its own, because caching happens in doOnSuccess.
        getCallOptionsResponseData(fabOptionsPreference.hasCallbackFab())
            .subscribe(object : ErrorAwareObserver<Response<CallOptions>>() {
            })
    }

    fun getCallOptionsResponseData(ignoreCheckEligibility: Boolean): Single<Response<CallOptions>> {
        return CallOptionsApi.getCallOptionsData(ignoreCheckEligibility)
            .compose(RxSchedulers.io<Response<CallOptions>>())
            .doOnSuccess { callOptionsResp ->
                if (callOptionsResp.isSuccessful) {
                    // Only successful responses overwrite the cached options, so a failed call
                    // leaves the previous cache as it was.
                    CallOptionsPreference.instance.setCallOptions(callOptionsResp.body()).applyChanges()
                }
            }
    }

    fun getFutureSlots(slots: List<CallOptions.CallSlot>): List<CallOptions.CallSlot> {
        // Times are compared in epoch milliseconds. A slot with no start time counts as 0 and is
        // always dropped, and so is a slot that starts exactly now.
        val calendar = Date()
        return slots.filter { callSlot ->
            (callSlot.getStartTime()?.time ?: 0L) > calendar.time
        }
    }
}
