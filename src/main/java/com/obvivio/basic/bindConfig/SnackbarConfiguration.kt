/*
 * Holds the current snackbar settings as an observable object. A caller gets a builder from
 * newBuilder and sets the duration and type on it. show() then copies all five values onto this
 * object in one call and fires notifyChange, so bound views read them again. Every property has a
 * private setter, so show() on the builder is the only path in this code that changes them.
 */
package com.obvivio.basic.bindConfig

import android.view.View

import androidx.databinding.BaseObservable

import com.obvivio.basic.R

class SnackbarConfiguration : BaseObservable() {

    // Changing the configuration object the snack bar uses
    var message: CharSequence? = null
        private set
    var type: Type? = null
        private set

    var duration: Int = 0
        private set

    var actionText: CharSequence? = null
        private set

    var actionListener: View.OnClickListener? = null
        private set

    /**
     * Each type carries the style resource that a snackbar of that kind uses, and the builder
     * falls back to NEUTRAL.
     */
    enum class Type(val styleId: Int) {
        ERROR(R.style.Snackbar_Alert),
        VALID(R.style.Snackbar_Confirm),
        NEUTRAL(R.style.Snackbar_Neutral)
    }

    fun newBuilder(msg: String): SnackbarBuilder {
        return SnackbarBuilder(msg)
    }


    /**
     * Create a new snackbar builder
     */
    inner class SnackbarBuilder(private val message: CharSequence) {

        /**
         * Unless setDuration is called, show() passes -1 as the duration.
         */
        private var duration: Int = -1
        private var type: Type = Type.NEUTRAL
        private var actionText: CharSequence? = null
        private var actionListener: View.OnClickListener? = null

        /**
         * Each call overwrites every field of the outer configuration, including the action
         * fields.
         */
        fun show() {
            applyConfiguration(
                message, type, duration,
                actionText, actionListener
            )
        }

        fun setDuration(duration: Int): SnackbarBuilder {
            this.duration = duration
            return this
        }

        fun setType(type: Type): SnackbarBuilder {
            this.type = type
            return this
        }
    }

    private fun applyConfiguration(
        message: CharSequence,
        type: Type, duration: Int,
        actionText: CharSequence?,
        actionClickListener: View.OnClickListener?
    ) {
        this.message = message
        this.type = type
        this.duration = duration
        this.actionText = actionText
        this.actionListener = actionClickListener
        // One notification is sent after all fields are written, so observers never see a mix of
        // old and new values.
        this.notifyChange()
    }
}
