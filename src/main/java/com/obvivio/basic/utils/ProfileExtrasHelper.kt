/*
 * Fetches and saves a user's profile extras through the User REST calls, each wrapped as a
 * Completable that writes the result to ProfileExtrasPref and then posts an outcome event.
 * Fetching stores the whole response as one string. Saving sends a built form and copies its
 * "data" object into the preference field by field. On success the preference is written before
 * the event is posted, so listeners see the stored values.
 */
package com.obvivio.basic.utils

import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.support3.FreshchatManager
import app.ui.events.BookingEvent
import events.ProfileExtrasEvent
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.rest.User
import schedulers.IoScheduler
import io.reactivex.Completable
import app.schedulers.android.MainScheduler

object ProfileExtrasHelper {

    @JvmStatic
    fun fetchProfileExtras(pref: ProfileExtrasPref): Completable = User.fetchProfileExtras()
        .doOnError { BookingEvent(false).post() }
        .doOnSuccess {
            pref.setProfileExtrasJson(it.toString()).applyChanges()

            BookingEvent(true).post()
            FreshchatManager.updateUserProperties()
        }
        .ignoreElement()

    @JvmStatic
    fun fetchProfileExtrasAsync() {
        val pref = ProfileExtrasPref.getInstance()
        // The doOn callbacks sit upstream of observeOn, so they run on the thread where the fetch
        // emits, not on the main thread. Callers learn the outcome only from the posted
        // BookingEvent.
        fetchProfileExtras(pref)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(CompletableObserverAdapter())
    }

    /**
     * Post [ProfileExtrasEvent]
     */
    @JvmStatic
    fun saveProfileExtras(
        profileExtrasPref: ProfileExtrasPref,
        profileExtrasFormBuilder: ProfileExtrasFormBuilder
    ): Completable = profileExtrasFormBuilder.setUpdateTime(System.currentTimeMillis())
        .build()
        .toString()
        .run { JsonParser.parseString(this) }
        .let {
            // The form is stamped with the current time and reparsed with Gson, so the same
            // JsonElement is sent and later read for its "data" member.
            User.saveProfileExtras(
                it
            ).doOnError { error: Throwable? ->
                IxtevoLogger.debug("debug-profile-extras", "Error: ${error?.message}, UIThread=${Looper.getMainLooper() == Looper.myLooper()}")
                ProfileExtrasEvent(false, ApiErrorUtils.getErrorMessage(error)).post()
            }
                .doOnSuccess { _ ->
                    // Stores the "data" part of the sent request, not of the response
                    saveProfileExtrasLocally(profileExtrasPref, it.asJsonObject["data"])
                    ProfileExtrasEvent(true, null).post()
                    FreshchatManager.updateUserProperties()
                }
                .ignoreElement()
        }

    @VisibleForTesting
    fun saveProfileExtrasLocally(pref: ProfileExtrasPref, data: JsonElement) {
        IxtevoLogger.debug("debug-profile-extras", "saveProfileExtrasLocally: $data")
        // Exceptions are logged and shown as a debug message but not rethrown, so the save
        // Completable still completes after a failed local write.
        try {
            if (data is JsonObject) {
                data.keySet().forEach { key ->
                    pref.setProfileField(key, data[key])
                }
            } else {
                ToastUtils.showMessageForDebug("Profile save failed: Not json object")
                IxtevoLogger.debug("debug-profile-extras", "Profile save failed: Not json object")
            }

            // This is reached even for a non-object payload, which writes no fields.
            pref.applyChanges()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ToastUtils.showMessageForDebug(e.message)
        }
    }
}
