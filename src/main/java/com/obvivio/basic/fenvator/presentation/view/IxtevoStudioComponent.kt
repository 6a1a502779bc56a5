/*
 * Renders a live-workout card from a LiveWorkouts model: a title, an optional current-session
 * block and an optional all-sessions link, each hidden when its data is null. The layout is
 * inflated once in init, and setData fills the views on each call. Each clickable view stores its
 * model object as its tag. The shared click listener reads that tag back by view id, opens the
 * model's cta as a deep link and sends its click analytics. Tags and listeners are set only inside
 * setData, so nothing reacts to clicks before the first call with data.
 */
package com.obvivio.basic.fenvator.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.obvivio.base.BaseApplication
import com.obvivio.base.model.AnalyticsActionV2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import analytics.sendAnalytics
import app.dashboard.model2.AllSessions
import app.dashboard.model2.CurrentSession
import app.dashboard.model2.LiveWorkouts

class IxtevoStudioComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    LinearLayout(context, attrs) {
    private var titleView: TextView? = null
    private var ctaButton: MaterialButton? = null
    private var currentSessionView: View? = null
    private var allSessionsView: View? = null

    /**
     * One listener serves every clickable view and dispatches on view id. A tag of the wrong type
     * casts to null, which leads to openCta's missing-cta path with no analytics sent.
     */
    private val clickListener =
        OnClickListener { view: View? ->
            val id = view!!.getId()
            // The CTA button and the current-session container carry the same CurrentSession tag,
            // set in setCurrentSession, so either one opens the same deep link.
            if (id == R.id.studioCtaButton || id == R.id.currentSessionContainer) {
                val info = (view.getTag() as? CurrentSession)
                openCta(info?.cta)
                (info?.analyticsInfo)?.let {
                    trackCleverTapAction(it.findClickAction())
                }
            } else if (id == R.id.allSessionsContainer) {
                val allSessions = (view.getTag() as? AllSessions)
                openCta(allSessions?.cta)
                (allSessions?.analyticsInfo)?.let {
                    trackCleverTapAction(it.findClickAction())
                }
            }
        }

    init {
        bindViews()
    }

    private fun trackCleverTapAction(cleverTapAction: AnalyticsActionV2?) {
        cleverTapAction?.sendAnalytics()
    }

    private fun bindViews() {
        // Inflating with this as the root attaches the layout's views to this LinearLayout, so the
        // later findViewById calls on this find them.
        val v = LayoutInflater.from(context)
            .inflate(R.layout.ixtevoStudio, this)
        titleView = v.findViewById<TextView>(R.id.studioTitle)
        ctaButton = v.findViewById<MaterialButton>(R.id.studioCtaButton)
    }

    /**
     * Only null is treated as missing. It shows a toast and logs a non-fatal exception instead of
     * navigating, while an empty string still goes to the deep-link handler.
     */
    private fun openCta(cta: String?) {
        if (cta != null) {
            BaseApplication.getInstance().handleDeepLink(context, cta, null)
        } else {
            ToastUtils.showMessage(R.string.missingCtaMessage)
            CrashReporter.logException(Exception("cta is null in openCta"))
        }
    }

    /**
     * Looks the container up again, uses the default label when ctaText is null or empty, and tags
     * the container with the model for the click listener.
     */
    private fun setAllSessionsData(allSession: AllSessions) {
        allSessionsView = findViewById<View>(R.id.allSessionsContainer)
        val textView = findViewById<TextView>(R.id.allSessionsCtaText)
        if (allSession.ctaText.isNullOrEmpty()) {
            textView.setText(this.resources.getString(R.string.allSessionsDefaultCta))
        } else {
            textView.setText(allSession.ctaText)
        }
        allSessionsView?.setTag(allSession)
        allSessionsView?.setOnClickListener(clickListener)
    }

    private fun setCurrentSession(sessionDetails: CurrentSession) {
        val imageView = findViewById<ImageView>(R.id.currentSessionImage)
        val titleView = findViewById<TextView?>(R.id.currentSessionTitle)
        val subtitleTextView = findViewById<TextView>(R.id.currentSessionSubtitle)

        if (sessionDetails.image.isNullOrEmpty()) {
            ImageLoader2.loadImage(
                context,
                sessionDetails.image,
                imageView,
                R.id.sessionImagePlaceholder
            )
        } else {
            imageView?.let {
                ImageLoader2.loadImage(
                    context,
                    sessionDetails.image,
                    it,
                    R.id.sessionImagePlaceholder
                )
            }
        }

        if (sessionDetails.title.isNullOrEmpty()) {
            titleView?.setText(this.resources.getString(R.string.currentSessionDefaultTitle))
        } else {
            titleView?.setText(sessionDetails.title)
        }

        // A missing subtitle sets GONE so it takes no space. The view is made visible again on a
        // later call that has one, because the same views are reused across setData calls.
        if (sessionDetails.subtitle.isNullOrEmpty()) {
            subtitleTextView?.visibility = View.GONE
        } else {
            subtitleTextView?.visibility = View.VISIBLE
            subtitleTextView?.setText(sessionDetails.subtitle)
        }
        if (sessionDetails.ctaText.isNullOrEmpty()) {
            ctaButton?.setText(this.resources.getString(R.string.currentSessionDefaultCta))
        } else {
            ctaButton?.setText(sessionDetails.ctaText)
        }
        // currentSessionView is assigned in setData just before this method runs. Calling this
        // method first would leave it null and skip its tag and listener.
        currentSessionView?.setTag(sessionDetails)
        currentSessionView?.setOnClickListener(clickListener)
        ctaButton?.tag = sessionDetails
        ctaButton?.setOnClickListener(clickListener)
    }

    fun setData(workout: LiveWorkouts?) {
        // Falls back to the default title when workout, uiInfo or title is null.
        titleView?.text = workout?.uiInfo?.title ?: context.getString(R.string.studioDefaultTitle)
        val sessionDetails = workout?.data?.currentSession
        val allSession = workout?.data?.allSessions

        currentSessionView = findViewById<View>(R.id.currentSessionContainer)
        // A null workout makes both derived values null, so both sections are hidden.
        if (sessionDetails == null) {
            currentSessionView?.visibility = View.GONE
        } else {
            currentSessionView?.visibility = View.VISIBLE
            setCurrentSession(sessionDetails)
        }

        allSessionsView = findViewById<View>(R.id.allSessionsContainer)
        if (allSession == null) {
            allSessionsView?.visibility = View.GONE
        } else {
            allSessionsView?.visibility = View.VISIBLE
            setAllSessionsData(allSession)
        }
    }
}
