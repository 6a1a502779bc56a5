/*
 * A card that opens the assistant: it inflates its layout, shows a fixed animated image and a
 * description containing the assistant's name, and starts AssistantActivity with an analytics
 * event when tapped. setAssistantData fills in the question text and makes the prompt container
 * hold one visible child per prompt, reusing existing children, hiding extras and inflating
 * missing ones. Each button stores its Prompt in its tag, so the shared promptClickListener can
 * open that prompt's cta deeplink. The progress bar stays visible until the first non-null data
 * arrives.
 */
package com.obvivio.basic.zenrovia.presentation.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.coach.Ria
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.activity.AssistantActivity
import com.obvivio.basic.models.Prompt
import kotlin.math.abs

class RiaAssistantComponent : FrameLayout {

    private var titleView: TextView? = null
    private var promptContainer: LinearLayout? = null
    private var loadingView: ProgressBar? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.riaAssistant, this)
        view.rootView.setBackgroundColor(Color.WHITE)

        val description: TextView = view.findViewById(R.id.riaDescription)
        val imageView: ImageView = view.findViewById(R.id.riaImage)
        titleView = view.findViewById(R.id.riaQuestion)
        promptContainer = view.findViewById(R.id.riaPrompts)
        loadingView = view.findViewById(R.id.riaProgress)
        // Hide the empty view
        val emptyView = view.findViewById<View>(R.id.riaEmptyView)
        // Uses a safe call, so a layout without this id is tolerated.
        emptyView?.visibility = View.GONE

        // Click listener
        view.setOnClickListener {
            AssistantActivity.start(context, "ria_card")
            CleverTapUtils2.sendEventWithExtra(
                    "premium_card_feedback",
                    "card_type",
                    "assistant"
            )
        }

        description.text = resources.getString(
                R.string.riaDescriptionText,
                AssistantManager.getAssistantName()
        )

        ImageLoader2.loadImage(
                context,
                "https://assets.example/app-assets/adhoc/pulsating_ria.gif",
                imageView
        )
    }


    private val promptClickListener = OnClickListener {
        val prompt = it.tag as? Prompt
        // A prompt with a null cta, or a view without a Prompt tag, ignores the click.
        prompt?.cta?.let { cta ->
            BaseApplication.getInstance()
                .handleDeepLink(context, cta, null)
        }
    }

    fun setAssistantData(data: Ria?) {
        // Null data leaves the progress bar showing and keeps any earlier prompts.
        if (data == null) return

        loadingView?.visibility = View.GONE

        titleView?.text = data.riaData?.questionText

        val prompts = data.riaData?.prompts
        // A null prompt list counts as 0, so every existing child is hidden.
        val promptCount = prompts?.size ?: 0

        promptContainer?.apply {
            // The difference between the current children and the prompts picks the branch. With 5
            // children and 3 prompts it is 2: the first 3 are shown and the last 2 are gone. With
            // 2 children and 4 prompts it is -2: both are shown and 2 more are inflated.
            val nUiElements = childCount - promptCount

            when {
                nUiElements > 0 -> {
                    for (i in 0 until childCount) {
                        getChildAt(i)?.visibility = if (i < promptCount) View.VISIBLE else View.GONE
                    }
                }
                nUiElements < 0 -> {
                    for (i in 0 until childCount) {
                        getChildAt(i)?.visibility = View.VISIBLE
                    }
                    for (i in 1..abs(nUiElements)) {
                        // Passing this as root attaches each new button to the container, where it
                        // starts out visible.
                        View.inflate(context, R.layout.promptButton, this)
                    }
                }
                else -> {
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        child?.visibility = View.VISIBLE
                    }
                }
            }
        }

        prompts?.forEachIndexed { i, prompt ->
            val button = promptContainer?.getChildAt(i) as AppCompatButton
            button.apply {
                // Layout params are rebuilt on every call with wrap-content width and a fixed
                // height. The margins leave the left side at zero and use the default margin on
                // the other three sides.
                layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        resources.getDimensionPixelSize(R.dimen.promptButtonHeight)
                ).apply {
                    setMargins(
                            0,
                            resources.getDimensionPixelSize(R.dimen.defaultMargin),
                            resources.getDimensionPixelSize(R.dimen.defaultMargin),
                            resources.getDimensionPixelSize(R.dimen.defaultMargin)
                    )
                }
                text = prompt.displayText
                tag = prompt
                setOnClickListener(promptClickListener)
            }
        }
    }

    companion object
}
